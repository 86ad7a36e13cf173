/*
 * Exercises the fiscal rules of the NFC-e builder against a freshly migrated H2 caixa. It covers
 * the access key and its mod-11 check digit, the tax groups chosen by the company's CRT,
 * approximate-tax totals from an IBPT list, licence expiry, and the contingency queue with the
 * service responses. Each note comes from nota, which reads the point of sale of caixa "1" from
 * the database, so the caixa made in antes must already exist. Assertions match fixed XML
 * fragments, so a change to element order or number formatting breaks them.
 */
package br.com.fennelor.classes.utils;

import static br.com.fennelor.support.PdvHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.certificado.Certificado;
import br.com.certificado.CertificadoService;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.InfoFiscal;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.NFCeContingencia;
import br.com.fennelor.classes.beans.PontoVenda;
import br.com.fennelor.classes.beans.Produto;
import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import br.com.fennelor.classes.biblioteca.BibliotecaDatas;
import br.com.fennelor.classes.dao.CaixaDAO;
import br.com.fennelor.classes.dao.NfceContingenciaDAO;
import br.com.fennelor.view.gui.FiscalTest;
import br.com.nfe.envinfe.TNFe;
import br.com.nfe.envinfe.TRetEnviNFe;
import br.com.nfe.util.DFeServiceUtil;
import br.com.nfe.util.TransformXmlUtil;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rules under jobs 28–33: access key, taxes by CRT, approximate taxes, licence expiry, contingency queue. */
class FiscalRegrasTest {

    /**
     * Only NCM 22030000 has an entry here, so any other NCM gets no approximate tax. The expected
     * 2.22 on a 10.00 item equals 10.00 times 4.20 plus 18.00 percent.
     */
    static final List<Ibpt> IBPT = List.of(new Ibpt("22030000", new BigDecimal("4.20"), new BigDecimal("18.00"), BigDecimal.ZERO));

    @BeforeEach
    void antes() throws Exception {
        // novoCaixa gives each test its own user.dir and H2 file, so the crt change in
        // impostosPeloCrt does not reach other tests.
        novoCaixa();
    }

    /**
     * Builds one non-cancelled unit line of 10.00 with both normal and Simples Nacional codes
     * filled in, so the same item serves whichever regime the builder picks from the company CRT.
     * ICMS is 18% of base 10 = 1.80; PIS is 1.65% of 10 = 0.165, stored here as 0.17.
     */
    static NFCE_ITEM item(String ncm) {
        Produto p = new Produto();
        p.setCodigo(10);
        p.setDescricao("Cerveja");
        p.setNcm(ncm);
        NFCE_ITEM i = new NFCE_ITEM();
        i.setCodigo_produto(p);
        i.setUnidade_medida("UN");
        i.setCancelada("N");
        i.setQuantidade(BigDecimal.ONE);
        i.setVlr_unitario(BigDecimal.TEN);
        i.setVlr_total(BigDecimal.TEN);
        i.setCst(CodigoSituacaoTribuaria.A);
        i.setCstSimplesNacional(CodigoCSTSimplesNacional.B);
        i.setIcms_bc(BigDecimal.TEN);
        i.setIcms_perc(new BigDecimal("18"));
        i.setIcms_vlr(new BigDecimal("1.80"));
        // The CSTs "1" and "7" appear in the XML padded to two digits, as <CST>01</CST> and
        // <CST>07</CST>. COFINS has no base or rate because the asserted group is COFINSNT, which
        // carries only the CST.
        i.setPis_cst("1");
        i.setPis_bc(BigDecimal.TEN);
        i.setPis_perc(new BigDecimal("1.65"));
        i.setPis_vlr(new BigDecimal("0.17"));
        i.setCofins_cst("7");
        return i;
    }

    /**
     * Varargs items let one note hold several lines. The builder looks up caixa "1" in the current
     * database, so it needs a migrated caixa.
     */
    static BuilderXMLNFCe nota(String numero, NFCE_ITEM... itens) throws Exception {
        PontoVenda pv = new CaixaDAO().get("1").getCodigo_ponto_venda();
        BuilderXMLNFCe b = new BuilderXMLNFCe(new Cliente(), pv, new InfoFiscal(numero, 1, "1", "2", "1", "01", "1", "1"), List.of(itens), IBPT);
        // A single 50.00 payment in code "01" against a 10.00 note is what produces the
        // <vTroco>40.00</vTroco> asserted in impostosPeloCrt.
        b.setFormaPagamento(List.of(new FormaPagamento(1, "01", new BigDecimal("50.00"))));
        return b;
    }

    @Test
    void chaveDeAcessoComDigitoModulo11() throws Exception {
        // The check-digit routine is first pinned on a fixed 43-digit body before it is applied to
        // a generated key.
        assertEquals(5, ChaveUtil.digitoVerificador("5206043300991100250655012000000780026730161"));
        String chave = nota("7", item("22030000")).getChaveUtil().getChaveNF();
        assertTrue(chave.matches("NFe25\\d{4}11222333000181650010000000071\\d{9}"), chave);
        // substring(3, 46) skips the "NFe" prefix and takes the 43 digits the digit is computed
        // over. charAt(46) - '0' turns the last digit character into its int value.
        assertEquals(ChaveUtil.digitoVerificador(chave.substring(3, 46)), chave.charAt(46) - '0');
    }

