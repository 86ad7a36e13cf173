package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CFOP;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Itens das vendas, gravados um a um enquanto a venda está aberta. */
public class NFCeItemDAO {

    private static final Logger logger = LogManager.getLogger(NFCeItemDAO.class);

    private static final String VALORES = "quantidade = ?, vlr_unitario = ?, vlr_total = ?, vlr_desconto = ?, vlr_acrescimo = ?,"
            + " icms_bc = ?, icms_perc = ?, icms_vlr = ?, pis_bc = ?, pis_perc = ?, pis_vlr = ?, cofins_bc = ?, cofins_perc = ?,"
            + " cofins_vlr = ?, cancelada = ?";

    public boolean inserir(NFCE_ITEM item) {
        String sql = "INSERT INTO nfce_item SET codigo_nfe = ?, item = ?, caixa = ?, codigo_produto = ?, codigo_barras = ?, cfop = ?,"
                + " unidade_medida = ?, preco_custo = ?, cst = ?, csosn = ?, pis_cst = ?, cofins_cst = ?, num_serie = ?, observacao = ?,"
                + " codigo_usuario_vendedor = ?, " + VALORES;
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, item.getCodigo_nfe());
            ps.setInt(2, item.getItem());
            ps.setInt(3, item.getCaixa());
            ps.setInt(4, item.getCodigo_produto().getCodigo());
            ps.setString(5, item.getCodigoBarras() == null ? null : item.getCodigoBarras().getCodigo_barras());
            setInteger(ps, 6, item.getCodigo_cfop() == null ? null : item.getCodigo_cfop().getCodigo());
            ps.setString(7, item.getUnidade_medida());
            ps.setBigDecimal(8, item.getPreco_custo());
            setInteger(ps, 9, item.getCst() == null ? null : item.getCst().getCodigo());
            setInteger(ps, 10, item.getCstSimplesNacional() == null ? null : item.getCstSimplesNacional().getCodigo());
            ps.setString(11, item.getPis_cst());
            ps.setString(12, item.getCofins_cst());
            ps.setString(13, item.getNum_serie());
            ps.setString(14, item.getObservacao());
            setInteger(ps, 15, item.getUsuario_vendedor() == null ? null : item.getUsuario_vendedor().getCodigo());
            setValores(ps, 16, item);
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao gravar o item da venda", ex);
            return false;
        }
    }

    /** Grava quantidade, valores, impostos e situação do item. */
    public boolean alterar(NFCE_ITEM item) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("UPDATE nfce_item SET " + VALORES + " WHERE codigo = ?")) {
            ps.setInt(setValores(ps, 1, item), item.getCodigo());
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao alterar o item " + item.getCodigo(), ex);
            return false;
        }
    }

    public boolean cancelarItem(NFCE_ITEM item) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("UPDATE nfce_item SET cancelada = 'S' WHERE codigo = ?")) {
            ps.setInt(1, item.getCodigo());
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao cancelar o item " + item.getCodigo(), ex);
            return false;
        }
    }

    /** Maior código de item gravado, 0 se não houver. */
    public int getLastId() {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT COALESCE(MAX(codigo), 0) FROM nfce_item");
                ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        } catch (Exception ex) {
            logger.error("Erro ao buscar o último item", ex);
            return 0;
        }
    }

    /** Último item gravado, ou um item vazio se não houver nenhum. */
    public NFCE_ITEM getUltimoNFCeItem() {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT * FROM nfce_item ORDER BY codigo DESC LIMIT 1");
                ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                return map(rs);
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o último item", ex);
        }
        return new NFCE_ITEM();
    }

    /** Itens não cancelados da venda aberta de número numSerie, com código de barras e produto. */
    public List<NFCE_ITEM> recuperarItensVendaAberta(String numSerie) {
        List<NFCE_ITEM> itens = new ArrayList<>();
        CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT * FROM nfce_item WHERE num_serie = ? AND cancelada = 'N' ORDER BY codigo")) {
            ps.setString(1, numSerie);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    NFCE_ITEM item = map(rs);
                    item.setCodigoBarras(codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(rs.getString("codigo_barras")));
                    item.setCodigo_produto(item.getCodigoBarras().getProduto());
                    itens.add(item);
                }
            }
        } catch (Exception ex) {
            logger.error("Erro ao recuperar a venda aberta " + numSerie, ex);
        }
        return itens;
    }

    private static int setValores(PreparedStatement ps, int i, NFCE_ITEM item) throws SQLException {
        for (BigDecimal v : new BigDecimal[]{item.getQuantidade(), item.getVlr_unitario(), item.getVlr_total(), item.getVlr_desconto(),
            item.getVlr_acrescimo(), item.getIcms_bc(), item.getIcms_perc(), item.getIcms_vlr(), item.getPis_bc(), item.getPis_perc(),
            item.getPis_vlr(), item.getCofins_bc(), item.getCofins_perc(), item.getCofins_vlr()}) {
            ps.setBigDecimal(i++, v);
        }
        ps.setString(i++, item.getCancelada());
        return i;
    }

    private static void setInteger(PreparedStatement ps, int i, Integer valor) throws SQLException {
        if (valor == null) {
            ps.setNull(i, Types.INTEGER);
        } else {
            ps.setInt(i, valor);
        }
    }

    private static NFCE_ITEM map(ResultSet rs) throws SQLException {
        NFCE_ITEM item = new NFCE_ITEM();
        item.setCodigo(rs.getInt("codigo"));
        item.setCodigo_nfe(rs.getInt("codigo_nfe"));
        item.setItem(rs.getInt("item"));
        item.setCaixa(rs.getInt("caixa"));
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
        item.setString_ECF("A");
        return item;
    }
}
