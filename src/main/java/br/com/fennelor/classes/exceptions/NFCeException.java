/*
 * Checked exception carrying only a message, thrown when a sale cannot be turned into an NFC-e.
 */
package br.com.fennelor.classes.exceptions;

/** Falha na montagem ou emissão de uma NFC-e. */
public class NFCeException extends Exception {

    public NFCeException(String message) {
        super(message);
    }
}
