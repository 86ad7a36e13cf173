/*
 * Shared singleton that spells an amount in Brazilian reais. write rounds to cents, splits reais
 * from centavos, and spells each part through extenso. extenso walks groups of three digits from
 * trillions down, and centenas spells a single group.
 */
package br.com.fennelor.classes.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Escreve um valor em reais por extenso.
 */
public final class CurrencyWriter {

    private static final CurrencyWriter INSTANCE = new CurrencyWriter();
    private static final String[] UNIDADES = {"", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove", "dez",
        "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
    private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
    private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
        "setecentos", "oitocentos", "novecentos"};
    private static final String[][] ESCALAS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"}, {"trilhão", "trilhões"}};

    private CurrencyWriter() {
    }

    public static CurrencyWriter getInstance() {
        return INSTANCE;
    }

    /**
     * @return o valor (arredondado a centavos) por extenso, ex. "um real e cinquenta centavos".
     */
    public String write(BigDecimal valor) {
        // The sign is dropped, so a negative amount is spelled like its absolute value.
        BigDecimal v = valor.abs().setScale(2, RoundingMode.HALF_UP);
        long inteiro = v.longValue();
        // The fraction times 100 gives the cents, so 1.50 gives 50.
        int centavos = v.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        // Exact millions take "de reais", so 2,000,000 gives "dois milhões de reais".
        String reais = inteiro == 0 ? "" : extenso(inteiro) + (inteiro == 1 ? " real" : inteiro % 1_000_000 == 0 ? " de reais" : " reais");
        String cents = centavos == 0 ? "" : extenso(centavos) + (centavos == 1 ? " centavo" : " centavos");
        if (reais.isEmpty()) {
            return cents.isEmpty() ? "zero reais" : cents;
        }
        return cents.isEmpty() ? reais : reais + " e " + cents;
    }

    private static String extenso(long n) {
        StringBuilder sb = new StringBuilder();
        for (int i = ESCALAS.length - 1; i >= 0; i--) {
            long divisor = (long) Math.pow(1000, i);
            int g = (int) (n / divisor % 1000);
            if (g == 0) {
                continue;
            }
            if (sb.length() > 0) {
                // "e" joins a group only when every lower group is zero and this group is under
                // 100 or a whole hundred. So 1100 gives "mil e cem", while 1250 gives "mil
                // duzentos e cinquenta".
                sb.append(n % divisor == 0 && (g < 100 || g % 100 == 0) ? " e " : " ");
            }
            // A thousand group of exactly 1 is written as "mil" alone. For the units scale the
            // empty word is removed by trim.
            sb.append(i == 1 && g == 1 ? "mil" : (centenas(g) + " " + ESCALAS[i][g == 1 ? 0 : 1]).trim());
        }
        return sb.toString();
    }

    private static String centenas(int g) {
        if (g == 100) {
            return "cem";
        }
        int r = g % 100;
        // Remainders under 20 come straight from UNIDADES. Larger ones join tens and units with
        // "e", so 45 gives "quarenta e cinco".
        String dezena = r < 20 ? UNIDADES[r] : DEZENAS[r / 10] + (r % 10 > 0 ? " e " + UNIDADES[r % 10] : "");
        return CENTENAS[g / 100] + (g >= 100 && r > 0 ? " e " : "") + dezena;
    }
}
