/*
 * Each constant carries its code as a fixed String, so it can be compared with text without
 * conversion.
 */
package br.com.fennelor.classes.beans.enums;

/** Códigos de rejeição (cStat) devolvidos pela SEFAZ. */
public enum Rejeicao {
    DUPLICIDADE_DE_NFE("204");

    private final String codigo;

    Rejeicao(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() { return codigo; }
}
