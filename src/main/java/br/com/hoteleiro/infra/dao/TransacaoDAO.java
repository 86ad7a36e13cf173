/*
 * Writes one payment of a reserva as a row of the transacao table.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.Transacao;

public class TransacaoDAO extends DAO {

    public boolean inserir(Transacao transacao) {
        // The point-of-sale code comes from getCodigo_ponto_venda() and the payment type from
        // getCodigo().
        return executar(null, "INSERT INTO transacao (codigo_ponto_venda, codigo_reserva, data_transacao, codigo_tipo_pagamento, valor) VALUES (?, ?, ?, ?, ?)",
                transacao.getCodigo_ponto_venda().getCodigo_ponto_venda(), transacao.getCodigo_reserva().getCodigo(), transacao.getData_transacao(),
                transacao.getTipo_pagamento().getCodigo(), transacao.getValor());
    }
}
