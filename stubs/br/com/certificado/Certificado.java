// Stands in for the digital-certificate library: an A1 certificate (PKCS#12) and its key.
package br.com.certificado;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class Certificado {

    private final X509Certificate x509;
    private final PrivateKey chave;

    public Certificado(X509Certificate x509, PrivateKey chave) {
        this.x509 = x509;
        this.chave = chave;
    }

    public X509Certificate getX509() {
        return x509;
    }

    public PrivateKey getChave() {
        return chave;
    }

    public LocalDateTime getDataHoraVencimento() {
        return LocalDateTime.ofInstant(x509.getNotAfter().toInstant(), ZoneId.systemDefault());
    }

    public boolean isValido() {
        return LocalDateTime.now().isBefore(getDataHoraVencimento());
    }
}
