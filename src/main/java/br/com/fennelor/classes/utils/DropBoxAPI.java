/*
 * Talks to the Dropbox HTTP API. getVersaoTabelaIBPT lists /TABELAIBPT and picks the newest IBPT
 * CSV name, and getTabelaIBPT downloads a remote path to a local file. Every request is a
 * bearer-token POST built by pedido, and every answer goes through resposta, which accepts only
 * HTTP 200.
 */
package br.com.fennelor.classes.utils;

import br.com.fennelor.classes.biblioteca.Biblioteca;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pasta /TABELAIBPT do Dropbox (API HTTP v2) com as tabelas IBPT. O endereço do serviço vem de
 * openpdv.dropbox em conf/config.properties; sem ele, os endereços do Dropbox.
 */
public class DropBoxAPI {

    private final String token;
    private final String api;
    private final String conteudo;

    public DropBoxAPI(String token) {
        this.token = token;
        // When the property is set, both the metadata and the content requests go to that one base
        // URL.
        String local = Biblioteca.getProp(System.getProperty("user.dir") + "/conf/config.properties").getProperty("openpdv.dropbox");
        this.api = local == null ? "https://api.dropboxapi.com" : local;
        this.conteudo = local == null ? "https://content.dropboxapi.com" : local;
    }

    /** Nome do arquivo da tabela mais nova na pasta (ex.: TabelaIBPTaxPB24.2.A.csv). */
    public String getVersaoTabelaIBPT() throws IOException {
        HttpURLConnection con = pedido(api + "/2/files/list_folder");
        con.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = con.getOutputStream()) {
            // The list request body is a JSON object with the folder path.
            out.write(new JSONObject().put("path", "/TABELAIBPT").toString().getBytes(StandardCharsets.UTF_8));
        }
        String nome = null;
        try (InputStream in = resposta(con)) {
            JSONArray entradas = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("entries");
            for (int i = 0; i < entradas.length(); i++) {
                String n = entradas.getJSONObject(i).getString("name");
                // Only names starting with TabelaIBPTax and ending in .csv count. The comparison
                // skips the first 14 characters, the prefix plus the two that follow it, and keeps
                // the name whose remainder is greatest as a string.
                if (n.startsWith("TabelaIBPTax") && n.endsWith(".csv") && (nome == null || n.substring(14).compareTo(nome.substring(14)) > 0)) {
                    nome = n;
                }
            }
        }
        // An empty folder or one with no matching name is reported as an IOException instead of
        // returning null.
        if (nome == null) {
            throw new IOException("Nenhuma tabela IBPT na pasta /TABELAIBPT");
        }
        return nome;
    }

    /** Baixa o arquivo remoto para pasta/arquivo. */
    public void getTabelaIBPT(String caminhoRemoto, String pasta, String arquivo) {
        try {
            HttpURLConnection con = pedido(conteudo + "/2/files/download");
            // The download path travels in the Dropbox-API-Arg header, so the POST body is sent
            // empty.
            con.setRequestProperty("Dropbox-API-Arg", new JSONObject().put("path", caminhoRemoto).toString());
            con.getOutputStream().close();
            try (InputStream in = resposta(con)) {
                // An existing file with the same name is overwritten.
                Files.copy(in, Path.of(pasta, arquivo), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException ex) {
            // Failures are rethrown unchecked, so callers of this method do not declare
            // IOException.
            throw new IllegalStateException("Não foi possível baixar " + caminhoRemoto, ex);
        }
    }

    private HttpURLConnection pedido(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Both endpoints are called with POST and an output body, so setDoOutput is set here for
        // every request.
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Authorization", "Bearer " + token);
        return con;
    }

    private static InputStream resposta(HttpURLConnection con) throws IOException {
        if (con.getResponseCode() != 200) {
            // Any status other than 200 becomes an IOException naming the status code and the URL.
            throw new IOException("Dropbox respondeu " + con.getResponseCode() + " para " + con.getURL());
        }
        return con.getInputStream();
    }
}
