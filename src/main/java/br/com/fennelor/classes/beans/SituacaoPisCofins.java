/*
 * Immutable holder of one int code, set in the constructor, with no setter.
 */
package br.com.fennelor.classes.beans;

/** Situação tributária do PIS ou da COFINS de um produto. */
public class SituacaoPisCofins {
    private int codigo;

    public SituacaoPisCofins(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() { return codigo; }
}
