package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;

/** Tabela IBPT de tributos aproximados por NCM. */
public class IbptDAO {

    public List<Ibpt> listar() {
        List<Ibpt> lista = new ArrayList<>();
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT codigo, nacionalfederal, estadual, municipal FROM ibpt");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                lista.add(new Ibpt(rs.getString(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4)));
            }
        } catch (Exception ex) {
            LogManager.getLogger(IbptDAO.class).error("Erro ao listar a tabela IBPT", ex);
        }
        return lista;
    }
}
