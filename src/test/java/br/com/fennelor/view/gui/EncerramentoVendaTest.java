/*
 * Drives the real PDV window through the end of a sale: finishing with F1 or the quick-sale and
 * crediario buttons, cancelling one item or the whole operation, printing, and swapping the
 * product image in the side panel. Each test calls novoCaixa, seeds rows with the produto, sql and
 * ajuste helpers from InicioEVendaTest, and then calls abrir. It acts through keys, clicks and
 * typed codes, then checks both the widgets and the database rows. The harness's mensagens
 * collection holds the dialog texts that the assertions look for. fechar runs after every test.
 */
package br.com.fennelor.view.gui;

import static br.com.fennelor.support.PdvHarness.*;
import static br.com.fennelor.view.gui.InicioEVendaTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import net.sf.jasperreports.view.JasperViewer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 9–14: finishing, cancelling and printing a sale without the fiscal module. */
class EncerramentoVendaTest {

    @AfterEach
    void depois() throws Exception {
        fechar();
    }

    /**
     * Turns whatever valor returns into a BigDecimal through its string form, so a numeric column
     * compares the same whatever Java type comes back. The callers use compareTo, so 17 and 17.00
     * count as equal. A null result becomes the text "null" and throws NumberFormatException.
     */
    static BigDecimal numero(String sql, Object... p) throws Exception {
        return new BigDecimal(String.valueOf(valor(sql, p)));
    }

