package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.NFCE;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

/**
 * Vendas do turno atual, com impressão, PDF ou visualização da venda escolhida. Não é modal, para
 * que o visualizador do relatório possa ser usado com o painel aberto.
 */
public class PDVPaineldeOperacoes extends JDialog {

    private final PDV pdv;
    private final List<NFCE> vendas;

    private JLabel titulo;
    private JTable tabela;
    private JButton imprimir;
    private JButton gerarPdf;
    private JButton visualizar;

    public PDVPaineldeOperacoes(PDV pdv) {
        super(pdv, false);
        this.pdv = pdv;
        this.vendas = pdv.getNfceDAO().listarPorTurno(pdv.getTurno().getCodigo_turno());
        initComponents();
    }

    private void initComponents() {
        DefaultTableModel modelo = new DefaultTableModel(new Object[0][], new String[]{"N\u00famero", "Emiss\u00e3o", "Cliente", "Total R$", "Status"}) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        vendas.forEach(v -> modelo.addRow(new Object[]{v.getNumero_nfe(), v.getData_emissao(), v.getNome_cliente(),
            BibliotecaBigDecimal.bigDecimalToString(v.getValor_total()), v.getStatus()}));

        titulo = new JLabel("Painel de Opera\u00e7\u00f5es - Turno " + pdv.getTurno().getSequencial());
        tabela = new JTable(modelo);
        imprimir = new JButton("Imprimir");
        gerarPdf = new JButton("Gerar PDF");
        visualizar = new JButton("Visualizar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle("Painel de Opera\u00e7\u00f5es");

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tabela.setFont(new Font("Tahoma", 0, 16));
        tabela.setRowHeight(28);
        tabela.setSelectionBackground(new Color(28, 56, 77));
        tabela.setSelectionForeground(new Color(255, 255, 255));
        JScrollPane scroll = new JScrollPane(tabela);
        scroll.setPreferredSize(new Dimension(760, 320));

        imprimir.addActionListener(evt -> imprimirActionPerformed(evt));
        gerarPdf.addActionListener(evt -> gerarPdfActionPerformed(evt));
        visualizar.addActionListener(evt -> visualizarActionPerformed(evt));
        JPanel botoes = new JPanel(new GridLayout(1, 0, 6, 0));
        for (JButton botao : new JButton[]{imprimir, gerarPdf, visualizar}) {
            botao.setFont(new Font("Tahoma", 1, 14));
            botao.setBackground(new Color(45, 105, 145));
            botao.setForeground(new Color(255, 255, 255));
            botoes.add(botao);
        }

        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(getParent());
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
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Selecione uma venda!");
            return;
        }
        pdv.imprimir(vendas.get(tabela.getSelectedRow()), tipoImpressao, false);
    }
}
