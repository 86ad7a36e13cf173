/*
 * Each call opens its own connection through ConexaoBancoCaixa, prepares the SQL, binds the
 * parameters in order and closes everything when done, so DAOs share no connection or state
 * between calls. executar, consultar and buscar all route through usar, and they differ in what
 * they run and what they return on failure. transacao instead hands one connection to a Trabalho
 * so several statements can run together.
 */
package br.com.fennelor.classes.dao;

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
 * Acesso JDBC comum aos DAOs: uma conexão por chamada, parâmetros por PreparedStatement. Uma
 * falha é registrada no log com a mensagem erro (ou o SQL, se erro for null) e devolve false,
 * null ou a lista lida até a falha.
 */
public abstract class DAO {

    /**
     * getClass gives the concrete subclass, so each DAO logs under its own name.
     */
    protected final Logger logger = LogManager.getLogger(getClass());

    protected interface Leitor<T> {
        T ler(ResultSet rs) throws SQLException;
    }

    /** Trabalho feito numa só transação. */
    protected interface Trabalho {
        void executar(Connection con) throws Exception;
    }

    private interface Comando<T> {
        T executar(PreparedStatement ps) throws SQLException;
    }

    protected boolean executar(String erro, String sql, Object... parametros) {
        // True only when at least one row changed, so an UPDATE that matches nothing gives false,
        // just like an error does.
        return usar(erro, sql, false, ps -> ps.executeUpdate() > 0, parametros);
    }

    protected <T> List<T> consultar(String erro, String sql, Leitor<T> leitor, Object... parametros) {
        // The list is created before usar so that the same object is also the failure value. Rows
        // added before an exception are still returned.
        List<T> lista = new ArrayList<>();
        return usar(erro, sql, lista, ps -> {
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    lista.add(leitor.ler(rs));
                }
            }
            return lista;
        }, parametros);
    }

    /** A primeira linha lida, ou null se não houver. */
    protected <T> T buscar(String erro, String sql, Leitor<T> leitor, Object... parametros) {
        return usar(erro, sql, null, ps -> {
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first row is read, and any further rows are ignored.
                return rs.next() ? leitor.ler(rs) : null;
            }
        }, parametros);
    }

    /** Executa o trabalho numa transação: confirma tudo ou desfaz tudo; false se falhar. */
    protected boolean transacao(String erro, Trabalho trabalho) {
        try (Connection con = ConexaoBancoCaixa.conexao()) {
            // Turning auto-commit off lets every statement in the Trabalho commit or roll back
            // together.
            con.setAutoCommit(false);
            try {
                trabalho.executar(con);
                con.commit();
                return true;
            } catch (Exception ex) {
                // The exception is rethrown after rollback so the outer catch logs it. If rollback
                // itself fails, that exception is the one logged.
                con.rollback();
                throw ex;
            }
        } catch (Exception ex) {
            logger.error(erro, ex);
            return false;
        }
    }

    private <T> T usar(String erro, String sql, T falha, Comando<T> comando, Object... parametros) {
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                // JDBC parameter indexes start at 1, and the number of parametros must match the ?
                // marks in the SQL.
                ps.setObject(i + 1, parametros[i]);
            }
            return comando.executar(ps);
        } catch (Exception ex) {
            logger.error(erro == null ? sql : erro, ex);
            return falha;
        }
    }
}
