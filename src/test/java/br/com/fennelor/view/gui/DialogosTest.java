/*
 * End-to-end tests of the dialogs reached from the sale screen, most opened once by a function key
 * and once by clicking the matching control. Each test starts on a new caixa with two products and
 * their barcodes: one at 10.00 with stock 100 and one at 7.50 with stock 5. It then opens the
 * screen as user 1 and closes every window afterwards. Fields and buttons are reached by private
 * field name through campo, and validation messages are awaited among the texts the harness
 * records. Results are checked both on the screen and in the database.
 */
package br.com.fennelor.view.gui;

import static br.com.fennelor.support.PdvHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.dao.UsuarioDAO;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 15–23: the dialogs opened from the sale screen, by key and by click. */
class DialogosTest {

    private Path home;
    private PDV pdv;
    /**
     * The product code field; typing a code and pressing Enter on it is how items enter the sale.
     */
    private JTextField codigo;

    @BeforeEach
    void abrirCaixa() throws Exception {
        home = novoCaixa();
        sql("INSERT INTO produto (codigo, descricao, preco_venda, saldo) VALUES (1, 'ARROZ TIPO 1', 10.00, 100), (2, 'FEIJAO PRETO', 7.50, 5)");
        sql("INSERT INTO codigo_barras (codigo_barras, codigo_produto) VALUES ('7890001', 1), ('7890002', 2)");
        pdv = abrir();
        codigo = campo(pdv, "codigoproduto");
    }

    @AfterEach
    void fecharCaixa() throws Exception {
        fechar();
    }

    /**
     * Each code is confirmed on its own. A "3*" entry before a barcode sets the quantity of the
     * next item, so "3*" then 7890001 makes a 30.00 sale.
     */
    private void vender(String... codigos) throws Exception {
        for (String c : codigos) {
            digitar(codigo, c);
        }
    }

    /**
     * Shadows the harness tecla so tests pass only the key code. The fully qualified call avoids
     * calling this method again.
     */
    private void tecla(int keyCode) throws Exception {
        br.com.fennelor.support.PdvHarness.tecla(pdv.getRootPane(), keyCode);
    }

    private void clicarNaTela(String componente) throws Exception {
        clicar(campo(pdv, componente));
    }

    /**
     * The click is posted with invokeLater, so a modal dialog the button opens does not block the
     * test; esperar lets it show and be answered.
     */
    private static void apertar(Object dialogo, String botao) throws Exception {
        AbstractButton b = campo(dialogo, botao);
        SwingUtilities.invokeLater(b::doClick);
        esperar();
    }

    /**
     * Sets the text without pressing Enter, for a value that is read only when another field is
     * confirmed.
     */
    private static void preencher(Object dialogo, String nome, String texto) throws Exception {
        JTextField f = campo(dialogo, nome);
        naTela(() -> f.setText(texto));
    }

    /**
     * Retries esperar up to 30 times, about 5.4 s, and on failure puts every recorded message in
     * the assertion text.
     */
    private static void viu(String mensagem) throws Exception {
        for (int i = 0; i < 30 && !mensagens.contains(mensagem); i++) {
            esperar();
        }
        assertTrue(mensagens.contains(mensagem), mensagem + " em " + mensagens);
    }

    private static BigDecimal decimal(String sql, Object... parametros) throws Exception {
        // valor returns whatever type the driver gives. Going through String.valueOf lets numeric
        // columns be compared as BigDecimal; a null result makes the constructor throw.
        return new BigDecimal(String.valueOf(valor(sql, parametros)));
    }

    private static void fecharJanela(Window w) throws Exception {
        naTela(w::dispose);
        esperar();
    }

