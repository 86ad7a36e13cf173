/*
 * Payment line combining an int code, a tPag payment-type string and an amount, with optional card
 * details of the envinfe Card type, a card administrator and an instalment count.
 */
package br.com.fennelor.classes.beans;

import br.com.nfe.envinfe.TNFe.InfNFe.Pag.DetPag.Card;
import java.math.BigDecimal;

public class FormaPagamento {
    private int codigo;
    private String tPag;
    private BigDecimal valor;
    private Card card;
    private AdministradoraCartao administradoraCartao;
    private int parcelas;

    public FormaPagamento() {
    }

    /**
     * Leaves card and administrator null and parcelas at 0.
     */
    public FormaPagamento(int codigo, String tPag, BigDecimal valor) {
        this.codigo = codigo;
        this.tPag = tPag;
        this.valor = valor;
    }

    public int getCodigo() { return codigo; }
    public BigDecimal getValor() { return valor; }
    public String getTPag() { return tPag; }
    public Card getCard() { return card; }
    public void setCard(Card card) { this.card = card; }
    public AdministradoraCartao getAdministradoraCartao() { return administradoraCartao; }
    public int getParcelas() { return parcelas; }
}
