/*
 * Loads the current turn's sales once through the NFC-e DAO and lists number, issue date,
 * customer, total and status. The three buttons send the selected sale to pdv.imprimir with codes
 * I, P and J respectively. The selected table row indexes straight into vendas.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.NFCE;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Vendas do turno atual, com impressão, PDF ou visualização da venda escolhida. Não é modal, para
 * que o visualizador do relatório possa ser usado com o painel aberto.
 */
public class PDVPaineldeOperacoes extends PDVDialogo {

    private final PDV pdv;
    /**
     * Snapshot taken at construction; sales made while the panel is open do not appear until it is
     * opened again.
     */
    private final List<NFCE> vendas;

    private JTable tabela;
    private JButton imprimir;
    private JButton gerarPdf;
    private JButton visualizar;

    public PDVPaineldeOperacoes(PDV pdv) {
        super(pdv, false, "Painel de Opera\u00e7\u00f5es - Turno " + pdv.getTurno().getSequencial());
        this.pdv = pdv;
        // Queried by codigo_turno, while the title shows the sequencial.
        this.vendas = pdv.getNfceDAO().listarPorTurno(pdv.getTurno().getCodigo_turno());
        initComponents();
    }

    private void initComponents() {
        DefaultTableModel modelo = tabela("N\u00famero", "Emiss\u00e3o", "Cliente", "Total R$", "Status");
        vendas.forEach(v -> modelo.addRow(new Object[]{v.getNumero_nfe(), v.getData_emissao(), v.getNome_cliente(),
            BibliotecaBigDecimal.bigDecimalToString(v.getValor_total()), v.getStatus()}));
        tabela = new JTable(modelo);
        imprimir = botao("Imprimir");
        gerarPdf = botao("Gerar PDF");
        visualizar = botao("Visualizar");

        imprimir.addActionListener(evt -> imprimirActionPerformed(evt));
        gerarPdf.addActionListener(evt -> gerarPdfActionPerformed(evt));
        visualizar.addActionListener(evt -> visualizarActionPerformed(evt));
        // One row with as many columns as buttons, 6 pixels apart.
        JPanel botoes = new JPanel(new GridLayout(1, 0, 6, 0));
        botoes.add(imprimir);
        botoes.add(gerarPdf);
        botoes.add(visualizar);

        montar(rolagem(tabela, new Dimension(760, 320)), botoes);
    }

    private void imprimirActionPerformed(java.awt.event.ActionEvent evt) {
        imprimirVenda("I");
    }

    private void gerarPdfActionPerformed(java.awt.event.ActionEvent evt) {
        imprimirVenda("P");
    }

    private void visualizarActionPerformed(java.awt.event.ActionEvent evt) {
        imprimirVenda("J");
    }

    private void imprimirVenda(String tipoImpressao) {
        // With nothing selected, getSelectedRow returns -1, which is not a position in vendas.
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Selecione uma venda!");
            return;
        }
        // The table has no sorter, so the selected row number is also the position in vendas.
        pdv.imprimir(vendas.get(tabela.getSelectedRow()), tipoImpressao, false);
    }
}
