/*
 * Runs the hotel module through the real PDV window: room-type tiles and the rooms table, booking
 * a room, posting consumption to a booked room, check-out, and the booking form's room list and
 * date check. Before each test it enables op.modulo.hoteleiro and seeds two room types, three
 * rooms (201 with codigo_status 2, the others 1) and one product priced 5.00 that is reachable by
 * two barcodes. A double-click on a room row raises a choice dialog. The reply queued with
 * responder beforehand picks the action: 1 for posting products, 0 for check-out, while a free
 * room opens ReservaGUI. The pdv and quartos fields hold the window and its rooms table across the
 * private helpers.
 */
package br.com.hoteleiro;

import static br.com.fennelor.support.PdvHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import br.com.fennelor.view.gui.PDV;
import br.com.hoteleiro.infra.beans.Quarto;
import br.com.hoteleiro.infra.beans.StatusDisponibilidade;
import br.com.hoteleiro.infra.renderers.StatusCellRenderer;
import br.com.hoteleiro.view.reservas.ReservaGUI;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Módulo hoteleiro (jobs 24–27) pela tela real do PDV. */
class HoteleiroTest {

    private static final String PACOTE = "7891012"; // multiplicador 12
    /**
     * The single-unit barcode of product 10 (multiplier 1).
     */
    private static final String UNIDADE = "7891000";

    private PDV pdv;
    private JTable quartos;

    @BeforeEach
    void abrirCaixa() throws Exception {
        novoCaixa();
        sql("UPDATE ajuste SET valor = 'true' WHERE chave = 'op.modulo.hoteleiro'");
        sql("INSERT INTO tipo_quarto (codigo, nome, descricao, valor_diaria) VALUES (1, 'Standard', 'Quarto Standard', 90.00), (2, 'Luxo', 'Suíte Luxo', 250.00)");
        sql("INSERT INTO quarto (codigo, numero, codigo_tipo_quarto, codigo_status) VALUES (1, '101', 1, 1), (2, '102', 1, 1), (3, '201', 2, 2)");
        sql("INSERT INTO produto (codigo, descricao, preco_venda, saldo) VALUES (10, 'Refrigerante', 5.00, 1000)");
        sql("INSERT INTO codigo_barras (codigo_barras, codigo_produto, multiplicador) VALUES (?, 10, 1), (?, 10, 12)", UNIDADE, PACOTE);
        pdv = abrir();
        quartos = campo(pdv, "tabelaQuartos");
    }

    @AfterEach
    void fecharCaixa() throws Exception {
        fechar();
    }

    @Test
    void job24TiposDeQuartoListamSeusQuartos() throws Exception {
        JPanel tiles = campo(pdv, "painelTipoQuarto");
        assertEquals(2, tiles.getComponentCount());
        // The Luxo tile is red because its only room, 201, starts with codigo_status 2. The table
        // then shows only the two Standard rooms.
        assertEquals(new Color(215, 68, 62), tiles.getComponent(1).getBackground(), "Luxo sem quarto livre fica vermelho");
        assertNotEquals(new Color(215, 68, 62), tiles.getComponent(0).getBackground());

        assertEquals(2, quartos.getRowCount());
        assertEquals("101", quartos.getValueAt(0, 2));
        // Column 0 holds a StatusDisponibilidade drawn by StatusCellRenderer, and column 2 holds
        // the room number.
        Component status = quartos.getCellRenderer(0, 0).getTableCellRendererComponent(quartos, quartos.getValueAt(0, 0), false, false, 0, 0);
        assertInstanceOf(StatusCellRenderer.class, status);
        assertEquals("Disponível", ((JLabel) status).getText());

        // Clicking the Luxo tile finds no room to list, so it only warns and leaves the two
        // Standard rows in place.
        clicar(tiles.getComponent(1));
        assertTrue(mensagens.contains("Não há quartos cadastrados"));
        assertEquals(2, quartos.getRowCount());
    }

