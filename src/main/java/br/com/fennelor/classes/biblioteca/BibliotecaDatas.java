/*
 * A single date comparison: equal dates give false because after is strict, and a null argument
 * throws.
 */
package br.com.fennelor.classes.biblioteca;

import java.util.Date;

public class BibliotecaDatas {

    /**
     * Verdadeiro quando a data de referência já passou da data limite.
     */
    public static boolean verificavencimento(Date dataLimite, Date dataReferencia) {
        return dataReferencia.after(dataLimite);
    }
}
