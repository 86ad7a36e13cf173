/*
 * Checks that CurrencyWriter spells BigDecimal amounts out in Portuguese words as reais and
 * centavos. The cases cover singular and plural, the "e" joiners, "cem" against "cento", "de
 * reais" after round millions, cents alone, and zero. Every case goes through confere, which
 * passes the input text as the assertion message, so a failing case names its amount.
 */
package br.com.fennelor.classes.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

class CurrencyWriterTest {

    private static void confere(String valor, String esperado) {
        // The BigDecimal is built from a string, so its scale follows the text. "3000000.10" keeps
        // exactly two decimal places, and the ten cents in the expected words come from that.
        assertEquals(esperado, CurrencyWriter.getInstance().write(new BigDecimal(valor)), valor);
    }

    @Test
    void unidadesDezenasECentenas() {
        confere("1", "um real");
        confere("2", "dois reais");
        confere("15", "quinze reais");
        confere("21", "vinte e um reais");
        confere("100", "cem reais");
        confere("101", "cento e um reais");
        confere("999", "novecentos e noventa e nove reais");
    }

    @Test
    void milharesEMilhoes() {
        confere("1000", "mil reais");
        confere("1001", "mil e um reais");
        confere("1100", "mil e cem reais");
        confere("1234.56", "mil duzentos e trinta e quatro reais e cinquenta e seis centavos");
        confere("21000", "vinte e um mil reais");
        confere("1000000", "um milhão de reais");
        confere("2500000", "dois milhões e quinhentos mil reais");
        confere("1000100", "um milhão e cem reais");
        confere("3000000.10", "três milhões de reais e dez centavos");
    }

    @Test
    void centavos() {
        confere("0.01", "um centavo");
        confere("0.99", "noventa e nove centavos");
        confere("1.01", "um real e um centavo");
        confere("0", "zero reais");
    }
}
