// Stands in for the NF-e library's XML binding: writes the authorisation answer as XML.
package br.com.nfe.util;

import br.com.nfe.envinfe.TRetEnviNFe;

public final class TransformXmlUtil {

    private TransformXmlUtil() {
    }

    public static String marshal(TRetEnviNFe ret) {
        return "";
    }
}
