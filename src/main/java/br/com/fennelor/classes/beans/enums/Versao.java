/*
 * A single constant holds the version text as a fixed String, read through getCodigo.
 */
package br.com.fennelor.classes.beans.enums;

/** Versão do programa, mostrada no título da janela. */
public enum Versao {
    VERSAO("1.0");

    private final String codigo;

    Versao(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() { return codigo; }
}