    @Test
    void impostosPeloCrt() throws Exception {
        // In the first build the company is still as migrated, and ICMS comes out as group
        // ICMSSN102 with zero base and value in the totals, even though the item carries 18% ICMS.
        String simples = nota("1", item("22030000")).build("http://localhost/q", "http://localhost/c");
        assertTrue(simples.contains("<ICMSSN102><orig>0</orig><CSOSN>102</CSOSN></ICMSSN102>")
                && simples.contains("<vBC>0.00</vBC><vICMS>0.00</vICMS>") && simples.contains("<vTroco>40.00</vTroco>"), simples);
        // After crt becomes '3', a freshly built note for the same item emits ICMS00 with base,
        // rate and value, PIS by rate, COFINSNT, and a 1.80 ICMS total.
        sql("UPDATE empresa SET crt = '3'");
        String normal = nota("1", item("22030000")).build("http://localhost/q", "http://localhost/c");
        assertTrue(normal.contains("<ICMS00><orig>0</orig><CST>00</CST><modBC>3</modBC><vBC>10.00</vBC><pICMS>18.00</pICMS><vICMS>1.80</vICMS></ICMS00>")
                && normal.contains("<PISAliq><CST>01</CST><vBC>10.00</vBC><pPIS>1.65</pPIS><vPIS>0.17</vPIS></PISAliq>")
                && normal.contains("<COFINSNT><CST>07</CST></COFINSNT>") && normal.contains("<vICMS>1.80</vICMS><vICMSDeson>"), normal);
    }

    @Test
    void tributosAproximadosPeloIbpt() throws Exception {
        // The second NCM has no IBPT entry, so that line shows 0.00. The first shows 2.22, and the
        // 20.00 note total carries their sum, 2.22.
        BuilderXMLNFCe b = nota("1", item("22030000"), item("99999999"));
        String xml = b.build("http://localhost/q", "http://localhost/c");
        assertTrue(xml.contains("<imposto><vTotTrib>2.22</vTotTrib>") && xml.contains("<imposto><vTotTrib>0.00</vTotTrib>")
                && xml.contains("<vNF>20.00</vNF><vTotTrib>2.22</vTotTrib>"), xml);
        // Also checks the JAXB model that build fills, not just the XML text: the ICMSTot vTotTrib
        // of the first NFe in getEnviNFe must agree.
        assertEquals("2.22", ((TNFe) b.getEnviNFe().getNFe().get(0)).getInfNFe().getTotal().getICMSTot().getVTotTrib());
    }

    @Test
    void licencaVencidaRecusada() {
        Date hoje = new Date();
        // 86,400,000 ms is one day. A due date of yesterday counts as expired (true) and one of
        // tomorrow as not expired (false).
        assertTrue(BibliotecaDatas.verificavencimento(new Date(hoje.getTime() - 86_400_000L), hoje));
        assertFalse(BibliotecaDatas.verificavencimento(new Date(hoje.getTime() + 86_400_000L), hoje));
    }

    @Test
    void filaDeContingenciaERetornoDoServico() throws Exception {
        String xml = nota("1", item("22030000")).build("http://localhost/q", "http://localhost/c");
        // indexOf finds Id="NFe. Adding 7 skips those seven characters, and adding 51 ends 44
        // characters later, so the slice is the bare 44-digit key.
        String chave = xml.substring(xml.indexOf("Id=\"NFe") + 7, xml.indexOf("Id=\"NFe") + 51);
        NFCeContingencia c = new NFCeContingencia();
        c.setCodigo_caixa(1);
        c.setNumero_documento(1);
        c.setCodigo_serie(1);
        c.setEmissao("2024-01-02 10:00:00");
        c.setChave(chave);
        // Status "P" is what listarPendentes(1) returns. After registrarRetorno with true and a
        // protocol number, the same key no longer appears there.
        c.setStatus("P");
        c.setXml(xml);
        NfceContingenciaDAO dao = new NfceContingenciaDAO();
        assertTrue(dao.inserir(c));
        assertEquals(chave, dao.listarPendentes(1).get(0).getChave());
        dao.registrarRetorno(chave, true, "225240000000001", "Autorizado o uso da NF-e");
        assertTrue(dao.listarPendentes(1).isEmpty());

        // A 30-day PKCS#12 certificate is made with keytool in a temporary directory and loaded
        // with its password, because every enviNFe call takes a Certificado.
        Certificado cert = CertificadoService.getCertificadoPfx(FiscalTest.keytool(Files.createTempDirectory("cert").resolve("a1.p12"),
                "-validity", "30").toString(), "senha123");
        String cacerts = System.getProperty("user.dir") + "/conf/cacerts";
        // Prepending 1 inside <cNF> changes the note body, and the protocol answers 502. A bare
        // "<enviNFe>" is answered at batch level with 225 and no protocol.
        TRetEnviNFe ret = DFeServiceUtil.enviNFe(cert, cacerts, xml.replace("<cNF>", "<cNF>1"), false, "").values().iterator().next();
        assertEquals("502", ret.getProtNFe().getInfProt().getCStat());
        assertEquals("225", DFeServiceUtil.enviNFe(cert, cacerts, "<enviNFe>", false, "").values().iterator().next().getCStat());
        // These sends rely on their order. The unaltered note gets 100 and a protocol carrying the
        // same key, and the second send of that same note then gets 204.
        ret = DFeServiceUtil.enviNFe(cert, cacerts, xml, false, "").values().iterator().next();
        assertEquals("100", ret.getProtNFe().getInfProt().getCStat());
        assertTrue(TransformXmlUtil.marshal(ret).contains("<protNFe versao=\"4.00\"><infProt><chNFe>" + chave + "</chNFe>"));
        assertEquals("204", DFeServiceUtil.enviNFe(cert, cacerts, xml, false, "").values().iterator().next().getProtNFe().getInfProt().getCStat());
    }
}
