// Stands in for the card terminal (TEF device), which can't be reached from here: it approves
// every transaction and answers with the fields of a TEF reply: 010-001 acquirer CNPJ,
// 029-019 card brand, 013-000 authorisation code.
package br.com.tef.main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import org.apache.logging.log4j.LogManager;

public class TEFController {

    private final Properties prop;

    public TEFController(Properties prop) {
        this.prop = prop;
    }

    /** Transação de cartão do documento; o mapa vazio quer dizer que nada foi feito. */
    public Map<String, String> realizarTransacao(String numeroDoc, double valor) {
        Map<String, String> resposta = new LinkedHashMap<>();
        if (valor <= 0) {
            return resposta;
        }
        resposta.put("001-000", numeroDoc);
        resposta.put("003-000", String.format("%.2f", valor));
        resposta.put("010-001", prop.getProperty("openpdv.tef.credenciadora", "01027058000191"));
        resposta.put("029-019", prop.getProperty("openpdv.tef.bandeira", "\"VISA\" CREDITO"));
        resposta.put("013-000", String.format("%06d", Math.abs((numeroDoc + valor).hashCode()) % 1_000_000));
        return resposta;
    }

    public void imprimirComprovanteTef(Map<String, String> dados) {
        StringBuilder via = new StringBuilder();
        dados.forEach((k, v) -> via.append(k).append(": ").append(v).append('\n'));
        // Only logs the reply fields; no receipt is printed.
        LogManager.getLogger(TEFController.class).info("Comprovante TEF\n" + via);
    }
}
