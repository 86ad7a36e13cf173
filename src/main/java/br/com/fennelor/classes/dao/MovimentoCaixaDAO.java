package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Sangrias (tipo S, saída) e suprimentos (tipo E, entrada) do caixa (tabela movimento_caixa). */
public class MovimentoCaixaDAO {

    private static final Logger logger = LogManager.getLogger(MovimentoCaixaDAO.class);

    public boolean inserir(String tipo, BigDecimal valor, String motivo, int codigoPontoVenda, int codigoTurno, int codigoUsuario) {
        String sql = "INSERT INTO movimento_caixa (codigo_ponto_venda, codigo_turno, codigo_usuario, tipo, valor, motivo) VALUES (?, ?, ?, ?, ?, ?)";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, codigoPontoVenda);
            ps.setInt(2, codigoTurno);
            ps.setInt(3, codigoUsuario);
            ps.setString(4, tipo);
            ps.setBigDecimal(5, valor);
            ps.setString(6, motivo);
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao gravar o movimento do caixa", ex);
            return false;
        }
    }

    /** Soma dos movimentos de um tipo no turno. */
    public BigDecimal getTotal(int codigoTurno, String tipo) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT COALESCE(SUM(valor), 0) FROM movimento_caixa WHERE codigo_turno = ? AND tipo = ?")) {
            ps.setInt(1, codigoTurno);
            ps.setString(2, tipo);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getBigDecimal(1);
            }
        } catch (Exception ex) {
            logger.error("Erro ao somar os movimentos do turno " + codigoTurno, ex);
            return BigDecimal.ZERO;
        }
    }
}
