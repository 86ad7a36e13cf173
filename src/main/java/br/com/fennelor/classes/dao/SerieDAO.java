package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Série das notas e a sua sequência (o número da próxima venda). */
public class SerieDAO {

    private static final Logger logger = LogManager.getLogger(SerieDAO.class);

    /** Série pelo número, ou null se não existir. */
    public Serie get(String serie) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT serie, sequencia FROM serie WHERE serie = ?")) {
            ps.setString(1, serie);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                Serie s = new Serie();
                s.setSerie(rs.getString("serie"));
                s.setSequencia(rs.getString("sequencia"));
                return s;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar a série " + serie, ex);
            return null;
        }
    }

    /** Avança a sequência da série 1. */
    public boolean incrementaNumeracao() {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("UPDATE serie SET sequencia = sequencia + 1 WHERE serie = ?")) {
            ps.setString(1, "1");
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao incrementar a numeração da série", ex);
            return false;
        }
    }
}
