// Stands in for the digital-certificate library: loads a PKCS#12 (.pfx/.p12) file with KeyStore.
package br.com.certificado;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public final class CertificadoService {

    private CertificadoService() {
    }

    /** Carrega o primeiro par chave/certificado do arquivo PKCS#12. */
    public static Certificado getCertificadoPfx(String caminho, String senha) throws KeyStoreException {
        try (InputStream in = new FileInputStream(caminho)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, senha.toCharArray());
            for (String alias : java.util.Collections.list(ks.aliases())) {
                if (ks.isKeyEntry(alias)) {
                    return new Certificado((X509Certificate) ks.getCertificate(alias), (PrivateKey) ks.getKey(alias, senha.toCharArray()));
                }
            }
            throw new KeyStoreException("Certificado sem chave privada: " + caminho);
        } catch (KeyStoreException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new KeyStoreException("Não foi possível abrir o certificado: " + ex.getMessage(), ex);
        }
    }
}