    @Test
    void job15PagamentosCobremOTotalEDinheiroDaTroco() throws Exception {
        vender("3*", "7890001");
        tecla(KeyEvent.VK_F3);
        PDVFormasPagamento f = janela(PDVFormasPagamento.class);
        JComboBox<?> tipo = campo(f, "tipoPagamento");
        // A zero payment is refused. Index 1 is a non-cash type, stored later as valor_credito,
        // and it cannot exceed the 30.00 still due, so 40 is refused and 10 leaves 20,00.
        digitar(campo(f, "valor"), "0");
        viu("Informe um valor maior que zero!");
        naTela(() -> tipo.setSelectedIndex(1));
        digitar(campo(f, "valor"), "40");
        viu("Somente o pagamento em dinheiro pode ultrapassar o valor restante!");
        digitar(campo(f, "valor"), "10");
        assertEquals("20,00", ((JLabel) campo(f, "labelRestante")).getText());
        // Index 0 is cash. Paying the exact 20 completes the sale: the dialog closes, the status
        // 'A' row holds 10 credit and 20 cash, and the screen total returns to zero.
        naTela(() -> tipo.setSelectedIndex(0));
        digitar(campo(f, "valor"), "20");
        viu("Venda realizada com sucesso!");
        assertFalse(f.isShowing());
        assertEquals(0, decimal("SELECT valor_credito FROM nfce WHERE status = 'A'").compareTo(new BigDecimal("10")));
        assertEquals(0, decimal("SELECT valor_dinheiro FROM nfce WHERE status = 'A'").compareTo(new BigDecimal("20")));
        assertEquals(0, pdv.getTotalVenda().signum());

        // Second sale, 7.50, opened by click. Two cash payments of 5 reach 10.00, over by 2.50,
        // which only cash may do. The row stores the 10 tendered and 2.50 change.
        vender("7890002");
        clicarNaTela("finalizarVenda");
        f = janela(PDVFormasPagamento.class);
        digitar(campo(f, "valor"), "5");
        digitar(campo(f, "valor"), "5");
        viu("Troco R$ 2,50");
        assertEquals(0, decimal("SELECT valor_dinheiro FROM nfce WHERE valor_total = 7.50").compareTo(new BigDecimal("10")));
        assertEquals(0, decimal("SELECT valor_troco FROM nfce WHERE valor_total = 7.50").compareTo(new BigDecimal("2.50")));
    }

    @Test
    void job16IdentificaOuCadastraOCliente() throws Exception {
        tecla(KeyEvent.VK_F9);
        PDVCadastraClienteGUI c = janela(PDVCadastraClienteGUI.class);
        // An empty CPF/CNPJ is refused, and a valid formatted CPF enables the name field.
        digitar(campo(c, "cpfCnpj"), "");
        viu("Informe o CPF/CNPJ do cliente!");
        // The formatted CPF is stored as digits only, which is how the later SELECT finds the
        // client by '12345678909'.
        digitar(campo(c, "cpfCnpj"), "123.456.789-09");
        assertTrue(((JTextField) campo(c, "nome")).isEnabled());
        digitar(campo(c, "nome"), " ");
        viu("Informe o nome do cliente!");
        digitar(campo(c, "nome"), "Maria Souza");
        assertEquals("Maria Souza", ((JLabel) campo(pdv, "nomeCliente")).getText());
        assertEquals("Maria Souza", valor("SELECT nome FROM cliente WHERE cpf = '12345678909'"));

        // The sale client is reset to record 1. Identifying again by the unformatted CPF then
        // finds the client just saved instead of inserting a new one, so the count is 2: record 1
        // plus the new client.
        naTela(() -> pdv.setCliente(pdv.getClienteDAO().getClientePorID(1)));
        clicarNaTela("identificarCliente");
        digitar(campo(janela(PDVCadastraClienteGUI.class), "cpfCnpj"), "12345678909");
        assertEquals("Maria Souza", pdv.getCliente().getNome());
        assertEquals(2L, ((Number) valor("SELECT COUNT(*) FROM cliente")).longValue());
    }

    @Test
    void job17DescontoRepartidoEntreOsItens() throws Exception {
        // The total is 10.00 + 2 × 7.50 = 25.00. A discount of 25 is refused because it must be
        // below the total. A discount of 5 is split pro rata: the first item gets 10/25 of 5 =
        // 2.00, and the second drops from 15.00 to 12.00. The item discounts stored in the
        // database add up to 5.
        vender("7890001", "2*", "7890002");
        tecla(KeyEvent.VK_F6);
        PDVAcrescimoDescontoView d = janela(PDVAcrescimoDescontoView.class);
        digitar(campo(d, "valor"), "25");
        viu("O desconto deve ser menor que o total da venda!");
        digitar(campo(d, "valor"), "5");
        assertEquals(0, pdv.getTotalVenda().compareTo(new BigDecimal("20.00")));
        assertEquals("5,00", ((JLabel) campo(pdv, "descontoVenda")).getText());
        List<NFCE_ITEM> itens = pdv.getItemNFCETableModel().getListAll();
        assertEquals(0, itens.get(0).getVlr_desconto().compareTo(new BigDecimal("2.00")));
        assertEquals(0, itens.get(1).getVlr_total().compareTo(new BigDecimal("12.00")));
        assertEquals(0, decimal("SELECT SUM(vlr_desconto) FROM nfce_item").compareTo(new BigDecimal("5")));

        clicarNaTela("desconto_total");
        d = janela(PDVAcrescimoDescontoView.class);
        // The acrescimo button switches the dialog to a surcharge. "1,00" with a comma is
        // accepted, and the total goes from 20.00 to 21.00, so the earlier discount still applies.
        naTela(((AbstractButton) campo(d, "acrescimo"))::doClick);
        digitar(campo(d, "valor"), "1,00");
        assertEquals(0, pdv.getTotalVenda().compareTo(new BigDecimal("21.00")));
        assertEquals("1,00", ((JLabel) campo(pdv, "acrescimoVenda")).getText());
    }

