/*
 * Checks the Brazilian number helpers and the permission lookup. Text with a comma is read with
 * dot as thousands separator, while a single dot followed by four digits is kept as a decimal
 * point. Output uses two decimals with a comma, or three for fractional quantities.
 */
package br.com.fennelor.classes.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;
import org.junit.jupiter.api.Test;

class BibliotecaTest {

    @Test
    void converteTextoBrasileiroEDecimalComPonto() {
        assertEquals(new BigDecimal("1234.56"), BibliotecaBigDecimal.stringToBigDecimal("1.234,56"));
        // BigDecimal.equals compares scale, so this also checks that the four decimal places are
        // kept.
        assertEquals(new BigDecimal("1.2500"), BibliotecaBigDecimal.stringToBigDecimal("1.2500"));
        assertEquals(new BigDecimal("3"), BibliotecaBigDecimal.stringToBigDecimal("3"));
        // Example: 1234.565 is rounded to two places, giving 1.234,57.
        assertEquals("1.234,57", BibliotecaBigDecimal.bigDecimalToString(new BigDecimal("1234.565")));
        assertEquals("0,00", BibliotecaBigDecimal.bigDecimalToString(BigDecimal.ZERO));
        assertEquals("3,334", BibliotecaBigDecimal.bigDecimalFracionadoToString(new BigDecimal("3.334")));
        assertTrue(BibliotecaBigDecimal.isFracaoIgualZero(new BigDecimal("2.000")));
        assertFalse(BibliotecaBigDecimal.isFracaoIgualZero(new BigDecimal("2.001")));
    }

    @Test
    void permissaoSoComOCodigoNaLista() {
        assertTrue(Biblioteca.verificaPermissao(List.of("3.3", "3.31"), "3.31"));
        // A listed 3.31 does not grant 3.3, so the match is exact, not by prefix.
        assertFalse(Biblioteca.verificaPermissao(List.of("3.31"), "3.3"));
        // A null list means no permission rather than an exception.
        assertFalse(Biblioteca.verificaPermissao(null, "3.3"));
    }
}
