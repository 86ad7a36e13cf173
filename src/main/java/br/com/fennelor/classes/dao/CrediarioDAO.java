/*
 * Writes one crediário row with a single parameterized INSERT through DAO.executar.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Crediario;

/** Parcelas do crediário. */
public class CrediarioDAO extends DAO {

    public boolean inserir(Crediario c) {
        // Usuario and Cliente must be set, because their codes are read before the call. A null
        // one throws NullPointerException here, outside DAO's logging, and the remaining values
        // are bound in column order.
        return executar("Erro ao registrar o crediário", "INSERT INTO crediario (codigo_usuario, codigo_cliente, serie, numeracao, ponto_venda, data, data_vencimento,"
                + " hora, observacao, quitada, valor_total, valor_subtotal) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                c.getUsuario().getCodigo(), c.getCliente().getCodigo(), c.getSerie(), c.getNumeracao(), c.getPonto_venda(), c.getData(),
                c.getData_vencimento(), c.getHora(), c.getObservacao(), c.getQuitada(), c.getValor_total(), c.getValor_subtotal());
    }
}
