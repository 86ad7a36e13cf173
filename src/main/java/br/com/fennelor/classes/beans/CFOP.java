/*
 * Wraps one int code; the no-argument constructor leaves it at 0.
 */
package br.com.fennelor.classes.beans;

public class CFOP {
    private int codigo;

    public CFOP() {
    }

    public CFOP(int codigo) {
        this.codigo = codigo;
    }
    public int getCodigo() { return codigo; }
}
