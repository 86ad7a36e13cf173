/*
 * Saves, updates and looks up reservations. Only open reservas are looked up, and the room is then
 * loaded through a second query in QuartoDAO.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.beans.enums.Status;

public class ReservaDAO extends DAO {

    public boolean inserir(Reserva reserva) {
        // The generated codigo is not part of the insert, and status goes in as the enum name
        // text.
        return executar(null, "INSERT INTO reserva (codigo_quarto, codigo_cliente, data_entrada, data_saida, valor_acrescimo, valor_descontos, "
                + "valor_subtotal, valor_total, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                reserva.getCodigo_quarto().getCodigo(), reserva.getCodigo_cliente().getCodigo(), reserva.getData_entrada(), reserva.getData_saida(),
                reserva.getValor_acrescimo(), reserva.getValor_descontos(), reserva.getValor_subtotal(), reserva.getValor_total(), reserva.getStatus().name());
    }

    public boolean alterar(Reserva reserva) {
        // Room, cliente and dates stay untouched; the reserva must already carry its codigo, as
        // one from getPorQuarto does.
        return executar(null, "UPDATE reserva SET valor_acrescimo = ?, valor_descontos = ?, valor_subtotal = ?, valor_total = ?, status = ? WHERE codigo = ?",
                reserva.getValor_acrescimo(), reserva.getValor_descontos(), reserva.getValor_subtotal(), reserva.getValor_total(),
                reserva.getStatus().name(), reserva.getCodigo());
    }

    /** A reserva aberta do quarto, com o quarto e seu tipo; null se não houver. */
    public Reserva getPorQuarto(int codigoQuarto) {
        // Only codigo and valor_total are read; status is set to ABERTO because the query already
        // filtered on it, and the dates and other amounts stay null.
        Reserva reserva = buscar(null, "SELECT codigo, valor_total FROM reserva WHERE codigo_quarto = ? AND status = ?", rs -> {
            Reserva r = new Reserva();
            r.setCodigo(rs.getInt("codigo"));
            r.setValor_total(rs.getBigDecimal("valor_total"));
            r.setStatus(Status.ABERTO);
            return r;
        }, codigoQuarto, Status.ABERTO.name());
        if (reserva != null) {
            // A second round trip fills the room, with its type and status, by its codigo.
            reserva.setCodigo_quarto(new QuartoDAO().get(String.valueOf(codigoQuarto)));
        }
        return reserva;
    }
}
