package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TipoPagamentoDAO {

    private static final Logger logger = LogManager.getLogger(TipoPagamentoDAO.class);

    /** Tipo de pagamento pelo código, ou null se não existir. */
    public TipoPagamento get(String codigo) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT codigo, descricao FROM tipo_pagamento WHERE codigo = ?")) {
            ps.setString(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new TipoPagamento(rs.getInt("codigo"), rs.getString("descricao")) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o tipo de pagamento " + codigo, ex);
            return null;
        }
    }

    public List<TipoPagamento> listar() {
        List<TipoPagamento> lista = new ArrayList<>();
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT codigo, descricao FROM tipo_pagamento ORDER BY codigo");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                lista.add(new TipoPagamento(rs.getInt("codigo"), rs.getString("descricao")));
            }
        } catch (Exception ex) {
            logger.error("Erro ao listar os tipos de pagamento", ex);
        }
        return lista;
    }
}
