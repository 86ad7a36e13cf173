/*
 * Immutable: all four fields are final and set once in the constructor, and the three rates are
 * exposed only as their sum.
 */
package br.com.fennelor.classes.beans;

import java.math.BigDecimal;

/** Alíquotas aproximadas de tributos (IBPT) de um NCM. */
public class Ibpt {
    private final String codigo;
    private final BigDecimal nacionalfederal;
    private final BigDecimal estadual;
    private final BigDecimal municipal;

    /**
     * Any null rate makes getAliquotaTotal throw NullPointerException. Rates 4.20, 18.0 and 0 sum
     * to 22.20, keeping the largest scale.
     */
    public Ibpt(String codigo, BigDecimal nacionalfederal, BigDecimal estadual, BigDecimal municipal) {
        this.codigo = codigo;
        this.nacionalfederal = nacionalfederal;
        this.estadual = estadual;
        this.municipal = municipal;
    }

    public String getCodigo() { return codigo; }

    /** Soma das alíquotas federal, estadual e municipal, em %. */
    public BigDecimal getAliquotaTotal() { return nacionalfederal.add(estadual).add(municipal); }
}
