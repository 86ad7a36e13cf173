// Stands in for the card terminal (TEF device): approves every transaction.
package br.com.tef.main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class TEFController {

    private final Properties prop;

    public TEFController(Properties prop) {
        this.prop = prop;
    }

    public Map<String, String> realizarTransacao(String numeroDoc, double valor) {
        return new LinkedHashMap<>();
    }

    public void imprimirComprovanteTef(Map<String, String> dados) {
    }
}
