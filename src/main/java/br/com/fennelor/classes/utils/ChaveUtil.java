/*
 * Builds the 44-digit access key by normalising each field to a fixed width, concatenating the 43
 * digits and appending a modulo 11 check digit. getChaveNF adds the prefix used in the Id
 * attribute.
 */
package br.com.fennelor.classes.utils;

/** Chave de acesso da NF-e/NFC-e: 43 dígitos e o dígito verificador (módulo 11). */
public class ChaveUtil {

    private final String chave;

    public ChaveUtil(String cUF, String aamm, String cnpj, String modelo, int serie, String numero, String tpEmis, String cNF) {
        // The widths 2, 4, 14, 2, 3, 9, 1 and 8 add up to the 43 digits the check digit covers.
        String base = digitos(cUF, 2) + digitos(aamm, 4) + digitos(cnpj, 14) + digitos(modelo, 2)
                + digitos(String.valueOf(serie), 3) + digitos(numero, 9) + digitos(tpEmis, 1) + digitos(cNF, 8);
        this.chave = base + digitoVerificador(base);
    }

    /** Chave com o prefixo "NFe", como no atributo Id de infNFe. */
    public String getChaveNF() {
        return "NFe" + chave;
    }

    /** Módulo 11 com pesos de 2 a 9 da direita para a esquerda; restos 0 e 1 dão 0. */
    public static int digitoVerificador(String base) {
        int soma = 0;
        int peso = 2;
        for (int i = base.length() - 1; i >= 0; i--) {
            // For base "12": 2×2 + 1×3 = 7, the remainder is 7 and the digit is 11 - 7 = 4.
            soma += (base.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * Non-digits are removed, the rightmost tamanho digits are kept and the rest is left-padded
     * with zeros, so ("12.345", 3) gives "345".
     */
    private static String digitos(String valor, int tamanho) {
        String d = valor == null ? "" : valor.replaceAll("\\D", "");
        if (d.length() > tamanho) {
            d = d.substring(d.length() - tamanho);
        }
        return "0".repeat(tamanho - d.length()) + d;
    }
}
