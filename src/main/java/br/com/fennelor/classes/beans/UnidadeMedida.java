/*
 * Holds a unit string, an int code and a description, set only by the three-argument constructor.
 * The no-arg form leaves null, 0 and null.
 */
package br.com.fennelor.classes.beans;

public class UnidadeMedida {
    private String unidade;
    private int codigo;
    private String descricao;

    public UnidadeMedida() {
    }

    public UnidadeMedida(String unidade, int codigo, String descricao) {
        this.unidade = unidade;
        this.codigo = codigo;
        this.descricao = descricao;
    }

}
