package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Crediario;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Parcelas do crediário. */
public class CrediarioDAO {

    private static final Logger logger = LogManager.getLogger(CrediarioDAO.class);

    public boolean inserir(Crediario c) {
        String sql = "INSERT INTO crediario (codigo_usuario, codigo_cliente, serie, numeracao, ponto_venda, data, data_vencimento,"
                + " hora, observacao, quitada, valor_total, valor_subtotal) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, c.getUsuario().getCodigo());
            ps.setInt(2, c.getCliente().getCodigo());
            ps.setInt(3, c.getSerie());
            ps.setInt(4, c.getNumeracao());
            ps.setInt(5, c.getPonto_venda());
            ps.setString(6, c.getData());
            ps.setString(7, c.getData_vencimento());
            ps.setString(8, c.getHora());
            ps.setString(9, c.getObservacao());
            ps.setString(10, c.getQuitada());
            ps.setBigDecimal(11, c.getValor_total());
            ps.setBigDecimal(12, c.getValor_subtotal());
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao registrar o crediário", ex);
            return false;
        }
    }
}