    @Test
    void vendaAVistaGravaBaixaEstoqueSaldoESerie() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        produto(40, "400", "6.00", "50", "UN", "1");
        produto(41, "401", "1.00", "50", "UN", "1");
        produto(42, "402", "1.00", "50", "UN", "1");
        // Products 41 and 42 become insumos of product 40, so selling 40 also moves their stock.
        // Only 42's stock is checked below.
        sql("INSERT INTO produto_insumo (codigo_produto, codigo_produto_insumo) VALUES (40, 41), (40, 42)");
        PDV pdv = abrir();
        // "2*" sets the quantity for the next code only, so each code below is sold twice.
        digitar(campo(pdv, "codigoproduto"), "2*");
        digitar(campo(pdv, "codigoproduto"), "789100");
        digitar(campo(pdv, "codigoproduto"), "2*");
        digitar(campo(pdv, "codigoproduto"), "400");
        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
        assertTrue(mensagens.contains("Venda realizada com sucesso!"), mensagens.toString());
        assertEquals("A", valor("SELECT status FROM nfce"));
        // Total traced: 2 × 2.50 = 5.00, plus 2 × 6.00 = 12.00, gives 17.00.
        assertEquals(0, new BigDecimal("17.00").compareTo(numero("SELECT valor_total FROM nfce WHERE numero_nfe = 1")));
        // 100 − 2 = 98 for the plain product. Product 40 keeps 50, while its insumo 42 drops from
        // 50 to 48.
        assertEquals(0, new BigDecimal("98").compareTo(numero("SELECT saldo FROM produto WHERE codigo = 10")));
        assertEquals(0, new BigDecimal("50").compareTo(numero("SELECT saldo FROM produto WHERE codigo = 40")));
        assertEquals(0, new BigDecimal("48").compareTo(numero("SELECT saldo FROM produto WHERE codigo = 42")));
        // The cash payment (tipo 1) adds the full 17.00 to that caixa's fechamento saldo.
        assertEquals(0, new BigDecimal("17.00").compareTo(numero("SELECT saldo FROM fechamento WHERE codigo_tipo_pagamento = 1")));
        assertEquals(2L, valor("SELECT COUNT(*) FROM nfce_item WHERE cancelada = 'N'"));
        // After a finished sale the next numeracao is shown, the item table is emptied and the
        // total goes back to zero.
        assertEquals("2", ((JLabel) campo(pdv, "numeracao")).getText());
        assertEquals(0, tabela(pdv).getRowCount());
        assertEquals("R$ 0,00", texto(pdv, "valortotalvenda"));
    }

    @Test
    void acimaDoLimiteSemDocumentoPedeOCliente() throws Exception {
        novoCaixa();
        produto(30, "300", "600.00", "10", "UN", "1");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "300");
        clicar(campo(pdv, "vendarapida"));
        // One item at 600.00 is over the 500,00 limit and no client is set, so the client form
        // opens and no nfce row is written.
        assertTrue(mensagens.contains("Vendas acima de 500,00 deve ser informado o cliente final"), mensagens.toString());
        janela(PDVCadastraClienteGUI.class).dispose();
        assertEquals(0L, valor("SELECT COUNT(*) FROM nfce"));
    }

    @Test
    void crediarioPedeClienteEGeraParcelasECarne() throws Exception {
        novoCaixa();
        produto(10, "789100", "100.00", "100", "UN", "1");
        sql("INSERT INTO cliente (codigo, nome, cpf) VALUES (2, 'Maria', '12345678909')");
        ajuste("op.pdv.crediario", "true");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "789100");
        tecla(pdv.getRootPane(), KeyEvent.VK_F2);
        // F2 with no client set only opens the client form. The client is then set directly on the
        // event thread before the crediario button is used.
        assertTrue(mensagens.contains("Por favor, cadastre ou selecione um cliente para o crediario!"));
        janela(PDVCadastraClienteGUI.class).dispose();
        naTela(() -> pdv.setCliente(pdv.getClienteDAO().getClientePorID(2)));
        // "3" is the reply later taken as the number of parcels, matching the three crediario rows
        // asserted below.
        responder("3", 0);
        clicar(campo(pdv, "crediario"));
        assertEquals(3L, valor("SELECT COUNT(*) FROM crediario WHERE codigo_cliente = 2"));
        // 3 × 33.33 is 99.99, a cent short of 100.00, and the row checked carries 33.34.
        assertEquals(0, new BigDecimal("33.34").compareTo(numero("SELECT valor_total FROM crediario WHERE numeracao = 12")));
        assertEquals(0, new BigDecimal("100.00").compareTo(numero("SELECT valor_crediario FROM nfce")));
        // The crediario path opens a JasperViewer, and it is disposed here so no window outlives
        // the test.
        janela(JasperViewer.class).dispose();
    }

    @Test
    void cancelaItemSelecionado() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        PDV pdv = abrir();
        // F5 with an empty sale is pressed first. It must add nothing before the two items are
        // typed.
        tecla(pdv.getRootPane(), KeyEvent.VK_F5);
        digitar(campo(pdv, "codigoproduto"), "789100");
        digitar(campo(pdv, "codigoproduto"), "789100");
        tecla(pdv.getRootPane(), KeyEvent.VK_F5);
        // The second F5 has two items but no selected row, so it only shows the warning.
        assertTrue(mensagens.contains("Não há itens selecionados para cancelar"), mensagens.toString());
        javax.swing.JTable tabela = tabela(pdv);
        naTela(() -> tabela.setRowSelectionInterval(0, 0));
        clicar(campo(pdv, "cancelar_itens"));
        // The cancelled row stays in the table, relabelled, and only the remaining 2.50 counts in
        // the total.
        assertEquals("Item cancelado", tabela(pdv).getValueAt(0, 1));
        assertEquals("R$ 2,50", texto(pdv, "valortotalvenda"));
        assertEquals(1L, valor("SELECT COUNT(*) FROM nfce_item WHERE cancelada = 'S'"));
    }

    @Test
    void cancelaVendaComConfirmacao() throws Exception {
        novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        PDV pdv = abrir();
        // Cancelling with nothing typed only reports that there is no pending operation.
        clicar(campo(pdv, "cancelaroperacao"));
        assertTrue(mensagens.contains("Não há operações pendentes!"));
        digitar(campo(pdv, "codigoproduto"), "789100");
        tecla(pdv.getRootPane(), KeyEvent.VK_ESCAPE);
        assertTrue(mensagens.contains("Deseja realmente cancelar operação?"));
        // ESC with an item open asks for confirmation, marks the nfce as C and the items as
        // cancelled, and leaves numeracao at 1 instead of advancing it.
        assertEquals("C", valor("SELECT status FROM nfce"));
        assertEquals(0L, valor("SELECT COUNT(*) FROM nfce_item WHERE cancelada = 'N'"));
        assertEquals(0, tabela(pdv).getRowCount());
        assertEquals("1", ((JLabel) campo(pdv, "numeracao")).getText());
    }

    @Test
    void imprimeConformeOAjuste() throws Exception {
        Path home = novoCaixa();
        produto(10, "789100", "2.50", "100", "UN", "1");
        ajuste("op.impressao", "PERGUNTAR");
        PDV pdv = abrir();
        digitar(campo(pdv, "codigoproduto"), "789100");
        // The reply 1 is queued before F1 so the "print?" question raised by op.impressao =
        // PERGUNTAR is answered without user input.
        responder(1);
        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
        assertTrue(mensagens.contains("Deseja imprimir venda?"), mensagens.toString());
        // Calls imprimir on the turno's first nfce with "P", which must leave a non-empty PDF
        // named after its chave under the home returned by novoCaixa.
        naTela(() -> pdv.imprimir(pdv.getNfceDAO().listarPorTurno(pdv.getTurno().getCodigo_turno()).get(0), "P", false));
        String chave = (String) valor("SELECT chave_nfe FROM nfce");
        assertTrue(new File(home.toFile(), "nfce/documentos/PDF/" + chave + ".pdf").length() > 0);
        // The "J" mode opens a JasperViewer instead, which is then disposed.
        naTela(() -> pdv.imprimir(pdv.getNfceDAO().listarPorTurno(pdv.getTurno().getCodigo_turno()).get(0), "J", false));
        janela(JasperViewer.class).dispose();
    }

    @Test
    void logoEImagemDoProduto() throws Exception {
        Path home = novoCaixa();
        File logo = home.resolve("logo.png").toFile();
        // A 40×20 PNG is written as the op.logo file. The panel icon is still expected to be 480
        // wide, so the logo is not shown at its file size.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", logo);
        ByteArrayOutputStream imagem = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", imagem);
        produto(10, "789100", "2.50", "100", "UN", "1");
        sql("INSERT INTO produto_imagem (codigo_produto, imagem) VALUES (10, ?)", (Object) imagem.toByteArray());
        produto(11, "789111", "1.00", "100", "UN", "1");
        // Product 11 gets bytes that are not an image. Typing it still adds a row, while the label
        // keeps product 10's 10-pixel image.
        sql("INSERT INTO produto_imagem (codigo_produto, imagem) VALUES (11, ?)", (Object) "sem imagem".getBytes());
        ajuste("op.logo", logo.getPath());
        PDV pdv = abrir();
        JLabel label = (JLabel) ((JPanel) campo(pdv, "painelHoteleiro")).getComponent(0);
        Icon principal = label.getIcon();
        assertEquals(480, principal.getIconWidth());
        digitar(campo(pdv, "codigoproduto"), "789100");
        assertEquals(10, label.getIcon().getIconWidth());
        digitar(campo(pdv, "codigoproduto"), "789111");
        assertEquals(2, tabela(pdv).getRowCount());
        assertEquals(10, label.getIcon().getIconWidth());
        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
        // After F1 finishes the sale, the label returns to the very Icon object it showed at
        // start.
        assertSame(principal, label.getIcon());
    }
}
