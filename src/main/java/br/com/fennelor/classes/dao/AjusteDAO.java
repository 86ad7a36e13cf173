package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Configurações do caixa (chaves op.*). */
public class AjusteDAO {

    private static final Logger logger = LogManager.getLogger(AjusteDAO.class);

    /** Valor da configuração, ou null se ela não existir. */
    public String getStringValue(String chave) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT valor FROM ajuste WHERE chave = ?")) {
            ps.setString(1, chave);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao ler a configuração " + chave, ex);
            return null;
        }
    }

    public boolean getBooleanValue(String chave) {
        return Boolean.parseBoolean(getStringValue(chave));
    }
}
