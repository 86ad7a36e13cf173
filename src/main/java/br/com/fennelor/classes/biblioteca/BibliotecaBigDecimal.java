/*
 * Converts between BigDecimal and screen text. Parsing accepts both the Brazilian form and the
 * plain decimal form, while formatting always rounds to two places.
 */
package br.com.fennelor.classes.biblioteca;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Conversões entre BigDecimal e o texto mostrado na tela, no formato brasileiro (1.234,56).
 */
public class BibliotecaBigDecimal {

    /**
     * Com vírgula o texto está no formato brasileiro e os pontos são de milhar; sem vírgula o
     * ponto é o separador decimal, como em BigDecimal.toString.
     */
    public static BigDecimal stringToBigDecimal(String valor) {
        // A null value throws NullPointerException at trim.
        String texto = valor.trim();
        // For example, "1.234,56" becomes "1234.56", while "1234.56" has no comma and is parsed as
        // is. "1.234" without a comma is read as 1.234, not 1234.
        if (texto.contains(",")) {
            texto = texto.replace(".", "").replace(",", ".");
        }
        return new BigDecimal(texto);
    }

    public static String bigDecimalToString(BigDecimal valor) {
        // Rounds HALF_UP to scale 2 and then applies pt-BR grouping, so 1234.565 formats as
        // "1.234,57".
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")))
                .format(valor.setScale(2, RoundingMode.HALF_UP));
    }

    public static String bigDecimalFracionadoToString(BigDecimal valor) {
        // Keeps every decimal place, with no rounding or grouping, so 0.125 becomes "0,125".
        return valor.toPlainString().replace(".", ",");
    }

    public static BigDecimal getBigDecimalOrZero(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }

    public static boolean isFracaoIgualZero(BigDecimal valor) {
        // 2.00 has a remainder of 0 by 1, so it gives true, while 2.5 leaves 0.5 and gives false.
        return valor.remainder(BigDecimal.ONE).signum() == 0;
    }
}
