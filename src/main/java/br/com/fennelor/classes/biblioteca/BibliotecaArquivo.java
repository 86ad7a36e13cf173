/*
 * Writes and reads whole text files as UTF-8 through java.nio, letting IOException reach the
 * caller.
 */
package br.com.fennelor.classes.biblioteca;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Leitura e gravação de arquivos de texto.
 */
public class BibliotecaArquivo {

    public static void createFile(String pasta, String conteudo, String nome) throws IOException {
        // mkdirs creates any missing parent folders and its result is ignored, so a failure
        // surfaces as an IOException from writeString. An existing file with the same name is
        // replaced.
        new File(pasta).mkdirs();
        Files.writeString(new File(pasta, nome).toPath(), conteudo, StandardCharsets.UTF_8);
    }

    public static String leitor(String caminho) throws IOException {
        return Files.readString(new File(caminho).toPath(), StandardCharsets.UTF_8);
    }
}
