/*
 * Immutable pair of an int code and a description, both fixed at construction and only read
 * afterwards.
 */
package br.com.fennelor.classes.beans;

public class TipoPagamento {
    private int codigo;
    private String descricao;

    public TipoPagamento(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() { return codigo; }
    public String getDescricao() { return descricao; }
}
