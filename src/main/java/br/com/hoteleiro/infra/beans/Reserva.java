/*
 * One stay of a cliente in a room, with its dates, amounts and open or closed state. ReservaDAO
 * inserts it whole, later rewrites only amounts and status by codigo, and rebuilds a partial one
 * for an open room; the lançamento, transação and check-out beans point to it by its codigo.
 */
package br.com.hoteleiro.infra.beans;

import br.com.fennelor.classes.beans.Cliente;
import br.com.hoteleiro.infra.beans.enums.Status;
import java.math.BigDecimal;
import java.time.LocalDate;

public class Reserva {
    /**
     * Key for the WHERE of ReservaDAO.alterar and for every row that references the reserva;
     * ReservaDAO.inserir does not send it.
     */
    private int codigo;
    private Quarto codigo_quarto;
    private Cliente codigo_cliente;
    private LocalDate data_entrada;
    /**
     * ReservaGUI saves only when this is after data_entrada; the number of nights is the days
     * between the two.
     */
    private LocalDate data_saida;
    /**
     * ReservaGUI sets acrescimo and descontos to zero and subtotal and total both to the typed
     * value; ReservaDAO.alterar rewrites all four.
     */
    private BigDecimal valor_acrescimo;
    private BigDecimal valor_descontos;
    private BigDecimal valor_subtotal;
    private BigDecimal valor_total;
    /**
     * Persisted as the enum name text, and ReservaDAO.getPorQuarto matches on that text.
     */
    private Status status;

    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public Quarto getCodigo_quarto() { return codigo_quarto; }
    public void setCodigo_quarto(Quarto codigo_quarto) { this.codigo_quarto = codigo_quarto; }
    public Cliente getCodigo_cliente() { return codigo_cliente; }
    public void setCodigo_cliente(Cliente codigo_cliente) { this.codigo_cliente = codigo_cliente; }
    public LocalDate getData_entrada() { return data_entrada; }
    public void setData_entrada(LocalDate data_entrada) { this.data_entrada = data_entrada; }
    public LocalDate getData_saida() { return data_saida; }
    public void setData_saida(LocalDate data_saida) { this.data_saida = data_saida; }
    public BigDecimal getValor_acrescimo() { return valor_acrescimo; }
    public BigDecimal getValor_descontos() { return valor_descontos; }
    public BigDecimal getValor_subtotal() { return valor_subtotal; }
    public void setValor_acrescimo(BigDecimal valor_acrescimo) { this.valor_acrescimo = valor_acrescimo; }
    public void setValor_descontos(BigDecimal valor_descontos) { this.valor_descontos = valor_descontos; }
    public void setValor_subtotal(BigDecimal valor_subtotal) { this.valor_subtotal = valor_subtotal; }
    public BigDecimal getValor_total() { return valor_total; }
    public void setValor_total(BigDecimal valor_total) { this.valor_total = valor_total; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
}