    @Test
    void job18ConsultaPrecoEEstoque() throws Exception {
        tecla(KeyEvent.VK_F7);
        PDVConsultaProdutoView v = janela(PDVConsultaProdutoView.class);
        // An empty query is refused and unmatched text reports nothing found. Lowercase "feij"
        // matches by description, and the row shows barcode, description, comma-formatted price
        // and stock.
        digitar(campo(v, "pesquisa"), "");
        viu("Informe o código de barras ou a descrição do produto!");
        digitar(campo(v, "pesquisa"), "xyz");
        viu("Nenhum produto encontrado!");
        digitar(campo(v, "pesquisa"), "feij");
        JTable tabela = campo(v, "tabela");
        assertEquals(List.of("7890002", "FEIJAO PRETO", "7,50", "5"),
                List.of(tabela.getValueAt(0, 0), tabela.getValueAt(0, 1), tabela.getValueAt(0, 2), tabela.getValueAt(0, 3)));
        fecharJanela(v);

        // The same view opened by click also finds a product by exact barcode.
        clicarNaTela("consultarpreco");
        v = janela(PDVConsultaProdutoView.class);
        digitar(campo(v, "pesquisa"), "7890001");
        assertEquals("ARROZ TIPO 1", ((JTable) campo(v, "tabela")).getValueAt(0, 1));
    }

    @Test
    void job19PesquisaLancaOProdutoNaVenda() throws Exception {
        tecla(KeyEvent.VK_F4);
        PDVProdutoView p = janela(PDVProdutoView.class);
        digitar(campo(p, "pesquisa"), "arroz");
        JTable tabela = campo(p, "tabela");
        // Enter on the results table adds the product to the sale and closes the search: the total
        // becomes 10.00 and one nfce_item row is stored.
        SwingUtilities.invokeLater(() -> pressionar(tabela, KeyEvent.VK_ENTER));
        esperar();
        assertFalse(p.isShowing());
        assertEquals(0, pdv.getTotalVenda().compareTo(new BigDecimal("10.00")));
        assertEquals(1L, ((Number) valor("SELECT COUNT(*) FROM nfce_item")).longValue());

        clicarNaTela("lupa");
        assertTrue(janela(PDVProdutoView.class).isShowing());
    }

    @Test
    void job20FechamentoEncerraOTurnoEOPrograma() throws Exception {
        vender("7890001");
        tecla(KeyEvent.VK_F1);
        // This control opens the same closing view as F8; the view is closed here unused.
        clicarNaTela("movimentocaixa");
        fecharJanela(janela(PDVFechamentoView.class));
        tecla(KeyEvent.VK_F8);
        PDVFechamentoView f = janela(PDVFechamentoView.class);
        JTable tabela = campo(f, "tabela");
        // The first row is cash received, 10,00 from the one sale, and the second is withdrawals,
        // still 0,00.
        assertEquals(List.of("Dinheiro", "10,00"), List.of(tabela.getValueAt(0, 0), tabela.getValueAt(0, 1)));
        assertEquals(List.of("Sangrias", "0,00"), List.of(tabela.getValueAt(1, 0), tabela.getValueAt(1, 1)));
        // Closing the caixa ends the program with System.exit(0) on the event thread. The harness
        // refuses the exit and records it as saida 0, and shift 1 gets status F.
        apertar(f, "fecharCaixa");
        viu("Caixa fechado com sucesso!");
        esperar();
        assertEquals(0, saida);
        assertEquals("F", valor("SELECT status FROM turno WHERE sequencial = 1"));

        // Reopening on the same database starts shift 2.
        fechar();
        pdv = abrir();
        assertEquals("Turno: 2", ((JLabel) campo(pdv, "turnoSequencial")).getText());
    }

