// Stands in for the NF-e library and the SEFAZ authorisation service (NFeAutorizacao4), which
// can't be reached from here. It signs the note with the certificate (XMLDSig, RSA-SHA1) and
// answers from what it receives: authorised with a protocol for a well-formed note whose access
// key matches its fields; duplicity (204) when the same issuer, series and number was already
// authorised; key error (502) otherwise; batch schema failure (225) for XML that does not parse.
// Authorised keys are kept in "sefazAutorizadas.txt" beside the trust store path. With the
// system property "sefaz.semresposta" = true it gives no answer ("Read timed out").
package br.com.nfe.util;

import br.com.certificado.Certificado;
import br.com.nfe.envinfe.TRetEnviNFe;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class DFeServiceUtil {

    private static final String NS = "http://www.portalfiscal.inf.br/nfe";

    static {
        System.setProperty("com.sun.org.apache.xml.internal.security.ignoreLineBreaks", "true");
    }

    private DFeServiceUtil() {
    }

    /** Assina e envia o lote; devolve o XML assinado e o retorno do serviço. */
    public static synchronized Map<String, TRetEnviNFe> enviNFe(Certificado certificado, String cacerts, String xml, boolean zip, String url) throws Exception {
        // The url and zip arguments are ignored: nothing goes over the network, and the answer is
        // built here rather than by the service at url.
        TRetEnviNFe ret = new TRetEnviNFe();
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            ret.setCStat("225");
            ret.setXMotivo("Rejeição: Falha no Schema XML do lote de NFe");
            return Map.of(xml, ret);
        }
        Element inf = (Element) doc.getElementsByTagNameNS(NS, "infNFe").item(0);
        inf.setIdAttribute("Id", true);
        assinar(certificado, inf);
        String assinado = texto(doc);
        if (Boolean.getBoolean("sefaz.semresposta")) {
            throw new SocketTimeoutException("Read timed out");
        }
        ret.setCStat("104");
        ret.setXMotivo("Lote processado");
        TRetEnviNFe.TProtNFe.InfProt prot = ret.getProtNFe().getInfProt();
        String chave = inf.getAttribute("Id").replace("NFe", "");
        prot.setChNFe(chave);
        prot.setDhRecbto(OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
        Path registro = Path.of(cacerts).resolveSibling("sefazAutorizadas.txt");
        List<String> autorizadas = Files.exists(registro) ? Files.readAllLines(registro) : Collections.emptyList();
        if (!chaveConfere(chave, inf)) {
            prot.setCStat("502");
            prot.setXMotivo("Rejeição: Erro na Chave de Acesso - Campo Id não corresponde à concatenação dos campos correspondentes");
        } else if (autorizadas.stream().anyMatch(a -> a.substring(6, 34).equals(chave.substring(6, 34)))) {
            prot.setCStat("204");
            prot.setXMotivo("Rejeição: Duplicidade de NF-e");
        } else {
            Files.writeString(registro, chave + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            prot.setCStat("100");
            prot.setXMotivo("Autorizado o uso da NF-e");
            prot.setNProt(valor(inf, "tpAmb") + chave.substring(0, 2) + chave.substring(2, 4) + String.format("%010d", autorizadas.size() + 1));
        }
        return Map.of(assinado, ret);
    }

    /** A chave tem 44 dígitos, o dígito módulo 11 certo e corresponde aos campos da nota. */
    private static boolean chaveConfere(String chave, Element inf) {
        if (!chave.matches("\\d{44}")) {
            return false;
        }
        int soma = 0;
        for (int i = 42, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (chave.charAt(i) - '0') * peso;
        }
        int dv = soma % 11 < 2 ? 0 : 11 - soma % 11;
        String dhEmi = valor(inf, "dhEmi");
        String campos = valor(inf, "cUF") + dhEmi.substring(2, 4) + dhEmi.substring(5, 7) + valor(inf, "CNPJ") + valor(inf, "mod")
                + String.format("%03d%09d", Integer.parseInt(valor(inf, "serie")), Long.parseLong(valor(inf, "nNF")))
                + valor(inf, "tpEmis") + valor(inf, "cNF") + valor(inf, "cDV");
        return chave.charAt(43) - '0' == dv && chave.equals(campos);
    }

    private static String valor(Element e, String tag) {
        return e.getElementsByTagNameNS(NS, tag).item(0).getTextContent();
    }

    /** Assinatura envelopada de infNFe, colocada ao fim de NFe. */
    private static void assinar(Certificado certificado, Element inf) throws Exception {
        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        List<Transform> transforms = List.of(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                fac.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
        var ref = fac.newReference("#" + inf.getAttribute("Id"), fac.newDigestMethod(DigestMethod.SHA1, null), transforms, null, null);
        var si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                fac.newSignatureMethod(SignatureMethod.RSA_SHA1, null), List.of(ref));
        KeyInfoFactory kif = fac.getKeyInfoFactory();
        var ki = kif.newKeyInfo(List.of(kif.newX509Data(List.of(certificado.getX509()))));
        fac.newXMLSignature(si, ki).sign(new DOMSignContext(certificado.getChave(), inf.getParentNode()));
    }

    private static String texto(Document doc) throws Exception {
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }
}
