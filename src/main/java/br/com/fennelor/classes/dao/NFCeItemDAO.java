/*
 * Writes sale items as the sale is built, updates their amounts and taxes, marks them cancelled
 * and reads them back. inserir and alterar share the VALORES column list and the valores parameter
 * list, so the two must keep the same 15 entries in the same order. map rebuilds an item from a
 * row, and recuperarItensVendaAberta adds each item's barcode and product through CodigoBarrasDAO.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CFOP;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Itens das vendas, gravados um a um enquanto a venda está aberta. */
public class NFCeItemDAO extends DAO {

    /**
     * Shared by the insert and the update. The placeholders pair with valores(item) by position,
     * ending with cancelada.
     */
    private static final String VALORES = "quantidade = ?, vlr_unitario = ?, vlr_total = ?, vlr_desconto = ?, vlr_acrescimo = ?,"
            + " icms_bc = ?, icms_perc = ?, icms_vlr = ?, pis_bc = ?, pis_perc = ?, pis_vlr = ?, cofins_bc = ?, cofins_perc = ?,"
            + " cofins_vlr = ?, cancelada = ?";

    public boolean inserir(NFCE_ITEM item) {
        // In this INSERT ... SET form, the 15 identifying placeholders come first and the 15 from
        // VALORES follow, 30 in all.
        String sql = "INSERT INTO nfce_item SET codigo_nfe = ?, item = ?, caixa = ?, codigo_produto = ?, codigo_barras = ?, cfop = ?,"
                + " unidade_medida = ?, preco_custo = ?, cst = ?, csosn = ?, pis_cst = ?, cofins_cst = ?, num_serie = ?, observacao = ?,"
                + " codigo_usuario_vendedor = ?, " + VALORES;
        // The product is required. Barcode, CFOP, CST, CSOSN and seller are optional and are bound
        // as NULL when absent, which keeps the parameter count fixed.
        List<Object> p = new ArrayList<>(Arrays.asList(item.getCodigo_nfe(), item.getItem(), item.getCaixa(), item.getCodigo_produto().getCodigo(),
                item.getCodigoBarras() == null ? null : item.getCodigoBarras().getCodigo_barras(),
                item.getCodigo_cfop() == null ? null : item.getCodigo_cfop().getCodigo(), item.getUnidade_medida(), item.getPreco_custo(),
                item.getCst() == null ? null : item.getCst().getCodigo(),
                item.getCstSimplesNacional() == null ? null : item.getCstSimplesNacional().getCodigo(), item.getPis_cst(), item.getCofins_cst(),
                item.getNum_serie(), item.getObservacao(), item.getUsuario_vendedor() == null ? null : item.getUsuario_vendedor().getCodigo()));
        // Appending valores(item) after the identifying values matches the position of VALORES at
        // the end of the SQL.
        p.addAll(valores(item));
        return executar("Erro ao gravar o item da venda", sql, p.toArray());
    }

    /** Grava quantidade, valores, impostos e situação do item. */
    public boolean alterar(NFCE_ITEM item) {
        // Binds the same 15 values as the insert, with the item code appended last for the WHERE
        // placeholder.
        List<Object> p = valores(item);
        p.add(item.getCodigo());
        return executar("Erro ao alterar o item " + item.getCodigo(), "UPDATE nfce_item SET " + VALORES + " WHERE codigo = ?", p.toArray());
    }

    public boolean cancelarItem(NFCE_ITEM item) {
        // Only the flag changes. Rows marked 'S' then drop out of recuperarItensVendaAberta, which
        // reads only 'N'.
        return executar("Erro ao cancelar o item " + item.getCodigo(), "UPDATE nfce_item SET cancelada = 'S' WHERE codigo = ?", item.getCodigo());
    }

    /** Maior código de item gravado, 0 se não houver. */
    public int getLastId() {
        Integer codigo = buscar("Erro ao buscar o último item", "SELECT COALESCE(MAX(codigo), 0) FROM nfce_item", rs -> rs.getInt(1));
        return codigo == null ? 0 : codigo;
    }

    /** Último item gravado, ou um item vazio se não houver nenhum. */
    public NFCE_ITEM getUltimoNFCeItem() {
        // The highest code is taken as the newest item. An empty table yields a fresh NFCE_ITEM
        // instead of null, so callers get an object either way.
        NFCE_ITEM item = buscar("Erro ao buscar o último item", "SELECT * FROM nfce_item ORDER BY codigo DESC LIMIT 1", NFCeItemDAO::map);
        return item == null ? new NFCE_ITEM() : item;
    }

