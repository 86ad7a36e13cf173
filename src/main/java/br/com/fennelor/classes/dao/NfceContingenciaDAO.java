package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.NFCeContingencia;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Fila das NFC-e emitidas em contingência, à espera de transmissão. */
public class NfceContingenciaDAO {

    private static final Logger logger = LogManager.getLogger(NfceContingenciaDAO.class);

    public boolean inserir(NFCeContingencia c) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("INSERT INTO nfce_contingencia (codigo_caixa, numero_documento,"
                        + " codigo_serie, emissao, chave, status, xml) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            ps.setInt(1, c.getCodigo_caixa());
            ps.setInt(2, c.getNumero_documento());
            ps.setInt(3, c.getCodigo_serie());
            ps.setTimestamp(4, Timestamp.valueOf(c.getEmissao()));
            ps.setString(5, c.getChave());
            ps.setString(6, c.getStatus());
            ps.setString(7, c.getXml());
            return ps.executeUpdate() == 1;
        } catch (Exception ex) {
            logger.error("Erro ao gravar NFC-e em contingência", ex);
            return false;
        }
    }

    /** Notas do caixa ainda não transmitidas (status P), da mais antiga à mais nova. */
    public List<NFCeContingencia> listarPendentes(int codigoCaixa) {
        List<NFCeContingencia> lista = new ArrayList<>();
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT chave, xml FROM nfce_contingencia"
                        + " WHERE codigo_caixa = ? AND status = 'P' ORDER BY codigo")) {
            ps.setInt(1, codigoCaixa);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    NFCeContingencia c = new NFCeContingencia();
                    c.setChave(rs.getString("chave"));
                    c.setXml(rs.getString("xml"));
                    lista.add(c);
                }
            }
        } catch (Exception ex) {
            logger.error("Erro ao listar NFC-e em contingência", ex);
        }
        return lista;
    }

    /**
     * Grava o retorno da transmissão: status A com o protocolo quando autorizada, R quando
     * rejeitada. A venda da mesma chave passa a autorizada (A) com o protocolo, ou guarda o motivo.
     */
    public void registrarRetorno(String chave, boolean autorizada, String protocolo, String motivo) {
        try (Connection con = ConexaoBancoCaixa.conexao()) {
            con.setAutoCommit(false);
            try (PreparedStatement fila = con.prepareStatement("UPDATE nfce_contingencia SET status = ? WHERE chave = ?");
                    PreparedStatement nfce = con.prepareStatement("UPDATE nfce SET status = ?, protocolo = ?, motivo = ? WHERE chave_nfe = ?")) {
                fila.setString(1, autorizada ? "A" : "R");
                fila.setString(2, chave);
                fila.executeUpdate();
                nfce.setString(1, autorizada ? "A" : "X");
                nfce.setString(2, protocolo);
                nfce.setString(3, motivo);
                nfce.setString(4, chave);
                nfce.executeUpdate();
                con.commit();
            }
        } catch (Exception ex) {
            logger.error("Erro ao registrar retorno da NFC-e " + chave, ex);
        }
    }
}
