/*
 * Looks up one payment type by code and lists all of them in code order, mapping each row to a
 * TipoPagamento with its code and description.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.TipoPagamento;
import java.util.List;

public class TipoPagamentoDAO extends DAO {

    /** Tipo de pagamento pelo código, ou null se não existir. */
    public TipoPagamento get(String codigo) {
        // The code arrives as text and is bound as a string parameter against codigo.
        return buscar("Erro ao buscar o tipo de pagamento " + codigo, "SELECT codigo, descricao FROM tipo_pagamento WHERE codigo = ?",
                rs -> new TipoPagamento(rs.getInt("codigo"), rs.getString("descricao")), codigo);
    }

    public List<TipoPagamento> listar() {
        return consultar("Erro ao listar os tipos de pagamento", "SELECT codigo, descricao FROM tipo_pagamento ORDER BY codigo",
                rs -> new TipoPagamento(rs.getInt("codigo"), rs.getString("descricao")));
    }
}
