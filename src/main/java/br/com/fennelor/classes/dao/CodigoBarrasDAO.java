/*
 * Looks up barcodes together with their product, reusing ProdutoDAO's column list, unit join and
 * row mapper so each query builds both objects from one row. map fills the CodigoBarras part and
 * receives the Produto, either freshly mapped from the same row or already loaded by ProdutoDAO.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.Produto;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class CodigoBarrasDAO extends DAO {

    /**
     * The barcode columns are listed before ProdutoDAO.COLUNAS, and the unit join is appended
     * after the product join, so the WHERE clauses added below come after both joins.
     */
    private static final String SELECT = "SELECT cb.codigo_barras, cb.unidade_medida, cb.multiplicador, " + ProdutoDAO.COLUNAS
            + " FROM codigo_barras cb JOIN produto p ON p.codigo = cb.codigo_produto" + ProdutoDAO.JOIN_UNIDADE;

    /** Código de barras com o seu produto, ou null se não existir. */
    public CodigoBarras getCodigoBarrasPorCodigoBarras(String codigo) {
        return buscar("Erro ao buscar o código de barras " + codigo, SELECT + " WHERE cb.codigo_barras = ?",
                rs -> map(rs, ProdutoDAO.map(rs)), codigo);
    }

    /** Códigos de barras com o seu produto, pelo código exato ou por parte da descrição. */
    public List<CodigoBarras> pesquisar(String texto) {
        // Matches the exact barcode or a case-insensitive part of the description. For example,
        // "caf" becomes the pattern "%CAF%", and the results are sorted by description.
        return consultar("Erro ao pesquisar produtos por " + texto, SELECT + " WHERE cb.codigo_barras = ? OR UPPER(p.descricao) LIKE ? ORDER BY p.descricao",
                rs -> map(rs, ProdutoDAO.map(rs)), texto, "%" + texto.toUpperCase() + "%");
    }

    /** Se o produto do código de barras é de uso e consumo. */
    public boolean isUsoConsumo(String codigo) {
        // Boolean.TRUE.equals turns a missing barcode or a failed query, which both return null,
        // into false.
        return Boolean.TRUE.equals(buscar("Erro ao verificar uso e consumo de " + codigo,
                "SELECT p.uso_consumo FROM codigo_barras cb JOIN produto p ON p.codigo = cb.codigo_produto WHERE cb.codigo_barras = ?",
                rs -> rs.getBoolean(1), codigo));
    }

    /** Códigos dos produtos ativos que têm código de barras. */
    public List<Integer> listarCodigoBarras() {
        // DISTINCT is needed because a product with several barcodes appears once per barcode in
        // the join. Only products with situacao 'A' are kept.
        return consultar("Erro ao listar os códigos de barras", "SELECT DISTINCT p.codigo FROM codigo_barras cb JOIN produto p ON p.codigo = cb.codigo_produto"
                + " WHERE p.situacao = 'A' ORDER BY p.codigo", rs -> rs.getInt(1));
    }

    /** Primeiro código de barras do produto, se o produto tiver o CSOSN informado; senão null. */
    public CodigoBarras getCodigoBarrasPorIDProduto(Integer codigoProduto, int csosn, ProdutoDAO produtoDAO) {
        // The product is loaded first so the CSOSN filter runs in Java. A missing product, a null
        // CSOSN or a different code returns null before any barcode query runs.
        Produto produto = produtoDAO.getProdutoPorID(codigoProduto);
        if (produto == null || produto.getCodigo_CST_simples_nacional() == null
                || produto.getCodigo_CST_simples_nacional().getCodigo() != csosn) {
            return null;
        }
        // ORDER BY with LIMIT 1 picks the lowest barcode in text order, so repeated calls return
        // the same one.
        return buscar("Erro ao buscar o código de barras do produto " + codigoProduto,
                "SELECT codigo_barras, unidade_medida, multiplicador FROM codigo_barras WHERE codigo_produto = ? ORDER BY codigo_barras LIMIT 1",
                rs -> map(rs, produto), codigoProduto);
    }

    private static CodigoBarras map(ResultSet rs, Produto produto) throws SQLException {
        CodigoBarras cb = new CodigoBarras(rs.getString("codigo_barras"));
        cb.setUnidade_medida(rs.getString("unidade_medida"));
        // stripTrailingZeros followed by toPlainString turns 1.000 into "1" and 12.500 into
        // "12.5". A null multiplicador throws NullPointerException here, which DAO logs before
        // returning null or the rows read so far.
        cb.setMultiplicador(rs.getBigDecimal("multiplicador").stripTrailingZeros().toPlainString());
        cb.setProduto(produto);
        return cb;
    }
}