    @Test
    void job21SangriaESuprimentoMovemOSaldoEmDinheiro() throws Exception {
        vender("7890001");
        tecla(KeyEvent.VK_F1);
        tecla(KeyEvent.VK_F10);
        PDVSangriaSuprimentoGUI s = janela(PDVSangriaSuprimentoGUI.class);
        // Confirming the reason with no value is refused. The view starts in withdrawal mode, so
        // 4,00 with the reason "Deposito" is recorded as a sangria.
        digitar(campo(s, "motivo"), "Deposito");
        viu("Informe um valor maior que zero!");
        preencher(s, "valor", "4,00");
        digitar(campo(s, "motivo"), "Deposito");
        viu("Sangria registrada com sucesso!");

        // Deposit of 2,50 by click: the cash balance is 10.00 − 4.00 + 2.50 = 8.50. The withdrawal
        // row is stored with type S.
        clicarNaTela("sangriaSuprimento");
        s = janela(PDVSangriaSuprimentoGUI.class);
        naTela(((AbstractButton) campo(s, "suprimento"))::doClick);
        preencher(s, "valor", "2,50");
        digitar(campo(s, "motivo"), "Troco");
        viu("Suprimento registrado com sucesso!");
        assertEquals(0, decimal("SELECT saldo FROM fechamento WHERE codigo_tipo_pagamento = 1").compareTo(new BigDecimal("8.50")));
        assertEquals("S", valor("SELECT tipo FROM movimento_caixa WHERE motivo = 'Deposito'"));
    }

    @Test
    void job22PainelDeOperacoesGeraOPdfDaVenda() throws Exception {
        vender("7890001");
        tecla(KeyEvent.VK_F1);
        clicarNaTela("paineloperacoes");
        PDVPaineldeOperacoes p = janela(PDVPaineldeOperacoes.class);
        JTable tabela = campo(p, "tabela");
        assertEquals(1, tabela.getRowCount());
        // Without a selected row the button only asks for one. After row 0 is selected, exactly
        // one PDF appears in the home's nfce/documentos/PDF.
        apertar(p, "gerarPdf");
        viu("Selecione uma venda!");
        naTela(() -> tabela.setRowSelectionInterval(0, 0));
        apertar(p, "gerarPdf");
        try (var pdfs = Files.list(home.resolve("nfce/documentos/PDF"))) {
            assertEquals(1, pdfs.count());
        }
    }

    @Test
    void job23SupervisorLiberaCadaAcaoConformeSuaPermissao() throws Exception {
        // The new users take codes 2 and 3 after migrated user 1. Only user 3 gets a permission.
        // The operator's permissions are emptied in memory, so every guarded action asks for a
        // release.
        sql("INSERT INTO usuario (nome, login, senha) VALUES ('Operador', 'op', '1'), ('Supervisor', 'sup', '2')");
        sql("INSERT INTO usuario_permissao (codigo_usuario, permissao) VALUES (3, '3.5')");
        Usuario operador = new UsuarioDAO().get("2");
        operador.setPermissoes(List.of());
        naTela(() -> pdv.setUsuario(operador));

        // A wrong password is rejected. The supervisor's single permission covers the sangria
        // view, so the right password opens it.
        tecla(KeyEvent.VK_F10);
        liberar("sup", "x");
        viu("Login ou senha inválidos!");
        liberar("sup", "2");
        fecharJanela(janela(PDVSangriaSuprimentoGUI.class));

        // The same supervisor lacks permission to close the caixa, and only the admin login
        // releases it.
        tecla(KeyEvent.VK_F8);
        liberar("sup", "2");
        viu("Usuário sem permissão para esta operação!");
        liberar("admin", "admin");
        fecharJanela(janela(PDVFechamentoView.class));

        // The operations panel reports missing access first, then takes a release.
        clicarNaTela("paineloperacoes");
        viu("Usuário sem permissão de acesso!");
        liberar("admin", "admin");
        fecharJanela(janela(PDVPaineldeOperacoes.class));

        vender("7890001", "7890002");
        clicarNaTela("desconto_total");
        liberar("admin", "admin");
        fecharJanela(janela(PDVAcrescimoDescontoView.class));

        // Row 1 is the 7.50 item. Cancelling it brings the total back to 10.00 and marks the item
        // 'S' in the database.
        JTable tabela = campo(pdv, "tabela");
        naTela(() -> tabela.setRowSelectionInterval(1, 1));
        clicarNaTela("cancelar_itens");
        liberar("admin", "admin");
        assertEquals(0, pdv.getTotalVenda().compareTo(new BigDecimal("10.00")));
        assertEquals("S", valor("SELECT cancelada FROM nfce_item WHERE codigo_produto = 2"));

        // Cancelling the whole operation sets the note's status to C and zeroes the screen total.
        clicarNaTela("cancelaroperacao");
        liberar("admin", "admin");
        assertEquals("C", valor("SELECT status FROM nfce"));
        assertEquals(0, pdv.getTotalVenda().signum());
    }

    /**
     * Waits for the release dialog, fills the login without Enter, then types the password and
     * presses Enter to confirm.
     */
    private void liberar(String login, String senha) throws Exception {
        PDVValidarPermissaoGUI v = janela(PDVValidarPermissaoGUI.class);
        preencher(v, "login", login);
        digitar(campo(v, "senha"), senha);
    }
}
