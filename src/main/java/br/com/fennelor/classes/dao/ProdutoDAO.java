/*
 * Reads a product together with its unit of measure and maps product rows into Produto beans. The
 * column list, the join and the mapper are package-visible, so other DAOs here load products
 * through the same query parts.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CFOP;
import br.com.fennelor.classes.beans.Produto;
import br.com.fennelor.classes.beans.SituacaoPisCofins;
import br.com.fennelor.classes.beans.UnidadeMedida;
import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoDAO extends DAO {

    /** Colunas do produto e da sua unidade, para {@link #map(ResultSet)}. */
    static final String COLUNAS = "p.*, un.unidade AS un_unidade, un.descricao AS un_descricao";
    /**
     * The LEFT JOIN keeps products that have no unit. The un_ aliases in COLUNAS keep the unit's
     * columns from clashing with p.*, and map reads them by those names.
     */
    static final String JOIN_UNIDADE = " LEFT JOIN unidade_medida un ON un.codigo = p.codigo_unidade";

    /** Produto pelo código, ou null se não existir. */
    public Produto getProdutoPorID(int codigo) {
        return buscar("Erro ao buscar o produto " + codigo, "SELECT " + COLUNAS + " FROM produto p" + JOIN_UNIDADE + " WHERE p.codigo = ?",
                ProdutoDAO::map, codigo);
    }

    /**
     * Expects COLUNAS and JOIN_UNIDADE in the query. getInt yields 0 for NULL, so a missing cfop,
     * unit code, CST, CSOSN or PIS/COFINS situation becomes code 0. A product without a unit still
     * gets a UnidadeMedida, with a null unit and description.
     */
    static Produto map(ResultSet rs) throws SQLException {
        Produto p = new Produto();
        p.setCodigo(rs.getInt("codigo"));
        p.setDescricao(rs.getString("descricao"));
        p.setSituacao(rs.getString("situacao"));
        p.setPreco_venda(rs.getBigDecimal("preco_venda"));
        p.setPreco_compra(rs.getBigDecimal("preco_compra"));
        p.setSaldo(rs.getBigDecimal("saldo"));
        p.setAliquota_percentual(rs.getBigDecimal("aliquota_percentual"));
        p.setPis_percentual(rs.getBigDecimal("pis_percentual"));
        p.setCofins_percentual(rs.getBigDecimal("cofins_percentual"));
        p.setCfop(new CFOP(rs.getInt("cfop")));
        p.setNcm(rs.getString("ncm"));
        p.setUnidade(new UnidadeMedida(rs.getString("un_unidade"), rs.getInt("codigo_unidade"), rs.getString("un_descricao")));
        p.setCodigo_situacao_tributaria(CodigoSituacaoTribuaria.getByCodigo(rs.getInt("cst")));
        p.setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional.getByCodigo(rs.getInt("csosn")));
        p.setCodigo_situacao_pis(new SituacaoPisCofins(rs.getInt("cst_pis")));
        p.setCodigo_situacao_cofins(new SituacaoPisCofins(rs.getInt("cst_cofins")));
        return p;
    }
}
