/*
 * Stores one charged sale item of a reserva as a single row of reserva_lancamento_item.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.ReservaLancamentoItem;

public class ReservaLancamentoItemDAO extends DAO {

    public boolean inserir(ReservaLancamentoItem item) {
        // Reads the reserva and item codes first, so neither link may be null; the amounts go in
        // as they are.
        return executar(null, "INSERT INTO reserva_lancamento_item (codigo_reserva, codigo_nfce_item, valor_acrescimo, valor_descontos, valor_subtotal, valor_total) "
                + "VALUES (?, ?, ?, ?, ?, ?)",
                item.getCodigo_reserva().getCodigo(), item.getCodigo_nfce_item().getCodigo(), item.getValor_acrescimo(), item.getValor_descontos(),
                item.getValor_subtotal(), item.getValor_total());
    }
}
