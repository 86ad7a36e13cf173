/*
 * Static helpers with no shared state, so each call stands alone. ConexaoBancoCaixa uses getProp
 * to read the JDBC URL.
 */
package br.com.fennelor.classes.biblioteca;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import org.apache.logging.log4j.LogManager;

/**
 * Rotinas gerais do PDV: configuração, permissões e codificação dos dados gravados.
 */
public class Biblioteca {

    public static Properties getProp(String caminho) {
        Properties prop = new Properties();
        // A missing or unreadable file is only logged. The empty Properties object is still
        // returned, so getProperty on it then gives null.
        try (InputStream in = new FileInputStream(caminho)) {
            prop.load(in);
        } catch (IOException ex) {
            LogManager.getLogger(Biblioteca.class).error("Arquivo de configurações não encontrado: " + caminho, ex);
        }
        return prop;
    }

    public static boolean verificaPermissao(List<String> permissoes, String permissao) {
        // A null list gives false instead of throwing.
        return permissoes != null && permissoes.contains(permissao);
    }

    public static <T> Optional<T> verifica(T objeto) {
        return Optional.ofNullable(objeto);
    }

    public static boolean isEmpty(String texto) {
        // Whitespace-only text such as "  " counts as empty because of trim.
        return texto == null || texto.trim().isEmpty();
    }

    public static String encode(String texto) {
        // UTF-8 is used on both sides, so decode(encode(s)) gives s back. decode throws
        // IllegalArgumentException on text that is not valid Base64.
        return Base64.getEncoder().encodeToString(texto.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String texto) {
        return new String(Base64.getDecoder().decode(texto), StandardCharsets.UTF_8);
    }
}
