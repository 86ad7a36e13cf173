/*
 * Two constants, each carrying a fixed String code read through getCodigo, with no lookup by code.
 */
package br.com.fennelor.classes.beans.enums;

/** Códigos de status (cStat) devolvidos pela SEFAZ. */
public enum Status {
    FALHA_XML("225"), AUTORIZADO("100");

    private final String codigo;

    Status(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() { return codigo; }
}
