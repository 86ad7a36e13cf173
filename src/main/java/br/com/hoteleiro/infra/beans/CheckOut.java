/*
 * Carries one check-out: the reserva and cliente it closes, the moment of leaving and the amounts
 * charged. CheckOutDAO.inserir turns it into one check_out row and reads only the codigo of the
 * linked reserva and cliente, so both links must be set before saving.
 */
package br.com.hoteleiro.infra.beans;

import br.com.fennelor.classes.beans.Cliente;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class CheckOut {
    /**
     * Holds the whole Reserva despite the field name; CheckOutDAO calls getCodigo() on it, so a
     * null here fails with NullPointerException before any SQL runs.
     */
    private Reserva codigo_reserva;
    private Cliente codigo_cliente;
    /**
     * Keeps date and time, unlike the LocalDate stay dates of Reserva.
     */
    private LocalDateTime data_check_out;
    /**
     * The four amounts are stored exactly as set; nothing in this class derives one from another.
     */
    private BigDecimal valor_acrescimo;
    private BigDecimal valor_descontos;
    private BigDecimal valor_subtotal;
    private BigDecimal valor_total;

    public Reserva getCodigo_reserva() { return codigo_reserva; }
    public void setCodigo_reserva(Reserva codigo_reserva) { this.codigo_reserva = codigo_reserva; }
    public Cliente getCodigo_cliente() { return codigo_cliente; }
    public void setCodigo_cliente(Cliente codigo_cliente) { this.codigo_cliente = codigo_cliente; }
    public LocalDateTime getData_check_out() { return data_check_out; }
    public void setData_check_out(LocalDateTime data_check_out) { this.data_check_out = data_check_out; }
    public BigDecimal getValor_acrescimo() { return valor_acrescimo; }
    public void setValor_acrescimo(BigDecimal valor_acrescimo) { this.valor_acrescimo = valor_acrescimo; }
    public BigDecimal getValor_descontos() { return valor_descontos; }
    public void setValor_descontos(BigDecimal valor_descontos) { this.valor_descontos = valor_descontos; }
    public BigDecimal getValor_subtotal() { return valor_subtotal; }
    public void setValor_subtotal(BigDecimal valor_subtotal) { this.valor_subtotal = valor_subtotal; }
    public BigDecimal getValor_total() { return valor_total; }
    public void setValor_total(BigDecimal valor_total) { this.valor_total = valor_total; }
}
