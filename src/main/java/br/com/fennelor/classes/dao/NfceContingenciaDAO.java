package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.NFCeContingencia;

public class NfceContingenciaDAO {

    public boolean inserir(NFCeContingencia contingencia) {
        return false;
    }
}