    /** Itens não cancelados da venda aberta de número numSerie, com código de barras e produto. */
    public List<NFCE_ITEM> recuperarItensVendaAberta(String numSerie) {
        // One CodigoBarrasDAO serves every row of the result.
        CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
        return consultar("Erro ao recuperar a venda aberta " + numSerie, "SELECT * FROM nfce_item WHERE num_serie = ? AND cancelada = 'N' ORDER BY codigo", rs -> {
            NFCE_ITEM item = map(rs);
            // The product comes from the barcode lookup, not from the row's codigo_produto column,
            // so each row's barcode must be found before getProduto can be reached.
            item.setCodigoBarras(codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(rs.getString("codigo_barras")));
            item.setCodigo_produto(item.getCodigoBarras().getProduto());
            return item;
        }, numSerie);
    }

    /**
     * Returns a mutable list, since alterar appends the item code to it.
     */
    private static List<Object> valores(NFCE_ITEM item) {
        return new ArrayList<>(Arrays.asList(item.getQuantidade(), item.getVlr_unitario(), item.getVlr_total(), item.getVlr_desconto(),
                item.getVlr_acrescimo(), item.getIcms_bc(), item.getIcms_perc(), item.getIcms_vlr(), item.getPis_bc(), item.getPis_perc(),
                item.getPis_vlr(), item.getCofins_bc(), item.getCofins_perc(), item.getCofins_vlr(), item.getCancelada()));
    }

    /**
     * Builds an item from an nfce_item row. Product, barcode and seller are not set here, and the
     * unit price fills vlr_unitario, its subtotal and the adjusted price alike.
     */
    private static NFCE_ITEM map(ResultSet rs) throws SQLException {
        NFCE_ITEM item = new NFCE_ITEM();
        item.setCodigo(rs.getInt("codigo"));
        item.setCodigo_nfe(rs.getInt("codigo_nfe"));
        item.setItem(rs.getInt("item"));
        item.setCaixa(rs.getInt("caixa"));
        // JDBC getInt returns 0 for a NULL cfop, so an item without a CFOP gets a CFOP with code
        // 0.
        item.setCodigo_cfop(new CFOP(rs.getInt("cfop")));
        item.setUnidade_medida(rs.getString("unidade_medida"));
        item.setQuantidade(rs.getBigDecimal("quantidade"));
        item.setVlr_unitario(rs.getBigDecimal("vlr_unitario"));
        item.setVlr_unitario_subtotal(rs.getBigDecimal("vlr_unitario"));
        item.setVlr_ajustado(rs.getBigDecimal("vlr_unitario"));
        item.setVlr_total(rs.getBigDecimal("vlr_total"));
        item.setVlr_desconto(rs.getBigDecimal("vlr_desconto"));
        item.setVlr_acrescimo(rs.getBigDecimal("vlr_acrescimo"));
        item.setPreco_custo(rs.getBigDecimal("preco_custo"));
        item.setCst(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("cst")));
        item.setCstSimplesNacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("csosn")));
        item.setIcms_bc(rs.getBigDecimal("icms_bc"));
        item.setIcms_perc(rs.getBigDecimal("icms_perc"));
        item.setIcms_vlr(rs.getBigDecimal("icms_vlr"));
        item.setPis_cst(rs.getString("pis_cst"));
        item.setPis_bc(rs.getBigDecimal("pis_bc"));
        item.setPis_perc(rs.getBigDecimal("pis_perc"));
        item.setPis_vlr(rs.getBigDecimal("pis_vlr"));
        item.setCofins_cst(rs.getString("cofins_cst"));
        item.setCofins_bc(rs.getBigDecimal("cofins_bc"));
        item.setCofins_perc(rs.getBigDecimal("cofins_perc"));
        item.setCofins_vlr(rs.getBigDecimal("cofins_vlr"));
        item.setCancelada(rs.getString("cancelada"));
        item.setNum_serie(rs.getString("num_serie"));
        item.setObservacao(rs.getString("observacao"));
        // Every mapped item gets "A" in String_ECF, whatever the row holds.
        item.setString_ECF("A");
        return item;
    }
}
