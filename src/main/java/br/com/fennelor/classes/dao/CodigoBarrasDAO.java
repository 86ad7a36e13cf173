package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.Produto;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CodigoBarrasDAO {

    private static final Logger logger = LogManager.getLogger(CodigoBarrasDAO.class);

    private static final String SELECT = "SELECT cb.codigo_barras, cb.unidade_medida, cb.multiplicador, " + ProdutoDAO.COLUNAS
            + " FROM codigo_barras cb JOIN produto p ON p.codigo = cb.codigo_produto" + ProdutoDAO.JOIN_UNIDADE;

    /** Código de barras com o seu produto, ou null se não existir. */
    public CodigoBarras getCodigoBarrasPorCodigoBarras(String codigo) {
        String sql = SELECT + " WHERE cb.codigo_barras = ?";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? map(rs, ProdutoDAO.map(rs)) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o código de barras " + codigo, ex);
            return null;
        }
    }

    /** Códigos de barras com o seu produto, pelo código exato ou por parte da descrição. */
    public List<CodigoBarras> pesquisar(String texto) {
        List<CodigoBarras> lista = new ArrayList<>();
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement(SELECT + " WHERE cb.codigo_barras = ? OR UPPER(p.descricao) LIKE ? ORDER BY p.descricao")) {
            ps.setString(1, texto);
            ps.setString(2, "%" + texto.toUpperCase() + "%");
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    lista.add(map(rs, ProdutoDAO.map(rs)));
                }
            }
        } catch (Exception ex) {
            logger.error("Erro ao pesquisar produtos por " + texto, ex);
        }
        return lista;
    }

    /** Se o produto do código de barras é de uso e consumo. */
    public boolean isUsoConsumo(String codigo) {
        String sql = "SELECT p.uso_consumo FROM codigo_barras cb JOIN produto p ON p.codigo = cb.codigo_produto WHERE cb.codigo_barras = ?";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getBoolean(1);
            }
        } catch (Exception ex) {
            logger.error("Erro ao verificar uso e consumo de " + codigo, ex);
            return false;
        }
    }

    /** Códigos dos produtos ativos que têm código de barras. */
    public List<Integer> listarCodigoBarras() {
        List<Integer> lista = new ArrayList<>();
        String sql = "SELECT DISTINCT p.codigo FROM codigo_barras cb JOIN produto p ON p.codigo = cb.codigo_produto"
                + " WHERE p.situacao = 'A' ORDER BY p.codigo";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql);
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                lista.add(rs.getInt(1));
            }
        } catch (Exception ex) {
            logger.error("Erro ao listar os códigos de barras", ex);
        }
        return lista;
    }

    /** Primeiro código de barras do produto, se o produto tiver o CSOSN informado; senão null. */
    public CodigoBarras getCodigoBarrasPorIDProduto(Integer codigoProduto, int csosn, ProdutoDAO produtoDAO) {
        Produto produto = produtoDAO.getProdutoPorID(codigoProduto);
        if (produto == null || produto.getCodigo_CST_simples_nacional() == null
                || produto.getCodigo_CST_simples_nacional().getCodigo() != csosn) {
            return null;
        }
        String sql = "SELECT codigo_barras, unidade_medida, multiplicador FROM codigo_barras WHERE codigo_produto = ? ORDER BY codigo_barras LIMIT 1";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, codigoProduto);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? map(rs, produto) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o código de barras do produto " + codigoProduto, ex);
            return null;
        }
    }

    private static CodigoBarras map(ResultSet rs, Produto produto) throws SQLException {
        CodigoBarras cb = new CodigoBarras(rs.getString("codigo_barras"));
        cb.setUnidade_medida(rs.getString("unidade_medida"));
        cb.setMultiplicador(rs.getBigDecimal("multiplicador").stripTrailingZeros().toPlainString());
        cb.setProduto(produto);
        return cb;
    }
}
