package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Acesso JDBC comum aos DAOs do módulo hoteleiro: uma conexão por chamada, parâmetros por
 * PreparedStatement. Falhas são registradas no log e devolvem false ou lista vazia.
 */
abstract class HoteleiroDAO {

    private static final Logger logger = LogManager.getLogger(HoteleiroDAO.class);

    interface Leitor<T> {
        T ler(ResultSet rs) throws SQLException;
    }

    protected boolean executar(String sql, Object... parametros) {
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            preencher(ps, parametros);
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error(sql, ex);
            return false;
        }
    }

    protected <T> List<T> consultar(String sql, Leitor<T> leitor, Object... parametros) {
        List<T> lista = new ArrayList<>();
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            preencher(ps, parametros);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    lista.add(leitor.ler(rs));
                }
            }
        } catch (Exception ex) {
            logger.error(sql, ex);
        }
        return lista;
    }

    protected <T> T buscar(String sql, Leitor<T> leitor, Object... parametros) {
        List<T> lista = consultar(sql, leitor, parametros);
        return lista.isEmpty() ? null : lista.get(0);
    }

    private void preencher(PreparedStatement ps, Object... parametros) throws SQLException {
        for (int i = 0; i < parametros.length; i++) {
            ps.setObject(i + 1, parametros[i]);
        }
    }
}
