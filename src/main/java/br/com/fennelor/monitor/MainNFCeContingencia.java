package br.com.fennelor.monitor;

import br.com.fennelor.classes.beans.Caixa;
import br.com.nfe.util.WebServiceDFe;

/** Monitor que transmite as NFC-e emitidas em contingência. */
public final class MainNFCeContingencia {

    private MainNFCeContingencia() {
    }

    public static void initMonitor(WebServiceDFe ws, Caixa caixa) throws Exception {
    }
}
