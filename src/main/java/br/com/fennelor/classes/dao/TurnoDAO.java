/*
 * Finds, opens and closes cash register turns. A turn is matched to its day by the data text and
 * numbered within that day through sequencial, while codigo_turno identifies it overall. Status A
 * marks a turn as open, and fechar sets F.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Turno;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Turnos do caixa; cada dia numera os seus turnos a partir de 1. */
public class TurnoDAO extends DAO {

    /** Último turno do dia (data "yyyy-MM-dd 00:00:00"), ou null se não houver. */
    public Turno get(String data) {
        // Matches data exactly, so the text must have the stored form; among that day's turns, the
        // highest sequencial wins.
        return buscar("Erro ao buscar o turno", "SELECT * FROM turno WHERE data = ? ORDER BY sequencial DESC LIMIT 1", TurnoDAO::map, data);
    }

    /** Turno aberto (status A) mais recente, ou null. */
    public Turno getTurno() {
        // If several turns are open, the one with the highest codigo_turno is returned.
        return buscar("Erro ao buscar o turno", "SELECT * FROM turno WHERE status = 'A' ORDER BY codigo_turno DESC LIMIT 1", TurnoDAO::map);
    }

    /** Maior sequencial do dia, 0 se não houver turno. */
    public int getLastTurno(String data) {
        // A day with no turn gives 0, so adding one yields sequencial 1 for its first turn, as the
        // class numbering expects.
        Integer sequencial = buscar("Erro ao buscar o último turno de " + data, "SELECT COALESCE(MAX(sequencial), 0) FROM turno WHERE data = ?",
                rs -> rs.getInt(1), data);
        return sequencial == null ? 0 : sequencial;
    }

    public boolean inserir(Turno turno) {
        // The point of sale is required and the user may be null. sequencial is stored as given,
        // so the caller must compute it, for example from getLastTurno.
        return executar("Erro ao abrir o turno", "INSERT INTO turno (codigo_ponto_venda, codigo_usuario, data, abertura, fechamento, status, sequencial)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", turno.getCodigo_ponto_venda().getCodigo_ponto_venda(),
                turno.getCodigo_usuario() == null ? null : turno.getCodigo_usuario().getCodigo(), turno.getData(), turno.getAbertura(),
                turno.getFechamento(), turno.getStatus(), turno.getSequencial());
    }

    /** Fecha o turno (status F), de modo que a próxima abertura do caixa inicie o seguinte. */
    public boolean fechar(int codigoTurno) {
        // fechamento comes from the database clock, not from the application.
        return executar("Erro ao fechar o turno " + codigoTurno, "UPDATE turno SET status = 'F', fechamento = CURRENT_TIMESTAMP WHERE codigo_turno = ?",
                codigoTurno);
    }

    private static Turno map(ResultSet rs) throws SQLException {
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
