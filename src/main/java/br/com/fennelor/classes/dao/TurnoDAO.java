package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Turno;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Turnos do caixa; cada dia numera os seus turnos a partir de 1. */
public class TurnoDAO {

    private static final Logger logger = LogManager.getLogger(TurnoDAO.class);

    /** Último turno do dia (data "yyyy-MM-dd 00:00:00"), ou null se não houver. */
    public Turno get(String data) {
        return buscar("SELECT * FROM turno WHERE data = ? ORDER BY sequencial DESC LIMIT 1", data);
    }

    /** Turno aberto (status A) mais recente, ou null. */
    public Turno getTurno() {
        return buscar("SELECT * FROM turno WHERE status = 'A' ORDER BY codigo_turno DESC LIMIT 1", null);
    }

    /** Maior sequencial do dia, 0 se não houver turno. */
    public int getLastTurno(String data) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT COALESCE(MAX(sequencial), 0) FROM turno WHERE data = ?")) {
            ps.setString(1, data);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o último turno de " + data, ex);
            return 0;
        }
    }

    public boolean inserir(Turno turno) {
        String sql = "INSERT INTO turno (codigo_ponto_venda, codigo_usuario, data, abertura, fechamento, status, sequencial)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, turno.getCodigo_ponto_venda().getCodigo_ponto_venda());
            if (turno.getCodigo_usuario() == null) {
                ps.setNull(2, Types.INTEGER);
            } else {
                ps.setInt(2, turno.getCodigo_usuario().getCodigo());
            }
            ps.setString(3, turno.getData());
            ps.setString(4, turno.getAbertura());
            ps.setString(5, turno.getFechamento());
            ps.setString(6, turno.getStatus());
            ps.setInt(7, turno.getSequencial());
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao abrir o turno", ex);
            return false;
        }
    }

    /** Fecha o turno (status F), de modo que a próxima abertura do caixa inicie o seguinte. */
    public boolean fechar(int codigoTurno) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("UPDATE turno SET status = 'F', fechamento = CURRENT_TIMESTAMP WHERE codigo_turno = ?")) {
            ps.setInt(1, codigoTurno);
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao fechar o turno " + codigoTurno, ex);
            return false;
        }
    }

    private Turno buscar(String sql, String data) {
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            if (data != null) {
                ps.setString(1, data);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? map(rs) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o turno", ex);
            return null;
        }
    }

    private Turno map(ResultSet rs) throws SQLException {
        Turno t = new Turno();
        t.setCodigo_turno(rs.getInt("codigo_turno"));
        t.setData(rs.getString("data"));
        t.setAbertura(rs.getString("abertura"));
        t.setFechamento(rs.getString("fechamento"));
        t.setStatus(rs.getString("status"));
        t.setSequencial(rs.getInt("sequencial"));
        return t;
    }
}
