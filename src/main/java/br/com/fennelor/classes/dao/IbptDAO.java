package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Ibpt;
import java.util.ArrayList;
import java.util.List;

public class IbptDAO {

    public List<Ibpt> listar() {
        return new ArrayList<>();
    }
}
