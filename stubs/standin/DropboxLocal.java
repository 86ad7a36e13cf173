// Stands in for the Dropbox HTTP API v2 (api.dropboxapi.com / content.dropboxapi.com), which
// can't be reached from here: serves a local folder through files/list_folder and
// files/download to any bearer token. Point openpdv.dropbox in conf/config.properties at it.
// Run: java standin.DropboxLocal <folder> <port>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DropboxLocal {

    private DropboxLocal() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = iniciar(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Dropbox local em http://localhost:" + s.getAddress().getPort());
    }

    /** Serve a pasta em localhost na porta (0 escolhe uma livre). */
    public static HttpServer iniciar(Path raiz, int porta) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        s.createContext("/2/files/list_folder", ex -> {
            if (autorizado(ex)) {
                Path pasta = resolver(raiz, new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString("path"));
                JSONArray entradas = new JSONArray();
                try (Stream<Path> arquivos = Files.list(pasta)) {
                    // Every entry is tagged "file", subfolders included, and carries only its
                    // name, whereas Dropbox tags folders "folder" and adds path and id fields.
                    arquivos.forEach(p -> entradas.put(new JSONObject().put(".tag", "file").put("name", p.getFileName().toString())));
                } catch (IOException e) {
                    responder(ex, 409, "{\"error_summary\":\"path/not_found/\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // Everything comes back in one page with has_more false and no cursor, so
                // files/list_folder/continue is never needed here.
                responder(ex, 200, new JSONObject().put("entries", entradas).put("has_more", false).toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        s.createContext("/2/files/download", ex -> {
            if (autorizado(ex)) {
                Path p = resolver(raiz, new JSONObject(ex.getRequestHeaders().getFirst("Dropbox-API-Arg")).getString("path"));
                if (Files.isRegularFile(p)) {
                    // Only the bytes are sent, without the Dropbox-API-Result metadata header that
                    // Dropbox returns with a download.
                    responder(ex, 200, Files.readAllBytes(p));
                } else {
                    responder(ex, 409, "{\"error_summary\":\"path/not_found/\"}".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        s.start();
        return s;
    }

    private static boolean autorizado(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || auth.trim().equals("Bearer")) {
            responder(ex, 401, "{\"error_summary\":\"invalid_access_token/\"}".getBytes(StandardCharsets.UTF_8));
            return false;
        }
        return true;
    }

    private static Path resolver(Path raiz, String caminho) {
        return raiz.resolve(caminho.replaceFirst("^/+", "")).normalize();
    }

    private static void responder(HttpExchange ex, int status, byte[] corpo) throws IOException {
        ex.sendResponseHeaders(status, corpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(corpo);
        }
    }
}
