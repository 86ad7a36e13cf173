/*
 * Plain enum with three constants and no data, so identity alone tells the modes apart.
 */
package br.com.fennelor.classes.beans.enums;

/** Modo em que a tela de venda está: caixa livre, check-out de quarto ou lançamento de produtos. */
public enum StatusModePDV {
    CAIXA_LIVRE, CKECK_OUT, RESERVA_PRODUTOS
}
