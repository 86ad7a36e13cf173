/*
 * Lists the inputs that make up a product and lowers a product's stock. Each stock change writes
 * the balance update and a matching movement row through one transacao call, so the two are
 * applied on the same connection.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.ProdutoInsumo;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.List;

/** Estoque dos produtos: insumos e movimentações. */
public class ProdutoEstoqueDAO extends DAO {

    /** Insumos do produto; vazia se ele não tiver. */
    public List<ProdutoInsumo> listarInsumos(int codigoProduto) {
        // The join reaches the input product through codigo_produto_insumo and filters by the
        // parent product. Each ProdutoInsumo therefore wraps an input, mapped through
        // ProdutoDAO.map.
        return consultar("Erro ao listar os insumos do produto " + codigoProduto, "SELECT " + ProdutoDAO.COLUNAS
                + " FROM produto_insumo pi JOIN produto p ON p.codigo = pi.codigo_produto_insumo"
                + ProdutoDAO.JOIN_UNIDADE + " WHERE pi.codigo_produto = ? ORDER BY p.codigo", rs -> new ProdutoInsumo(ProdutoDAO.map(rs)), codigoProduto);
    }

    /** Baixa a quantidade do saldo do produto e registra a movimentação. */
    public boolean inserirRegistroMovimentacaoEstoque(int codigoProduto, BigDecimal quantidade, String descricao) {
        return transacao("Erro ao movimentar o estoque do produto " + codigoProduto, con -> {
            // The balance is reduced by quantidade, so a negative quantity adds stock. The
            // movement row logs the same quantity exactly as given.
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
            }
        });
    }
}
