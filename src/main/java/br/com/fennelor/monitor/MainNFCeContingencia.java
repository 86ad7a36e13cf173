/*
 * Sends the NFC-e issued in contingency for one cashier to the authorisation web service on a
 * single daemon thread and stores each reply. initMonitor replaces any earlier schedule. Each run
 * lists the pending notes, sends them one by one and records the result through the DAO. Notes
 * that fail to send stay pending for the next run.
 */
package br.com.fennelor.monitor;

import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.NFCeContingencia;
import br.com.fennelor.classes.beans.enums.Status;
import br.com.fennelor.classes.dao.NfceContingenciaDAO;
import br.com.nfe.envinfe.TRetEnviNFe;
import br.com.nfe.util.DFeServiceUtil;
import br.com.nfe.util.WebServiceDFe;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Monitor que transmite, em segundo plano, as NFC-e emitidas em contingência pelo caixa e grava a
 * autorização de cada uma. Roda a cada "nfce.contingencia.intervalo" segundos (padrão 60).
 */
public final class MainNFCeContingencia {

    private static final Logger logger = LogManager.getLogger(MainNFCeContingencia.class);
    /**
     * A single daemon thread runs the runs one after another and does not keep the JVM alive.
     */
    private static final ScheduledExecutorService agenda = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "monitor-contingencia");
        t.setDaemon(true);
        return t;
    });
    private static ScheduledFuture<?> tarefa;

    private MainNFCeContingencia() {
    }

    /**
     * Synchronized so two calls cannot both schedule a task.
     */
    public static synchronized void initMonitor(WebServiceDFe ws, Caixa caixa) throws Exception {
        if (ws == null) {
            throw new Exception("Certificado digital não carregado: as notas em contingência não serão transmitidas.");
        }
        if (tarefa != null) {
            // Cancels an earlier schedule without interrupting a run in progress, so only one
            // schedule stays active.
            tarefa.cancel(false);
        }
        // The first run starts at once. The delay counts from the end of each run, so runs never
        // overlap.
        tarefa = agenda.scheduleWithFixedDelay(() -> transmitirPendentes(ws, caixa), 0,
                Integer.getInteger("nfce.contingencia.intervalo", 60), TimeUnit.SECONDS);
        logger.info("Monitor de contingência iniciado para o caixa " + caixa.getNumero_caixa());
    }

    private static void transmitirPendentes(WebServiceDFe ws, Caixa caixa) {
        NfceContingenciaDAO dao = new NfceContingenciaDAO();
        // The service URL is looked up by the company's state under the NfeRecepcao4 key.
        String url = ws.getIni().get(caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf(), "NfeRecepcao4");
        for (NFCeContingencia nota : dao.listarPendentes(caixa.getCodigo())) {
            try {
                // Only the first return value of the call is used.
                TRetEnviNFe ret = DFeServiceUtil.enviNFe(ws.getCertificado(), ws.getCacerts(), nota.getXml(), false, url).values().iterator().next();
                // A rejected XML is recorded as not authorised, with an empty protocol and the
                // rejection reason, and no protocol is read from it.
                if (Status.FALHA_XML.getCodigo().equals(ret.getCStat())) {
                    dao.registrarRetorno(nota.getChave(), false, "", ret.getXMotivo());
                    continue;
                }
                TRetEnviNFe.TProtNFe.InfProt prot = ret.getProtNFe().getInfProt();
                // Only the AUTORIZADO status counts as authorised, and a null protocol number is
                // stored as empty.
                dao.registrarRetorno(nota.getChave(), Status.AUTORIZADO.getCodigo().equals(prot.getCStat()),
                        prot.getNProt() == null ? "" : prot.getNProt(), prot.getXMotivo());
                logger.info("NFC-e em contingência " + nota.getChave() + ": " + prot.getCStat() + " " + prot.getXMotivo());
            } catch (Exception ex) {
                // The exception is caught per note, so one failed note does not stop the rest of
                // the run.
                logger.warn("NFC-e em contingência " + nota.getChave() + " não transmitida, nova tentativa depois: " + ex.getMessage());
            }
        }
    }
}
