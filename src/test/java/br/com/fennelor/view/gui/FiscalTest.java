/*
 * Runs the NFC-e flows of the PDV against certificates generated by keytool: the certificate
 * status line, authorisation with its XML, duplicate and timeout replies, card payment groups,
 * contingency with the monitor, the IBPT table download and the licence check. fiscal builds a
 * fiscal caixa with one product, sets the certificate settings, and loads the certificate by
 * calling the PDV's private validaCertificado and then initInformacaoCertificado on the event
 * thread. Transmission finishes asynchronously, so tests poll with aguardar until a status or
 * message appears. The sefaz.semresposta system property switches the server into a no-reply mode
 * and is cleared after each test.
 */
package br.com.fennelor.view.gui;

import static br.com.fennelor.support.PdvHarness.*;
import static br.com.fennelor.view.gui.InicioEVendaTest.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.monitor.MainNFCeContingencia;
import com.sun.net.httpserver.HttpServer;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import javax.swing.JLabel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.DropboxLocal;

/** Jobs 28–33: the NFC-e module, behind the licence check (the certificate is loaded as validaCertificado does). */
public class FiscalTest {

    /**
     * Paths of the two PKCS12 files, created once for the whole class in certificados.
     */
    static Path certificado, vencido;

    /** Self-signed A1 certificates made with keytool at test time. */
    @BeforeAll
    static void certificados() throws Exception {
        Path pasta = Files.createTempDirectory("cert");
        certificado = keytool(pasta.resolve("a1.p12"), "-validity", "30");
        // -startdate -10d with -validity 2 gives a certificate whose validity ended 8 days before
        // the run.
        vencido = keytool(pasta.resolve("vencido.p12"), "-startdate", "-10d", "-validity", "2");
    }

