/*
 * Mutable cash-register bean with an internal int code, the register's number, and a reference to
 * the PontoVenda it belongs to, held as an object despite its code-style name.
 */
package br.com.fennelor.classes.beans;

public class Caixa {
    private int codigo;
    private int numero_caixa;
    private PontoVenda codigo_ponto_venda;

    public int getCodigo() { return codigo; }
    public int getNumero_caixa() { return numero_caixa; }
    public PontoVenda getCodigo_ponto_venda() { return codigo_ponto_venda; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setNumero_caixa(int numero_caixa) { this.numero_caixa = numero_caixa; }
    public void setCodigo_ponto_venda(PontoVenda codigo_ponto_venda) { this.codigo_ponto_venda = codigo_ponto_venda; }
}
