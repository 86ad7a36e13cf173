/*
 * Covers the start of the PDV and item entry: the header labels, the missing-caixa exit, barcode
 * multipliers, product refusals and the settings that lift them, quantity prefixes, weight and
 * value entry, scale labels, the "$" fill, reopening an open sale and leaving with ESC. Its static
 * helpers produto, ajuste, texto and tabela are imported by the other PDV test classes. produto
 * writes a produto row plus one codigo_barras row, and ajuste changes an existing setting. Tests
 * type codes into codigoproduto and check the table, the total label and nfce_item.
 */
package br.com.fennelor.view.gui;

import static br.com.fennelor.support.PdvHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 1–8: start, item entry, open sale, leaving. */
class InicioEVendaTest {

    static void produto(int codigo, String barras, String preco, String saldo, String unidade, String multiplicador) throws Exception {
        // Only code, description, price and stock are written, so other produto columns keep their
        // database defaults. Tests change them afterwards with plain UPDATEs.
        sql("INSERT INTO produto (codigo, descricao, preco_venda, saldo) VALUES (?, ?, ?, ?)", codigo, "Produto " + codigo, new BigDecimal(preco), new BigDecimal(saldo));
        // The barcode row carries the unit and the multiplier. Each scan of the code sells that
        // many units of the product.
        sql("INSERT INTO codigo_barras (codigo_barras, codigo_produto, unidade_medida, multiplicador) VALUES (?, ?, ?, ?)", barras, codigo, unidade, new BigDecimal(multiplicador));
    }

    static void ajuste(String chave, String valor) throws Exception {
        // An UPDATE only, so a key with no existing ajuste row changes nothing and raises no
        // error.
        sql("UPDATE ajuste SET valor = ? WHERE chave = ?", valor, chave);
    }

    static String texto(PDV pdv, String campo) throws Exception {
        return ((JLabel) campo(pdv, campo)).getText();
    }

    static JTable tabela(PDV pdv) throws Exception {
        return campo(pdv, "tabela");
    }

    @AfterEach
    void depois() throws Exception {
        fechar();
    }

