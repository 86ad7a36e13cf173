/*
 * Answers small lookups for NFC-e issuing through the consulta helper and replaces one UF's IBPT
 * rows from a CSV file. The import deletes and reinserts on one connection with auto-commit off,
 * committing only after the whole batch has run. Any error is logged and rethrown as
 * IllegalStateException.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.io.BufferedReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** Consultas de apoio à NFC-e: bandeiras de cartão e a tabela IBPT. */
public class UtilsDAO extends DAO {

    /** Código tBand da bandeira pelo nome (VISA, ELO, ...), ou vazio. */
    public String getCodigoBandeira(String bandeira) {
        // The name is uppercased before matching, so "visa" looks up "VISA"; a null name throws
        // NullPointerException.
        String codigo = consulta("SELECT codigo FROM bandeira WHERE nome = ?", bandeira.toUpperCase());
        return codigo == null ? "" : codigo;
    }

    /** Fim da vigência da tabela IBPT gravada; sem tabela, uma data já passada. */
    public LocalDateTime getVigenciaFimTabelaIBPT() {
        String fim = consulta("SELECT MAX(vigenciafim) FROM ibpt");
        // MAX covers every UF. With no rows, LocalDateTime.MIN lies before any date, so the table
        // reads as expired. Otherwise LocalTime.MAX keeps the table valid through the last
        // nanosecond of its final day.
        return fim == null ? LocalDateTime.MIN : LocalDate.parse(fim).atTime(LocalTime.MAX);
    }

    /** Versão da tabela IBPT gravada (ex.: 24.2.A), ou vazio. */
    public String getVersaoTabelaIBPT() {
        // MAX compares versions as text, character by character.
        String versao = consulta("SELECT MAX(versao) FROM ibpt");
        return versao == null ? "" : versao;
    }

    /**
     * Troca a tabela IBPT da UF pelo arquivo CSV do IBPT (separado por ";", com cabeçalho:
     * codigo;ex;tipo;descricao;nacionalfederal;importadosfederal;estadual;municipal;
     * vigenciainicio;vigenciafim;chave;versao;fonte).
     */
    public void atualizarTabelaIBPT(String arquivo, String uf) {
        DateTimeFormatter data = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        try (Connection con = ConexaoBancoCaixa.conexao();
                BufferedReader in = Files.newBufferedReader(Path.of(arquivo), StandardCharsets.ISO_8859_1)) {
            // With auto-commit off, the delete and the inserts stay uncommitted until the commit
            // below, so a failure before it leaves nothing committed.
            con.setAutoCommit(false);
            try (PreparedStatement del = con.prepareStatement("DELETE FROM ibpt WHERE uf = ?");
                    PreparedStatement ins = con.prepareStatement("INSERT INTO ibpt (codigo, uf, nacionalfederal, estadual,"
                            + " municipal, vigenciafim, versao) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                del.setString(1, uf);
                del.executeUpdate();
                // Skips the header line.
                in.readLine();
                for (String linha = in.readLine(); linha != null; linha = in.readLine()) {
                    // Splits on semicolons outside double quotes: the lookahead requires an even
                    // number of quotes after the semicolon. For a;"b;c";d this gives three fields.
                    // The limit of -1 keeps trailing empty fields.
                    String[] c = linha.split(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                    // Index 11 (versao) is the last one read, so shorter lines are skipped
                    // silently.
                    if (c.length < 12) {
                        continue;
                    }
                    ins.setString(1, c[0].trim());
                    ins.setString(2, uf);
                    // Rates must use a dot as the decimal point; otherwise BigDecimal throws and
                    // the whole import fails.
                    ins.setBigDecimal(3, new BigDecimal(c[4].trim()));
                    ins.setBigDecimal(4, new BigDecimal(c[6].trim()));
                    ins.setBigDecimal(5, new BigDecimal(c[7].trim()));
                    ins.setDate(6, Date.valueOf(LocalDate.parse(c[9].trim(), data)));
                    ins.setString(7, c[11].trim());
                    ins.addBatch();
                }
                ins.executeBatch();
                con.commit();
            }
        } catch (Exception ex) {
            logger.error("Erro ao importar a tabela IBPT " + arquivo, ex);
            throw new IllegalStateException("Não foi possível importar a tabela IBPT: " + ex.getMessage(), ex);
        }
    }

    private String consulta(String sql, String... parametros) {
        // The varargs array is cast to Object[] so each string binds as its own parameter; the
        // first column comes back as text.
        return buscar("Erro na consulta " + sql, sql, rs -> rs.getString(1), (Object[]) parametros);
    }
}
