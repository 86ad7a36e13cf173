/*
 * Writes a CheckOut as a single row in check_out and returns whether executar reported success.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.CheckOut;

public class CheckOutDAO extends DAO {

    public boolean inserir(CheckOut checkOut) {
        // All three linked objects are dereferenced while the arguments are built, so a missing
        // reserva or cliente throws before the statement runs.
        return executar(null, "INSERT INTO check_out (codigo_reserva, codigo_cliente, data_check_out, valor_acrescimo, valor_descontos, valor_subtotal, valor_total) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?)",
                checkOut.getCodigo_reserva().getCodigo(), checkOut.getCodigo_cliente().getCodigo(), checkOut.getData_check_out(),
                checkOut.getValor_acrescimo(), checkOut.getValor_descontos(), checkOut.getValor_subtotal(), checkOut.getValor_total());
    }
}
