/*
 * Store-credit sale record tying a Usuario and a Cliente to a document's serie, numeracao and
 * ponto_venda, with dates, time, notes, a quitada flag, and total and subtotal amounts. It is a
 * plain holder: every field has a getter and setter, and nothing is derived or validated.
 */
package br.com.fennelor.classes.beans;

import java.math.BigDecimal;

public class Crediario {
    private Usuario usuario;
    private Cliente cliente;
    private int serie;
    private int numeracao;
    private int ponto_venda;
    /**
     * Dates and time are Strings, so their format is whatever the caller supplies, and comparing
     * them needs parsing first.
     */
    private String data;
    private String data_vencimento;
    private String hora;
    private String observacao;
    /**
     * quitada is a String, not a boolean, so its flag values are decided by callers.
     */
    private String quitada;
    /**
     * Amounts start null, and valor_total is not computed from valor_subtotal here, so both must
     * be set.
     */
    private BigDecimal valor_total;
    private BigDecimal valor_subtotal;

    public void setUsuario(Usuario usuario) { this.usuario = usuario; }
    public void setCliente(Cliente cliente) { this.cliente = cliente; }
    public void setSerie(int serie) { this.serie = serie; }
    public void setNumeracao(int numeracao) { this.numeracao = numeracao; }
    public void setPonto_venda(int ponto_venda) { this.ponto_venda = ponto_venda; }
    public void setData(String data) { this.data = data; }
    public void setData_vencimento(String data_vencimento) { this.data_vencimento = data_vencimento; }
    public void setHora(String hora) { this.hora = hora; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public void setQuitada(String quitada) { this.quitada = quitada; }
    public void setValor_total(BigDecimal valor_total) { this.valor_total = valor_total; }
    public void setValor_subtotal(BigDecimal valor_subtotal) { this.valor_subtotal = valor_subtotal; }
    public Usuario getUsuario() { return usuario; }
    public Cliente getCliente() { return cliente; }
    public int getSerie() { return serie; }
    public int getNumeracao() { return numeracao; }
    public int getPonto_venda() { return ponto_venda; }
    public String getData() { return data; }
    public String getData_vencimento() { return data_vencimento; }
    public String getHora() { return hora; }
    public String getObservacao() { return observacao; }
    public String getQuitada() { return quitada; }
    public BigDecimal getValor_total() { return valor_total; }
    public BigDecimal getValor_subtotal() { return valor_subtotal; }
}
