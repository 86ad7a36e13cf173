// Stands in for the NF-e library and the SEFAZ authorisation service (NFeAutorizacao4).
package br.com.nfe.util;

import br.com.certificado.Certificado;
import br.com.nfe.envinfe.TRetEnviNFe;
import java.util.Map;

public final class DFeServiceUtil {

    private DFeServiceUtil() {
    }

    public static Map<String, TRetEnviNFe> enviNFe(Certificado certificado, String cacerts, String xml, boolean zip, String url) throws Exception {
        throw new Exception("Serviço indisponível");
    }
}
