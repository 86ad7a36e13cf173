package br.com.fennelor.classes.dao;

import java.time.LocalDateTime;

public class UtilsDAO {

    public String getCodigoBandeira(String bandeira) {
        return "";
    }

    public LocalDateTime getVigenciaFimTabelaIBPT() {
        return LocalDateTime.of(2000, 1, 1, 0, 0);
    }

    public String getVersaoTabelaIBPT() {
        return "";
    }

    public void atualizarTabelaIBPT(String arquivo, String uf) {
    }
}
