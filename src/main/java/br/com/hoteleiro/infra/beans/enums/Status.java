/*
 * Reservation states, persisted through name() as text in the reserva table.
 */
package br.com.hoteleiro.infra.beans.enums;

/** Situação de uma reserva. */
public enum Status {
    ABERTO, FECHADO
}