    @Test
    void job25ReservaMarcaQuartoOcupado() throws Exception {
        reservar("101", "180,00");

        assertTrue(mensagens.contains("Reserva realizada com sucesso para o Quarto: 101"));
        assertEquals("ABERTO", valor("SELECT status FROM reserva WHERE codigo_quarto = 1"));
        assertEquals(0, new BigDecimal("180.00").compareTo((BigDecimal) valor("SELECT valor_total FROM reserva WHERE codigo_quarto = 1")));
        // The booking is tied to client 1, although no client is chosen in the form.
        assertEquals(1, valor("SELECT codigo_cliente FROM reserva WHERE codigo_quarto = 1"));
        // Booking moves the room to codigo_status 2, and the table row shows "Ocupado".
        assertEquals(2, valor("SELECT codigo_status FROM quarto WHERE codigo = 1"));
        assertEquals("Ocupado", ((StatusDisponibilidade) quartos.getValueAt(0, 0)).getNome());
    }

    @Test
    void job26LancamentoVinculaVendaAReserva() throws Exception {
        reservar("101", "180,00");
        lancar("101", UNIDADE);

        assertTrue(mensagens.contains("Lançamento realizado com sucesso para o Quarto: 101"));
        // The posting's nfce is joined to its single item through reserva_lancamento.codigo_nfce.
        // After F1 the legend goes back to CAIXA LIVRE.
        assertEquals(1L, valor("SELECT COUNT(*) FROM reserva_lancamento l JOIN nfce_item i ON i.codigo_nfe = l.codigo_nfce"));
        JLabel legenda = campo(pdv, "labelStatusLegenda");
        assertEquals("CAIXA LIVRE", legenda.getText());

        responder(1);
        duploClique("101");
        assertEquals("(Lançamento) Quarto n°: 101", legenda.getText());
        // The reply 0 confirms the ESC question, so posting mode ends and the status goes back to
        // CAIXA_LIVRE.
        responder(0);
        tecla(pdv.getRootPane(), KeyEvent.VK_ESCAPE);
        assertTrue(mensagens.contains("Deseja sair do modo lançamento?"));
        assertEquals("CAIXA_LIVRE", PDV.getStatusMode().name());
    }

    @Test
    void job27CheckOutFechaReservaELiberaQuarto() throws Exception {
        reservar("101", "180,00");
        // 3 packs × 12 × 5.00 = 180 posted to the room.
        lancar("101", "3*", PACOTE);

        responder(0);
        duploClique("101");
        JTable itens = campo(pdv, "tabela");
        assertEquals(2, itens.getRowCount(), "tarifa + produto lançado");
        // Check-out lists the room rate of 180,00 and the posted 180, giving 360.
        assertEquals(0, new BigDecimal("360.00").compareTo(campo(pdv, "totalVenda")));

        // In check-out mode typing a product is refused and the item count stays 2.
        digitar(campo(pdv, "codigoproduto"), UNIDADE);
        assertTrue(mensagens.stream().anyMatch(m -> m.startsWith("Não é possível lançar produtos no modo check-out")));
        assertEquals(2, itens.getRowCount());

        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
        assertTrue(mensagens.contains("Check-out realizado com sucesso!"));
        assertEquals("FECHADO", valor("SELECT status FROM reserva WHERE codigo_quarto = 1"));
        assertEquals(1, valor("SELECT codigo_status FROM quarto WHERE codigo = 1"));
        assertEquals(0, new BigDecimal("360").compareTo((BigDecimal) valor("SELECT valor_total FROM check_out")));
        assertEquals(0, new BigDecimal("360").compareTo((BigDecimal) valor("SELECT valor FROM transacao WHERE codigo_tipo_pagamento = 1")));
        // The fechamento saldo adds both payments: 180 from the posting and 360 from the
        // check-out.
        assertEquals(0, new BigDecimal("540").compareTo((BigDecimal) valor("SELECT saldo FROM fechamento WHERE codigo_tipo_pagamento = 1")),
                "lançamento (180) + check-out (360) no caixa");
        assertEquals(0, new BigDecimal("180").compareTo((BigDecimal) valor("SELECT valor_total FROM reserva_lancamento_item")));
        assertEquals(0, itens.getRowCount());
        assertEquals("Disponível", ((StatusDisponibilidade) quartos.getValueAt(0, 0)).getNome());
    }

