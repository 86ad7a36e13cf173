/*
 * Card administrator bean holding one Integer code, which may be null.
 */
package br.com.fennelor.classes.beans;

public class AdministradoraCartao {
    private Integer codigo_credenciadora;

    public Integer getCodigo_credenciadora() { return codigo_credenciadora; }
}
