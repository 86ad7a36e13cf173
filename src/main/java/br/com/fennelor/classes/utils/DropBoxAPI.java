package br.com.fennelor.classes.utils;

import br.com.fennelor.classes.biblioteca.Biblioteca;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Comparator;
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
    private final HttpClient http = HttpClient.newHttpClient();

    public DropBoxAPI(String token) {
        this.token = token;
        String local = Biblioteca.getProp(System.getProperty("user.dir") + "/conf/config.properties").getProperty("openpdv.dropbox");
        this.api = local == null ? "https://api.dropboxapi.com" : local;
        this.conteudo = local == null ? "https://content.dropboxapi.com" : local;
    }

    /** Nome do arquivo da tabela mais nova na pasta (ex.: TabelaIBPTaxPB24.2.A.csv). */
    public String getVersaoTabelaIBPT() throws Exception {
        HttpRequest req = pedido(api + "/2/files/list_folder").header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(new JSONObject().put("path", "/TABELAIBPT").toString())).build();
        HttpResponse<String> resp = http.send(req, HttpResponse.BodyHandlers.ofString());
        if (resp.statusCode() != 200) {
            throw new Exception("Dropbox respondeu " + resp.statusCode() + ": " + resp.body());
        }
        JSONArray entradas = new JSONObject(resp.body()).getJSONArray("entries");
        String nome = null;
        for (int i = 0; i < entradas.length(); i++) {
            String n = entradas.getJSONObject(i).getString("name");
            if (n.startsWith("TabelaIBPTax") && n.endsWith(".csv") && (nome == null || n.substring(14).compareTo(nome.substring(14)) > 0)) {
                nome = n;
            }
        }
        if (nome == null) {
            throw new Exception("Nenhuma tabela IBPT na pasta /TABELAIBPT");
        }
        return nome;
    }

    /** Baixa o arquivo remoto para pasta/arquivo. */
    public void getTabelaIBPT(String caminhoRemoto, String pasta, String arquivo) {
        HttpRequest req = pedido(conteudo + "/2/files/download")
                .header("Dropbox-API-Arg", new JSONObject().put("path", caminhoRemoto).toString())
                .POST(HttpRequest.BodyPublishers.noBody()).build();
        try {
            HttpResponse<Path> resp = http.send(req, HttpResponse.BodyHandlers.ofFile(Path.of(pasta, arquivo)));
            if (resp.statusCode() != 200) {
                throw new IllegalStateException("Dropbox respondeu " + resp.statusCode() + " para " + caminhoRemoto);
            }
        } catch (java.io.IOException | InterruptedException ex) {
            throw new IllegalStateException("Não foi possível baixar " + caminhoRemoto, ex);
        }
    }

    private HttpRequest.Builder pedido(String url) {
        return HttpRequest.newBuilder(URI.create(url)).header("Authorization", "Bearer " + token);
    }
}
