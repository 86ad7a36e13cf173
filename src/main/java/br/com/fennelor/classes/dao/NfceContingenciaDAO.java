/*
 * Keeps a queue of NFC-e issued in contingency. inserir adds an entry, listarPendentes returns the
 * pending entries of one cash register, and registrarRetorno closes an entry and updates the
 * matching sale. The chave links a queue row to the nfce row through chave_nfe.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.NFCeContingencia;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.List;

/** Fila das NFC-e emitidas em contingência, à espera de transmissão. */
public class NfceContingenciaDAO extends DAO {

    public boolean inserir(NFCeContingencia c) {
        // status is stored as given; listarPendentes only picks up entries whose status is P.
        return executar("Erro ao gravar NFC-e em contingência", "INSERT INTO nfce_contingencia (codigo_caixa, numero_documento,"
                + " codigo_serie, emissao, chave, status, xml) VALUES (?, ?, ?, ?, ?, ?, ?)", c.getCodigo_caixa(), c.getNumero_documento(),
                c.getCodigo_serie(), Timestamp.valueOf(c.getEmissao()), c.getChave(), c.getStatus(), c.getXml());
    }

    /** Notas do caixa ainda não transmitidas (status P), da mais antiga à mais nova. */
    public List<NFCeContingencia> listarPendentes(int codigoCaixa) {
        return consultar("Erro ao listar NFC-e em contingência", "SELECT chave, xml FROM nfce_contingencia"
                + " WHERE codigo_caixa = ? AND status = 'P' ORDER BY codigo", rs -> {
                    // Only chave and xml are read; the other fields stay unset.
                    NFCeContingencia c = new NFCeContingencia();
                    c.setChave(rs.getString("chave"));
                    c.setXml(rs.getString("xml"));
                    return c;
                }, codigoCaixa);
    }

    /**
     * Grava o retorno da transmissão: status A com o protocolo quando autorizada, R quando
     * rejeitada. A venda da mesma chave passa a autorizada (A) com o protocolo, ou guarda o motivo.
     */
    public void registrarRetorno(String chave, boolean autorizada, String protocolo, String motivo) {
        // Both updates run on the connection supplied by transacao, so the queue and the sale are
        // changed together. The queue gets A or R, but a rejected sale gets X. protocolo and
        // motivo are written as given in either case, replacing earlier values.
        transacao("Erro ao registrar retorno da NFC-e " + chave, con -> {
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
            }
        });
    }
}
