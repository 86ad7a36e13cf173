package br.com.fennelor.classes.utils;

/** Acesso à pasta do Dropbox com a tabela IBPT. */
public class DropBoxAPI {

    private final String token;

    public DropBoxAPI(String token) {
        this.token = token;
    }

    public String getVersaoTabelaIBPT() throws Exception {
        throw new Exception("Não implementado");
    }

    public void getTabelaIBPT(String caminhoRemoto, String pasta, String arquivo) {
    }
}