    /**
     * Runs the keytool of the running JDK with fixed alias, subject and password "senha123", plus
     * the caller's validity options. A non-zero exit code fails the test.
     */
    public static Path keytool(Path p12, String... validade) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "nfce", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=LOJA MODELO:11222333000181",
                "-storetype", "PKCS12", "-keystore", p12.toString(), "-storepass", "senha123", "-keypass", "senha123"));
        cmd.addAll(java.util.List.of(validade));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return p12;
    }

    @AfterEach
    void depois() throws Exception {
        // Cleared before fechar so a timeout mode turned on in one test cannot leak into the next.
        System.clearProperty("sefaz.semresposta");
        fechar();
    }

    /** Fiscal caixa with one product (NCM 22030000, R$ 10,00) and its IBPT row, opened and with the certificate loaded. */
    static PDV fiscal(Path cert, String pontoVenda) throws Exception {
        novoCaixa();
        produto(10, "789100", "10.00", "100", "UN", "1");
        sql("UPDATE produto SET ncm = '22030000'");
        sql("INSERT INTO ibpt (codigo, uf, nacionalfederal, estadual, municipal, vigenciafim, versao) VALUES ('22030000', 'PB', 4.20, 18.00, 0, DATEADD('YEAR', 1, CURRENT_DATE), '24.2.A')");
        ajuste("op.modulo.fiscal", "Fiscal");
        ajuste("op.certificado", cert.toString());
        // The password is stored in its Biblioteca.encode form and must match the keystore
        // password given to keytool.
        ajuste("op.senha", Biblioteca.encode("senha123"));
        if (pontoVenda != null) {
            // pontoVenda is a raw SET fragment, such as "tipo_tef = 1", pasted into the UPDATE.
            // Null leaves ponto_venda untouched.
            sql("UPDATE ponto_venda SET " + pontoVenda);
        }
        PDV pdv = abrir();
        naTela(() -> {
            try {
                // The order matters: the certificate is validated and loaded before its
                // information line is built.
                for (String m : new String[]{"validaCertificado", "initInformacaoCertificado"}) {
                    java.lang.reflect.Method metodo = PDV.class.getDeclaredMethod(m);
                    metodo.setAccessible(true);
                    metodo.invoke(pdv);
                }
            } catch (ReflectiveOperationException ex) {
                // Reflection failures are rethrown unchecked because the lambda run by naTela
                // cannot throw checked exceptions.
                throw new IllegalStateException(ex);
            }
        });
        // esperar is called only after the certificate is loaded, before the PDV is handed to the
        // test.
        esperar();
        return pdv;
    }

    static void aguardar(Callable<Boolean> condicao) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds. The condition is checked once
        // more afterwards so a timeout fails with the collected messages as its text.
        for (int i = 0; i < 200 && !condicao.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condicao.call(), mensagens.toString());
    }

    static String xmlAutorizado(Object chave) throws Exception {
        // The XML is read from user.dir/nfce/documentos/AUTORIZADO/<current
        // MMyyyy>/NFe<chave>.xml, so the month folder is derived from the clock at read time.
        return Files.readString(Path.of(System.getProperty("user.dir"), "nfce/documentos/AUTORIZADO",
                new SimpleDateFormat("MMyyyy").format(new Date()), "NFe" + chave + ".xml"));
    }

    static void venderF1(PDV pdv) throws Exception {
        digitar(campo(pdv, "codigoproduto"), "789100");
        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
    }

    @Test
    void job28LinhaDoCertificado() throws Exception {
        PDV pdv = fiscal(certificado, null);
        String linha = ((JLabel) campo(pdv, "lbCertificado")).getText();
        assertTrue(linha.startsWith("Certificado está válido até ") && linha.endsWith(" AMBIENTE DE HOMOLOGAÇÃO ATIVO"), linha);
        // Calling fiscal again rebuilds the caixa, this time with the expired certificate. The
        // line then reports "vencido" and a warning message is raised.
        pdv = fiscal(vencido, null);
        assertTrue(((JLabel) campo(pdv, "lbCertificado")).getText().startsWith("Certificado está vencido desde "));
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("Seu certificado esta vencido!")), mensagens.toString());
    }

    @Test
    void job29AutorizadaDuplicidadeETimeout() throws Exception {
        PDV pdv = fiscal(certificado, null);
        venderF1(pdv);
        aguardar(() -> "A".equals(valor("SELECT status FROM nfce WHERE numero_nfe = 1")));
        String chave = (String) valor("SELECT chave_nfe FROM nfce WHERE numero_nfe = 1");
        // The CNPJ in the certificate's subject must appear inside the generated chave.
        assertTrue(chave.matches("25\\d{4}11222333000181650010000000011\\d{9}"), chave);
        assertTrue(((String) valor("SELECT protocolo FROM nfce WHERE numero_nfe = 1")).matches("\\d{15}"));
        // Tax traced from the IBPT row: 10.00 × (4.20 + 18.00 + 0)% = 2.22, which must also appear
        // as vTotTrib in the XML.
        assertEquals(0, new BigDecimal("2.22").compareTo((BigDecimal) valor("SELECT valor_tributos FROM nfce")));
        assertEquals(0, new BigDecimal("99").compareTo((BigDecimal) valor("SELECT saldo FROM produto WHERE codigo = 10")));
        aguardar(() -> mensagens.contains("Autorizado o uso da NF-e"));
        String xml = xmlAutorizado(chave);
        assertTrue(xml.startsWith("<nfeProc versao=\"4.00\"") && xml.contains("<vTotTrib>2.22</vTotTrib>")
                && xml.contains("<ICMSSN102>") && xml.contains("<Signature") && xml.contains("<cStat>100</cStat>"), xml);

        Path registro = Path.of(System.getProperty("user.dir"), "conf/sefazAutorizadas.txt");
        // Before the second sale, the first key with its character at index 33 replaced by '2' is
        // appended to conf/sefazAutorizadas.txt. That sale then stays at status P with "Erro ao
        // transmitir nfce", while numeracao still moves on to 3.
        Files.writeString(registro, chave.substring(0, 33) + "2" + chave.substring(34) + "\n", java.nio.file.StandardOpenOption.APPEND);
        venderF1(pdv);
        aguardar(() -> "3".equals(((JLabel) campo(pdv, "numeracao")).getText()));
        assertEquals("P", valor("SELECT status FROM nfce WHERE codigo = 2"));
        assertTrue(mensagens.contains("Erro ao transmitir nfce"), mensagens.toString());

        // With no reply from the server, the third note records "Read timed out" as motivo and a
        // protocolo made of fifteen 9s.
        System.setProperty("sefaz.semresposta", "true");
        venderF1(pdv);
        aguardar(() -> "Read timed out".equals(valor("SELECT motivo FROM nfce WHERE codigo = 3")));
        assertEquals("999999999999999", valor("SELECT protocolo FROM nfce WHERE codigo = 3"));
    }

    @Test
    void job30CartaoPorTefEPorPos() throws Exception {
        // tipo_tef 1 and 2 are each run on a fresh caixa built by fiscal, so the unfiltered
        // SELECTs below see one nfce row per pass.
        for (int tipo = 1; tipo <= 2; tipo++) {
            PDV pdv = fiscal(certificado, "tipo_tef = " + tipo);
            digitar(campo(pdv, "codigoproduto"), "789100");
            naTela(() -> {
                // A payment of 10.00 with tipo 3 is placed in the list before encerrarOperacao(3,
                // false), bypassing the payment screen. Both calls run on the event thread.
                pdv.getListaPag().add(new FormaPagamento(3, "03", new BigDecimal("10.00")));
                pdv.encerrarOperacao(3, false);
            });
            aguardar(() -> "A".equals(valor("SELECT status FROM nfce")));
            String xml = xmlAutorizado(valor("SELECT chave_nfe FROM nfce"));
            // Tipo 1 must carry a card group with integration data and an authorisation code,
            // while tipo 2 carries only tpIntegra.
            assertTrue(xml.contains(tipo == 1 ? "<card><tpIntegra>1</tpIntegra><CNPJ>59438325000101</CNPJ><tBand>01</tBand><cAut>"
                    : "<card><tpIntegra>2</tpIntegra></card>"), xml);
            assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) valor("SELECT valor_credito FROM nfce")));
        }
    }

    @Test
    void job31ContingenciaNaFilaEAutorizadaPeloMonitor() throws Exception {
        // With permite_contingencia_automatica = 'S' the note goes to contingency instead of
        // failing. The nfce is marked X and a pending P row appears in nfce_contingencia.
        PDV pdv = fiscal(certificado, "permite_contingencia_automatica = 'S'");
        venderF1(pdv);
        aguardar(() -> "P".equals(valor("SELECT status FROM nfce_contingencia")));
        assertEquals("X", valor("SELECT status FROM nfce"));
        assertTrue(mensagens.contains("NFCe emitida em contingencia"), mensagens.toString());
        // The monitor is started with this PDV's WsDFe and caixa, and it must bring both rows to A
        // with a real protocolo.
        MainNFCeContingencia.initMonitor(pdv.getWsDFe(), pdv.getCaixa());
        aguardar(() -> "A".equals(valor("SELECT status FROM nfce")));
        assertEquals("A", valor("SELECT status FROM nfce_contingencia"));
        assertTrue(((String) valor("SELECT protocolo FROM nfce")).matches("\\d{15}"));
    }

    @Test
    void job32TabelaIbptVencidaBaixadaDoDropbox() throws Exception {
        Path pasta = Files.createTempDirectory("dropbox");
        Files.createDirectories(pasta.resolve("TABELAIBPT"));
        Files.writeString(pasta.resolve("TABELAIBPT/TabelaIBPTaxPB24.2.A.csv"),
                "codigo;ex;tipo;descricao;nacionalfederal;importadosfederal;estadual;municipal;vigenciainicio;vigenciafim;chave;versao;fonte\n"
                + "22030000;;0;\"Cervejas; de malte\";4.20;6.30;18.00;0.00;01/01/2024;31/12/2099;A1B2C3;24.2.A;IBPT\n");
        // Port 0 lets the system pick a free port, which is read back when config.properties is
        // pointed at the server.
        HttpServer dropbox = DropboxLocal.iniciar(pasta, 0);
        try {
            // An empty op.access.token must skip the download and leave ibpt empty. The second
            // pass, with a token, must import the row and load it into the PDV's IBPT list.
            for (String token : new String[]{"", "token-da-loja"}) {
                novoCaixa();
                Files.writeString(Path.of(System.getProperty("user.dir"), "conf/config.properties"),
                        "openpdv.dropbox=http://localhost:" + dropbox.getAddress().getPort() + "\n", java.nio.file.StandardOpenOption.APPEND);
                ajuste("op.modulo.fiscal", "Fiscal");
                ajuste("op.access.token", token);
                PDV pdv = abrir();
                if (token.isEmpty()) {
                    assertEquals(0L, valor("SELECT COUNT(*) FROM ibpt"));
                } else {
                    aguardar(() -> mensagens.contains("A tabela IBPT foi atualizada!"));
                    assertEquals("24.2.A", valor("SELECT versao FROM ibpt WHERE codigo = '22030000'"));
                    aguardar(() -> pdv.getListaIbpt().size() == 1);
                }
            }
        } finally {
            // The server is stopped in finally so a failed assertion does not leave its port
            // bound.
            dropbox.stop(0);
        }
    }

    @Test
    void job33LicencaVencidaParaECertificadoCarrega() throws Exception {
        novoCaixa();
        Files.writeString(Path.of(System.getProperty("user.dir"), "conf/licence.json"),
                "{\"data_limite\":\"" + Biblioteca.encode("2020-01-01 00:00:00") + "\"}");
        assertNull(abrir());
        assertEquals(0, saida);
        assertTrue(mensagens.contains("Sistema com licença vencida!\nData do vencimento: 2020-01-01 00:00:00"), mensagens.toString());
        // The licence file is deleted before the second half, which then falls back to the online
        // check and loads a valid certificate.
        new File(System.getProperty("user.dir"), "conf/licence.json").delete();

        PDV pdv = fiscal(certificado, null);
        assertTrue(mensagens.contains("Licença Online") && mensagens.contains("Licença local não encontrada ou inválida!"), mensagens.toString());
        assertTrue(pdv.getWsDFe().getCertificado().isValido());
    }
}
