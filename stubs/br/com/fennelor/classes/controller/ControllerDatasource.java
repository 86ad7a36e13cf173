// Stands in for the online licence service, which can't be reached from here: it always refuses.
package br.com.fennelor.classes.controller;

import java.util.Map;

public class ControllerDatasource {

    public Map<String, Object> findById(String tabela, String id) throws Exception {
        throw new Exception("Não foi possível conectar ao serviço de licenças");
    }
}
