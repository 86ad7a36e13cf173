// Stands in for the NF-e library: the certificate, the server list (.ini) and the trust store path.
package br.com.nfe.util;

import br.com.certificado.Certificado;
import org.ini4j.Ini;

public class WebServiceDFe {

    private final Certificado certificado;
    private final Ini ini;
    private final String cacerts;

    public WebServiceDFe(Certificado certificado, Ini ini, String cacerts) {
        this.certificado = certificado;
        this.ini = ini;
        this.cacerts = cacerts;
    }

    public Certificado getCertificado() {
        return certificado;
    }

    public Ini getIni() {
        return ini;
    }

    public String getCacerts() {
        return cacerts;
    }
}
