/*
 * Links one NFCE sale to a reserva; ReservaLancamentoDAO stores just the two codes and later
 * gathers the sale items through this link.
 */
package br.com.hoteleiro.infra.beans;

import br.com.fennelor.classes.beans.NFCE;

public class ReservaLancamento {
    private NFCE codigo_nfce;
    private Reserva codigo_reserva;

    public NFCE getCodigo_nfce() { return codigo_nfce; }
    public void setCodigo_nfce(NFCE codigo_nfce) { this.codigo_nfce = codigo_nfce; }
    public Reserva getCodigo_reserva() { return codigo_reserva; }
    public void setCodigo_reserva(Reserva codigo_reserva) { this.codigo_reserva = codigo_reserva; }
}