    @Test
    void checkOutRepeteLancamentosComMultiplicadorESemOsCancelados() throws Exception {
        reservar("101", "180,00");
        lancar("101", "3*", PACOTE);
        lancar("101", "2*", UNIDADE);
        // A third posting is opened, then cancelled with ESC, so its nfce ends as C.
        responder(1);
        duploClique("101");
        digitar(campo(pdv, "codigoproduto"), UNIDADE);
        responder(1);
        tecla(pdv.getRootPane(), KeyEvent.VK_ESCAPE);
        assertTrue(mensagens.contains("Deseja realmente cancelar operação?"));
        assertEquals("C", valor("SELECT status FROM nfce ORDER BY codigo DESC LIMIT 1"));

        responder(0);
        duploClique("101");
        JTable itens = campo(pdv, "tabela");
        // Only the two kept postings are repeated: 36 and 2 units at 5,00 after the 180 rate,
        // giving 180 + 180 + 10 = 370.
        assertEquals(3, itens.getRowCount());
        assertEquals("36 x 5,00", itens.getValueAt(1, 2), "3 pacotes de 12");
        assertEquals("2 x 5,00", itens.getValueAt(2, 2));
        assertEquals(0, new BigDecimal("370.00").compareTo(campo(pdv, "totalVenda")), "180 + 36 x 5 + 2 x 5");
    }

    @Test
    void reservaOfereceSoQuartosLivresEValidaDatas() throws Exception {
        reservar("101", "180,00");
        ReservaGUI gui = abrirReserva("102");
        JComboBox<Quarto> combo = campo(gui, "comboQuarto");
        // 101 is occupied after the first booking, and 201 started with codigo_status 2, so only
        // 102 is offered.
        assertEquals(1, combo.getItemCount(), "101 já está ocupado");
        assertEquals("102", ((Quarto) combo.getSelectedItem()).getNumero());

        JTextField saida = campo(gui, "campoSaida");
        // Setting the exit date to today makes it not later than the entry date, so confirming
        // with a value is refused, no booking is added and room 102 keeps codigo_status 1.
        naTela(() -> saida.setText(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        digitar(campo(gui, "campoValor"), "90,00");
        assertTrue(mensagens.contains("A data de saída deve ser posterior à data de entrada!"));
        assertEquals(1L, valor("SELECT COUNT(*) FROM reserva"));
        assertEquals(1, valor("SELECT codigo_status FROM quarto WHERE codigo = 2"));
        naTela(gui::dispose);
    }

    private void duploClique(String numero) throws Exception {
        naTela(() -> {
            // Selects every row whose number matches. With no match, no row is selected but the
            // double-click still happens.
            for (int i = 0; i < quartos.getRowCount(); i++) {
                if (numero.equals(quartos.getValueAt(i, 2))) {
                    quartos.setRowSelectionInterval(i, i);
                }
            }
        });
        // clicar with count 2 sends the double-click that raises the room's action.
        clicar(quartos, 2);
    }

    private ReservaGUI abrirReserva(String numero) throws Exception {
        duploClique(numero);
        // Used on a free room, where the double-click opens the booking form.
        return janela(ReservaGUI.class);
    }

    private void reservar(String numero, String valor) throws Exception {
        // Typing the value in campoValor is what completes the booking. Tests check the reserva
        // row straight after.
        digitar(campo(abrirReserva(numero), "campoValor"), valor);
    }

    /** "Lançar Produtos" no quarto, os códigos digitados e F1. */
    private void lancar(String numero, String... codigos) throws Exception {
        // Reply 1 selects posting in the room dialog. The codes are typed in order, so a "3*"
        // prefix applies to the code that follows it.
        responder(1);
        duploClique(numero);
        for (String codigo : codigos) {
            digitar(campo(pdv, "codigoproduto"), codigo);
        }
        tecla(pdv.getRootPane(), KeyEvent.VK_F1);
    }
}
