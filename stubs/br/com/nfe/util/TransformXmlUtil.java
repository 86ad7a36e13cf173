// Stands in for the NF-e library's XML binding: writes the authorisation answer (retEnviNFe) as XML.
package br.com.nfe.util;

import br.com.nfe.envinfe.TRetEnviNFe;

public final class TransformXmlUtil {

    private TransformXmlUtil() {
    }

    public static String marshal(TRetEnviNFe ret) {
        TRetEnviNFe.TProtNFe.InfProt p = ret.getProtNFe().getInfProt();
        // Always writes protNFe, even when empty, and leaves out the tpAmb, verAplic and cUF that
        // a real retEnviNFe carries.
        StringBuilder x = new StringBuilder("<retEnviNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">");
        tag(x, "cStat", ret.getCStat());
        tag(x, "xMotivo", ret.getXMotivo());
        x.append("<protNFe versao=\"4.00\"><infProt>");
        tag(x, "chNFe", p.getChNFe());
        tag(x, "dhRecbto", p.getDhRecbto());
        tag(x, "nProt", p.getNProt());
        tag(x, "cStat", p.getCStat());
        tag(x, "xMotivo", p.getXMotivo());
        return x.append("</infProt></protNFe></retEnviNFe>").toString();
    }

    private static void tag(StringBuilder x, String nome, String valor) {
        if (valor != null) {
            x.append('<').append(nome).append('>').append(valor.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(nome).append('>');
        }
    }
}