    @Test
    void iniciaEmBancoVazioEMostraOCaixa() throws Exception {
        novoCaixa();
        PDV pdv = abrir();
        assertEquals("Turno: 1", texto(pdv, "turnoSequencial"));
        assertEquals("1", texto(pdv, "codigoCaixa"));
        assertEquals("admin", texto(pdv, "nomeusuario"));
        assertEquals("1", texto(pdv, "numeracao"));
        assertTrue(texto(pdv, "dataAtual").endsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        assertTrue(mensagens.contains("Licença Online"), mensagens.toString());
        // Without the hoteleiro module, the first component of painelHoteleiro is the logo label
        // itself.
        assertTrue(((JPanel) campo(pdv, "painelHoteleiro")).getComponent(0) == campo(pdv, "logo"));
    }

    @Test
    void caixaInexistenteMostraErroESai() throws Exception {
        Path home = novoCaixa();
        // Pointing openpdv.pdv at caixa 9, which the fresh setup does not have, makes abrir return
        // null and exit with code 0.
        Files.writeString(home.resolve("conf/config.properties"), Files.readString(home.resolve("conf/config.properties")).replace("openpdv.pdv=1", "openpdv.pdv=9"));
        assertNull(abrir());
        assertTrue(mensagens.contains("Erro ao iniciar caixa"), mensagens.toString());
        assertEquals(0, saida);
    }

    @Test
    void vendeItemPeloCodigoDeBarrasComMultiplicador() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "CX", "12");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "789100");
        assertEquals(1, tabela(pdv).getRowCount());
        // One scan of the CX code sells 12 units: 12 × 2.50 = 30,00, and the item's quantidade is
        // stored as 12.
        assertEquals("R$ 30,00", texto(pdv, "valortotalvenda"));
        assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) valor("SELECT quantidade FROM nfce_item WHERE codigo_produto = 10")));
    }

    @Test
    void recusaCodigoDesconhecidoInativoUsoEConsumoESemSaldo() throws Exception {
        novoCaixa();
        produto(11, "111", "5.00", "10", "UN", "1");
        produto(12, "222", "5.00", "10", "UN", "1");
        produto(13, "333", "5.00", "1", "UN", "1");
        sql("UPDATE produto SET situacao = 'I' WHERE codigo = 11");
        sql("UPDATE produto SET uso_consumo = TRUE WHERE codigo = 12");
        PDV pdv = abrir();
        JTextField codigo = campo(pdv, "codigoproduto");
        // Each refusal must add no row. The last one uses "2*" so that two units are asked for
        // against a saldo of 1.
        digitar(codigo, "999");
        digitar(codigo, "111");
        digitar(codigo, "222");
        digitar(codigo, "2*");
        digitar(codigo, "333");
        assertEquals(0, tabela(pdv).getRowCount());
        assertEquals(0L, valor("SELECT COUNT(*) FROM nfce_item"));
        assertTrue(mensagens.contains("Codigo de barras não cadastrado!"), mensagens.toString());
        assertTrue(mensagens.contains("O produto INATIVO no sistema"), mensagens.toString());
        assertTrue(mensagens.contains("Produto não pode ser vendido pois está configurado como uso e consumo."), mensagens.toString());
        assertTrue(mensagens.contains("O produto 13 não possui saldo suficiente!"), mensagens.toString());
    }

    @Test
    void usoEConsumoEEstoqueNegativoLiberadosPelosAjustes() throws Exception {
        novoCaixa();
        produto(12, "222", "5.00", "0", "UN", "1");
        sql("UPDATE produto SET uso_consumo = TRUE WHERE codigo = 12");
        ajuste("op.listagem.usoeconsumo", "true");
        // op.listagem.usoeconsumo and op.estoque together let the uso-e-consumo product with saldo
        // 0 be sold.
        ajuste("op.estoque", "true");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "222");
        assertEquals(1, tabela(pdv).getRowCount());
    }

    @Test
    void quantidadeAntesDoCodigo() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        PDV pdv = abrir();
        JTextField codigo = campo(pdv, "codigoproduto");
        digitar(codigo, "3*");
        digitar(codigo, "789100");
        digitar(codigo, "*2");
        digitar(codigo, "789100");
        // "3*" gives 3 × 2.50 = 7.50 and "*2" gives 2 × 2.50 = 5.00, for 12,50. The quantity field
        // then goes back to 1.
        assertEquals("R$ 12,50", texto(pdv, "valortotalvenda"));
        assertEquals("1", ((JTextField) campo(pdv, "quantidade")).getText());
    }

    @Test
    void itemPorPesoPelaQuantidadeEPorValor() throws Exception {
        novoCaixa();
        produto(20, "200", "8.00", "100", "KG", "1");
        ajuste("op.venda.unidade.pdv", "Peso");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "200");
        // In Peso mode the code alone adds nothing until a weight is typed: 1,5 × 8.00 = 12,00.
        assertEquals(0, tabela(pdv).getRowCount());
        digitar(campo(pdv, "quantidade"), "1,5");
        assertEquals("R$ 12,00", texto(pdv, "valortotalvenda"));

        ajuste("op.venda.unidade.pdv", "Valor");
        digitar(campo(pdv, "codigoproduto"), "200");
        assertTrue(((JTextField) campo(pdv, "valorproduto")).isEditable());
        digitar(campo(pdv, "valorproduto"), "10,00");
        // In Valor mode the typed 10,00 is turned into a quantity of 10.00 / 8.00 = 1.25, and the
        // total becomes 12 + 10 = 22,00.
        assertEquals(0, new BigDecimal("1.25").compareTo((BigDecimal) valor("SELECT quantidade FROM nfce_item WHERE item = 2")));
        assertEquals("R$ 22,00", texto(pdv, "valortotalvenda"));
    }

    @Test
    void barraAbreOValorParaQualquerProduto() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        PDV pdv = abrir();
        // The leading "/" opens the price field, and the typed 4,00 replaces the 2.50 list price.
        digitar(campo(pdv, "codigoproduto"), "/789100");
        digitar(campo(pdv, "valorproduto"), "4,00");
        assertEquals("R$ 4,00", texto(pdv, "valortotalvenda"));
    }

    @Test
    void etiquetaDeBalancaPorPesoEPorValor() throws Exception {
        novoCaixa();
        produto(123, "123", "8.00", "100", "KG", "1");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "2000123012500");
        // At 8.00 per KG, a total of 10,00 means 1.25 kg was read from the first label.
        assertEquals("R$ 10,00", texto(pdv, "valortotalvenda"));
        ajuste("op.balanca.venda", "1");
        digitar(campo(pdv, "codigoproduto"), "2000123020000");
        // With op.balanca.venda = 1 the second label yields 2.5 kg, adding 20,00 for a total of
        // 30,00.
        assertEquals(0, new BigDecimal("2.5").compareTo((BigDecimal) valor("SELECT quantidade FROM nfce_item WHERE item = 2")));
        assertEquals("R$ 30,00", texto(pdv, "valortotalvenda"));
    }

    @Test
    void cifraoGeraVendaAteOLimiteMenosCinquenta() throws Exception {
        novoCaixa();
        produto(30, "300", "100.00", "100", "UN", "1");
        produto(31, "301", "1.00", "100", "UN", "1");
        sql("UPDATE produto SET csosn = 500 WHERE codigo = 31");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "$");
        assertEquals(5, tabela(pdv).getRowCount());
        // Five rows at 500,00 match five units of product 30 at 100.00. Product 31, with csosn
        // 500, added nothing.
        assertEquals("R$ 500,00", texto(pdv, "valortotalvenda"));
        sql("UPDATE produto SET csosn = 500");
        // Once every product has csosn 500, the second "$" must return within 20 seconds with the
        // CSOSN message and leave the five rows as they were.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> digitar(campo(pdv, "codigoproduto"), "$"));
        assertTrue(mensagens.contains("CSOSN não configurado ou inválido!"), mensagens.toString());
        assertEquals(5, tabela(pdv).getRowCount());
    }

    @Test
    void vendaAbertaVoltaNoProximoInicio() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "789100");
        digitar(campo(pdv, "codigoproduto"), "789100");
        // Closing with two items open and reopening must restore both rows and the 5,00 total.
        // After F1 finishes the sale, a further reopen starts empty.
        fechar();
        pdv = abrir();
        assertEquals(2, tabela(pdv).getRowCount());
        assertEquals("R$ 5,00", texto(pdv, "valortotalvenda"));
        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
        fechar();
        assertEquals(0, tabela(abrir()).getRowCount());
    }

    @Test
    void escSemItensPerguntaESai() throws Exception {
        novoCaixa();
        PDV pdv = abrir();
        // The reply 1 queued before the first ESC keeps the caixa open, so saida stays null. The
        // second ESC has no queued reply and ends with saida 0.
        responder(1);
        tecla(pdv.getRootPane(), KeyEvent.VK_ESCAPE);
        assertNull(saida);
        tecla(pdv.getRootPane(), KeyEvent.VK_ESCAPE);
        assertTrue(mensagens.contains("Deseja realmente sair do caixa?"));
        assertEquals(0, saida);
    }
}
