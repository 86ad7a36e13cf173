/*
 * Maps each constant to a fixed int code and finds a constant by its code with a linear scan over
 * values().
 */
package br.com.fennelor.classes.beans.enums;

/** Código de situação tributária do ICMS (CST). */
public enum CodigoSituacaoTribuaria {
    A(0), B(10), C(20), D(30), E(40), F(41), G(50), H(51), I(60), J(70), K(90);

    private final int codigo;

    CodigoSituacaoTribuaria(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() { return codigo; }

    /** Retorna a constante do código, ou null se não houver. */
    public static CodigoSituacaoTribuaria getByCodigo(int codigo) {
        // getByCodigo(41) returns F after checking A through E, and 0 matches A. Any unlisted
        // code, such as 11, returns null.
        for (CodigoSituacaoTribuaria c : values()) {
            if (c.codigo == codigo) {
                return c;
            }
        }
        return null;
    }
}
