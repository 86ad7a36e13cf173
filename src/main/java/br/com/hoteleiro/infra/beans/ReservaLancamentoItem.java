/*
 * Ties one NFCE_ITEM to a reserva together with the amounts charged for it to the stay.
 * ReservaLancamentoItemDAO inserts all six values in one row, reading only the codigo of the item
 * and of the reserva.
 */
package br.com.hoteleiro.infra.beans;

import br.com.fennelor.classes.beans.NFCE_ITEM;
import java.math.BigDecimal;

public class ReservaLancamentoItem {
    /**
     * Holds the whole sale item; only its codigo is written.
     */
    private NFCE_ITEM codigo_nfce_item;
    private Reserva codigo_reserva;
    /**
     * The four amounts are inserted as given; nothing here computes total from subtotal, acrescimo
     * or descontos.
     */
    private BigDecimal valor_acrescimo;
    private BigDecimal valor_descontos;
    private BigDecimal valor_subtotal;
    private BigDecimal valor_total;

    public NFCE_ITEM getCodigo_nfce_item() { return codigo_nfce_item; }
    public void setCodigo_nfce_item(NFCE_ITEM codigo_nfce_item) { this.codigo_nfce_item = codigo_nfce_item; }
    public Reserva getCodigo_reserva() { return codigo_reserva; }
    public void setCodigo_reserva(Reserva codigo_reserva) { this.codigo_reserva = codigo_reserva; }
    public BigDecimal getValor_acrescimo() { return valor_acrescimo; }
    public void setValor_acrescimo(BigDecimal valor_acrescimo) { this.valor_acrescimo = valor_acrescimo; }
    public BigDecimal getValor_descontos() { return valor_descontos; }
    public void setValor_descontos(BigDecimal valor_descontos) { this.valor_descontos = valor_descontos; }
    public BigDecimal getValor_subtotal() { return valor_subtotal; }
    public void setValor_subtotal(BigDecimal valor_subtotal) { this.valor_subtotal = valor_subtotal; }
    public BigDecimal getValor_total() { return valor_total; }
    public void setValor_total(BigDecimal valor_total) { this.valor_total = valor_total; }
}
