/*
 * Serializes a map into a JSON object string using org.json.
 */
package br.com.fennelor.classes.biblioteca;

import java.util.Map;
import org.json.JSONObject;

public class BibliotecaJson {

    public static String mapToJson(Map<String, Object> mapa) {
        return new JSONObject(mapa).toString();
    }
}
