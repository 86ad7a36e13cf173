/*
 * Reads a series and its sequence, and advances the sequence of series "1" by one.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Serie;

/** Série das notas e a sua sequência (o número da próxima venda). */
public class SerieDAO extends DAO {

    /** Série pelo número, ou null se não existir. */
    public Serie get(String serie) {
        return buscar("Erro ao buscar a série " + serie, "SELECT serie, sequencia FROM serie WHERE serie = ?", rs -> {
            Serie s = new Serie();
            s.setSerie(rs.getString("serie"));
            // The sequence is read as text.
            s.setSequencia(rs.getString("sequencia"));
            return s;
        }, serie);
    }

    /** Avança a sequência da série 1. */
    public boolean incrementaNumeracao() {
        // Always targets series "1". NFCeDAO.inserir also moves sequences, but it jumps to number
        // + 1 instead of adding one.
        return executar("Erro ao incrementar a numeração da série", "UPDATE serie SET sequencia = sequencia + 1 WHERE serie = ?", "1");
    }
}
