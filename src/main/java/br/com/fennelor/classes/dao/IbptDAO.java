/*
 * Loads every row of the ibpt table, across all UFs, into Ibpt objects that hold the code and its
 * three rates.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Ibpt;
import java.util.List;

/** Tabela IBPT de tributos aproximados por NCM. */
public class IbptDAO extends DAO {

    public List<Ibpt> listar() {
        return consultar("Erro ao listar a tabela IBPT", "SELECT codigo, nacionalfederal, estadual, municipal FROM ibpt",
                rs -> new Ibpt(rs.getString(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4)));
    }
}
