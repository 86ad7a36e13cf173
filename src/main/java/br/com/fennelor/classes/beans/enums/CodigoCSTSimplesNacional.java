/*
 * Maps each constant to a fixed int code and finds a constant by its code with a linear scan over
 * values().
 */
package br.com.fennelor.classes.beans.enums;

/** Código de situação da operação no Simples Nacional (CSOSN). */
public enum CodigoCSTSimplesNacional {
    A(101), B(102), C(103), D(201), E(202), F(203), G(300), H(400), I(500), J(900);

    private final int codigo;

    CodigoCSTSimplesNacional(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() { return codigo; }

    /** Retorna a constante do código, ou null se não houver. */
    public static CodigoCSTSimplesNacional getByCodigo(int codigo) {
        // Scans in declaration order, so getByCodigo(102) returns B. A code not listed, such as
        // 104, falls through to null, so callers must check the result.
        for (CodigoCSTSimplesNacional c : values()) {
            if (c.codigo == codigo) {
                return c;
            }
        }
        return null;
    }
}
