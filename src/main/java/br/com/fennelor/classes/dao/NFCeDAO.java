/*
 * Stores a sale with its header totals and keeps the series sequence ahead of fiscal numbers
 * already used. It also reads sales back by code, number or turn. inserir runs the row insert and
 * the series update on the one connection that transacao supplies. New codes are derived in SQL
 * from the current maximum, and getLastId and getUltimoCodigo read that same maximum back.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.NFCE;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.List;

/** Vendas (NFC-e e vendas internas) gravadas pelo caixa. */
public class NFCeDAO extends DAO {

    /**
     * Grava a venda com o código seguinte ao último. Uma venda com número (numero_nfe diferente de
     * "0") avança a sequência da sua série para depois desse número.
     */
    public boolean inserir(NFCE n) {
        // The codigo column is not taken from the bean. The subquery sets it to the highest
        // existing code plus one, so the first sale gets 1 and a table whose highest code is 41
        // gives 42. Then 34 placeholders follow for the remaining columns, in the listed order.
        String sql = "INSERT INTO nfce (codigo, codigo_empresa, codigo_cliente, codigo_usuario, codigo_caixa, codigo_tipo_pagamento,"
                + " codigo_turno, modelo_doc_fiscal, ponto_venda, serie_nfe, numero_nfe, chave_nfe, data_emissao, nome_cliente,"
                + " cpf_cliente, cnpj_cliente, data_hora_cancelamento, motivo, status, protocolo, observacao, icms_bc, icms_vlr,"
                + " pis_vlr, cofins_vlr, valor_total, valor_descontos, valor_despesas, valor_troco, valor_crediario, valor_credito,"
                + " valor_debito, valor_dinheiro, valor_pix, valor_tributos)"
                + " VALUES ((SELECT COALESCE(MAX(codigo), 0) + 1 FROM nfce), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        return transacao("Erro ao gravar a venda " + n.getNumero_nfe(), con -> {
            // Both statements come from the connection passed in by transacao, so the sale insert
            // and the series update share it.
            try (PreparedStatement ps = con.prepareStatement(sql);
                    PreparedStatement serie = con.prepareStatement(
                            "UPDATE serie SET sequencia = ? + 1 WHERE serie = ? AND sequencia <= ?")) {
                // i counts placeholders from 1 and each setter advances it, so the setters must
                // follow the column list: four required codes, two nullable codes, then 14 strings
                // and 14 decimals, 34 in all.
                int i = 1;
                ps.setInt(i++, n.getCodigo_empresa().getCodigo());
                ps.setInt(i++, n.getCodigo_cliente().getCodigo());
                ps.setInt(i++, n.getCodigo_usuario().getCodigo());
                ps.setInt(i++, n.getCodigo_caixa().getCodigo());
                // Payment type and turn may be missing. They are written as SQL NULL so that the
                // placeholder count stays the same.
                if (n.getCodigo_tipo_pagamento() == null) {
                    ps.setNull(i++, Types.INTEGER);
                } else {
                    ps.setInt(i++, n.getCodigo_tipo_pagamento().getCodigo());
                }
                if (n.getTurno() == null) {
                    ps.setNull(i++, Types.INTEGER);
                } else {
                    ps.setInt(i++, n.getTurno().getCodigo_turno());
                }
                for (String s : new String[]{n.getModelo_doc_fiscal(), n.getPonto_venda(), n.getSerie_nfe(), n.getNumero_nfe(),
                    n.getChave_nfe(), n.getData_emissao(), n.getNome_cliente(), n.getCpf_cliente(), n.getCnpj_cliente(),
                    n.getData_hora_cancelamento(), n.getMotivo(), n.getStatus(), n.getProtocolo(), n.getObservacao()}) {
                    ps.setString(i++, s);
                }
                for (BigDecimal v : new BigDecimal[]{n.getIcms_bc(), n.getIcms_vlr(), n.getPis_vlr(),
                    n.getCofins_vlr(), n.getValor_total(), n.getValor_descontos(), n.getValor_despesas(), n.getValor_troco(),
                    n.getValor_crediario(), n.getValor_credito(), n.getValor_debito(), n.getValor_dinheiro(), n.getValor_pix(),
                    n.getValor_tributos()}) {
                    ps.setBigDecimal(i++, v);
                }
                ps.executeUpdate();
                // A null or "0" number means the sale has no fiscal number, so the series is left
                // alone. Otherwise sequencia becomes number + 1 only while it is not already past
                // it: number 57 with sequence 57 moves it to 58, while sequence 60 stays 60.
                if (n.getNumero_nfe() != null && !n.getNumero_nfe().equals("0")) {
                    // The number must be numeric text. Integer.parseInt throws
                    // NumberFormatException otherwise, and this happens after the sale row has
                    // already been inserted on this connection.
                    int numero = Integer.parseInt(n.getNumero_nfe());
                    serie.setInt(1, numero);
                    serie.setString(2, n.getSerie_nfe());
                    serie.setInt(3, numero);
                    serie.executeUpdate();
                }
            }
        });
    }

    /** Maior código gravado, 0 se não houver venda. */
    public int getLastId() {
        Integer codigo = buscar("Erro ao buscar o último código de venda", "SELECT COALESCE(MAX(codigo), 0) FROM nfce", rs -> rs.getInt(1));
        return codigo == null ? 0 : codigo;
    }

    /** Código da venda gravada por último. */
    public int getUltimoCodigo() {
        return getLastId();
    }

    /** Código da venda com esse número, ou null se nenhuma venda tiver o número. */
    public String getCodigoPorNumero(String numero) {
        // Several sales can share a number, so the newest one, the one with the highest code, is
        // returned. The code is read as text.
        return buscar("Erro ao buscar a venda de número " + numero, "SELECT codigo FROM nfce WHERE numero_nfe = ? ORDER BY codigo DESC LIMIT 1",
                rs -> rs.getString(1), numero);
    }

    /** Vendas do turno, com o que a impressão da venda usa. */
    public List<NFCE> listarPorTurno(int codigoTurno) {
        // Only the columns below are copied. Company, client and user codes, valor_descontos and
        // the ICMS, PIS and COFINS values are not read, so those fields keep the NFCE defaults.
        return consultar("Erro ao listar as vendas do turno " + codigoTurno, "SELECT * FROM nfce WHERE codigo_turno = ? ORDER BY codigo", rs -> {
            NFCE n = new NFCE();
            n.setCodigo(rs.getInt("codigo"));
            n.setNumero_nfe(rs.getString("numero_nfe"));
            n.setChave_nfe(rs.getString("chave_nfe"));
            n.setData_emissao(rs.getString("data_emissao"));
            n.setNome_cliente(rs.getString("nome_cliente"));
            n.setStatus(rs.getString("status"));
            n.setProtocolo(rs.getString("protocolo"));
            n.setObservacao(rs.getString("observacao"));
            n.setValor_total(rs.getBigDecimal("valor_total"));
            n.setValor_despesas(rs.getBigDecimal("valor_despesas"));
            n.setValor_troco(rs.getBigDecimal("valor_troco"));
            n.setValor_crediario(rs.getBigDecimal("valor_crediario"));
            n.setValor_credito(rs.getBigDecimal("valor_credito"));
            n.setValor_debito(rs.getBigDecimal("valor_debito"));
            n.setValor_dinheiro(rs.getBigDecimal("valor_dinheiro"));
            n.setValor_pix(rs.getBigDecimal("valor_pix"));
            n.setValor_tributos(rs.getBigDecimal("valor_tributos"));
            return n;
        }, codigoTurno);
    }
}
