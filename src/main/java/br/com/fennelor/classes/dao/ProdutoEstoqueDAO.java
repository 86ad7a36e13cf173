package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.ProdutoInsumo;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Estoque dos produtos: insumos e movimentações. */
public class ProdutoEstoqueDAO {

    private static final Logger logger = LogManager.getLogger(ProdutoEstoqueDAO.class);

    /** Insumos do produto; vazia se ele não tiver. */
    public List<ProdutoInsumo> listarInsumos(int codigoProduto) {
        List<ProdutoInsumo> lista = new ArrayList<>();
        String sql = "SELECT " + ProdutoDAO.COLUNAS + " FROM produto_insumo pi JOIN produto p ON p.codigo = pi.codigo_produto_insumo"
                + ProdutoDAO.JOIN_UNIDADE + " WHERE pi.codigo_produto = ? ORDER BY p.codigo";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, codigoProduto);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    lista.add(new ProdutoInsumo(ProdutoDAO.map(rs)));
                }
            }
        } catch (Exception ex) {
            logger.error("Erro ao listar os insumos do produto " + codigoProduto, ex);
        }
        return lista;
    }

    /** Baixa a quantidade do saldo do produto e registra a movimentação. */
    public boolean inserirRegistroMovimentacaoEstoque(int codigoProduto, BigDecimal quantidade, String descricao) {
        try (Connection con = ConexaoBancoCaixa.conexao()) {
            con.setAutoCommit(false);
            try (PreparedStatement saldo = con.prepareStatement("UPDATE produto SET saldo = saldo - ? WHERE codigo = ?");
                    PreparedStatement mov = con.prepareStatement(
                            "INSERT INTO produto_estoque_movimentacao (codigo_produto, quantidade, descricao) VALUES (?, ?, ?)")) {
                saldo.setBigDecimal(1, quantidade);
                saldo.setInt(2, codigoProduto);
                saldo.executeUpdate();
                mov.setInt(1, codigoProduto);
                mov.setBigDecimal(2, quantidade);
                mov.setString(3, descricao);
                mov.executeUpdate();
                con.commit();
                return true;
            } catch (Exception ex) {
                con.rollback();
                throw ex;
            }
        } catch (Exception ex) {
            logger.error("Erro ao movimentar o estoque do produto " + codigoProduto, ex);
            return false;
        }
    }
}
