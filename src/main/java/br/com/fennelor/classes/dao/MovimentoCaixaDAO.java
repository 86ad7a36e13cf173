/*
 * Records cash withdrawals and supplies against a point of sale, turn and user, and sums them per
 * turn and type. tipo is stored exactly as given, so getTotal only matches rows carrying the same
 * letter.
 */
package br.com.fennelor.classes.dao;

import java.math.BigDecimal;

/** Sangrias (tipo S, saída) e suprimentos (tipo E, entrada) do caixa (tabela movimento_caixa). */
public class MovimentoCaixaDAO extends DAO {

    public boolean inserir(String tipo, BigDecimal valor, String motivo, int codigoPontoVenda, int codigoTurno, int codigoUsuario) {
        return executar("Erro ao gravar o movimento do caixa",
                "INSERT INTO movimento_caixa (codigo_ponto_venda, codigo_turno, codigo_usuario, tipo, valor, motivo) VALUES (?, ?, ?, ?, ?, ?)",
                codigoPontoVenda, codigoTurno, codigoUsuario, tipo, valor, motivo);
    }

    /** Soma dos movimentos de um tipo no turno. */
    public BigDecimal getTotal(int codigoTurno, String tipo) {
        // COALESCE turns a turn with no movements of that type into 0 rather than NULL. The null
        // check below also maps a missing result from buscar to zero.
        BigDecimal total = buscar("Erro ao somar os movimentos do turno " + codigoTurno,
                "SELECT COALESCE(SUM(valor), 0) FROM movimento_caixa WHERE codigo_turno = ? AND tipo = ?", rs -> rs.getBigDecimal(1), codigoTurno, tipo);
        return total == null ? BigDecimal.ZERO : total;
    }
}
