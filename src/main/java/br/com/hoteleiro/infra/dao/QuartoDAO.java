/*
 * Reads and updates rooms. Every read goes through one shared SELECT that joins the type and
 * status tables, and lerQuarto turns each row into a Quarto with a nested TipoQuarto and
 * StatusDisponibilidade.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.Quarto;
import br.com.hoteleiro.infra.beans.StatusDisponibilidade;
import br.com.hoteleiro.infra.beans.TipoQuarto;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class QuartoDAO extends DAO {

    /**
     * The aliases codigo_tipo, codigo_status and nome_status keep the three codigo and two nome
     * columns apart for the readers below; the trailing space lets a WHERE clause be appended
     * directly.
     */
    private static final String SELECT = "SELECT q.codigo, q.numero, t.codigo AS codigo_tipo, t.nome, t.descricao, t.valor_diaria, "
            + "s.codigo AS codigo_status, s.nome AS nome_status FROM quarto q "
            + "JOIN tipo_quarto t ON t.codigo = q.codigo_tipo_quarto JOIN status_disponibilidade s ON s.codigo = q.codigo_status ";

    public Quarto get(String codigo) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, before
        // any query runs.
        return buscar(null, SELECT + "WHERE q.codigo = ?", QuartoDAO::lerQuarto, Integer.valueOf(codigo));
    }

    public List<Quarto> listarPorTipoQuarto(int codigoTipoQuarto) {
        // Returns rooms of every status, ordered by numero; callers filter by availability
        // themselves.
        return consultar(null, SELECT + "WHERE q.codigo_tipo_quarto = ? ORDER BY q.numero", QuartoDAO::lerQuarto, codigoTipoQuarto);
    }

    /** Há ao menos um quarto disponível (status 1) do tipo. */
    public boolean verificarQuartosDisponiveisPorTipoQuarto(int codigoTipoQuarto) {
        // The mapper turns any row into true, and a null from buscar, meaning no row, becomes
        // false.
        return buscar(null, "SELECT 1 FROM quarto WHERE codigo_tipo_quarto = ? AND codigo_status = 1", rs -> true, codigoTipoQuarto) != null;
    }

    public boolean alterarStatus(Quarto quarto) {
        // Changes only the status column, keyed by the room codigo; the status object must be
        // non-null.
        return executar(null, "UPDATE quarto SET codigo_status = ? WHERE codigo = ?", quarto.getStatus().getCodigo(), quarto.getCodigo());
    }

    /**
     * Package-visible so TipoQuartoDAO can reuse it, which only works because both queries label
     * the type code as codigo_tipo.
     */
    static TipoQuarto lerTipoQuarto(ResultSet rs) throws SQLException {
        TipoQuarto tipo = new TipoQuarto();
        tipo.setCodigo(rs.getInt("codigo_tipo"));
        tipo.setNome(rs.getString("nome"));
        tipo.setDescricao(rs.getString("descricao"));
        tipo.setValor_diaria(rs.getBigDecimal("valor_diaria"));
        return tipo;
    }

    private static Quarto lerQuarto(ResultSet rs) throws SQLException {
        Quarto quarto = new Quarto();
        quarto.setCodigo(rs.getInt("codigo"));
        quarto.setNumero(rs.getString("numero"));
        quarto.setTipoQuarto(lerTipoQuarto(rs));
        // Builds the status with both code and name, since StatusCellRenderer shows the name.
        quarto.setStatus(new StatusDisponibilidade(rs.getInt("codigo_status"), rs.getString("nome_status")));
        return quarto;
    }
}
