/*
 * Keeps running balances per point of sale, shift and payment type in the fechamento table.
 * Balances are adjusted with an upsert and read back keyed by the payment type's description.
 */
package br.com.fennelor.classes.dao;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** Saldos do turno por tipo de pagamento, usados no fechamento do caixa. */
public class FechamentoDAO extends DAO {

    /**
     * Soma ("+") ou subtrai (outra operação) o valor do saldo de um tipo de pagamento no turno do
     * ponto de venda, criando o saldo se ainda não existir.
     */
    public boolean setSaldo(BigDecimal valor, String operacao, int codigoPontoVenda, int codigoTurno, int codigoTipoPagamento) {
        // Any operation other than "+" subtracts, so setSaldo(10, "-", ...) adds -10 to the
        // balance.
        BigDecimal v = operacao.equals("+") ? valor : valor.negate();
        // MERGE adds s.valor to an existing row or inserts a new row with s.valor as the first
        // balance, so a first subtraction of 10 starts the balance at -10. The CASTs give the
        // VALUES row typed columns for the comparison and the sum.
        String sql = "MERGE INTO fechamento f USING (VALUES (CAST(? AS INT), CAST(? AS INT), CAST(? AS INT), CAST(? AS DECIMAL(15, 2))))"
                + " AS s (pv, turno, tipo, valor)"
                + " ON f.codigo_ponto_venda = s.pv AND f.codigo_turno = s.turno AND f.codigo_tipo_pagamento = s.tipo"
                + " WHEN MATCHED THEN UPDATE SET saldo = f.saldo + s.valor"
                + " WHEN NOT MATCHED THEN INSERT (codigo_ponto_venda, codigo_turno, codigo_tipo_pagamento, saldo) VALUES (s.pv, s.turno, s.tipo, s.valor)";
        return executar("Erro ao atualizar o saldo do turno " + codigoTurno, sql, codigoPontoVenda, codigoTurno, codigoTipoPagamento, v);
    }

    /** Saldos do turno do ponto de venda, pela descrição do tipo de pagamento. */
    public Map<String, BigDecimal> listarSaldos(int codigoPontoVenda, int codigoTurno) {
        // LinkedHashMap keeps the ORDER BY t.codigo order. The map is filled as a side effect of
        // the Leitor, so two types with the same description would keep only the last balance.
        Map<String, BigDecimal> saldos = new LinkedHashMap<>();
        consultar("Erro ao listar os saldos do turno " + codigoTurno, "SELECT t.descricao, f.saldo FROM fechamento f JOIN tipo_pagamento t ON t.codigo = f.codigo_tipo_pagamento"
                + " WHERE f.codigo_ponto_venda = ? AND f.codigo_turno = ? ORDER BY t.codigo",
                rs -> saldos.put(rs.getString(1), rs.getBigDecimal(2)), codigoPontoVenda, codigoTurno);
        // On failure the map holds whatever was read before the error, or nothing.
        return saldos;
    }
}
