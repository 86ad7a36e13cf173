/*
 * Shared frame for the point-of-sale dialogs. The constructor sets the title, adds the colored
 * header at the top and binds Escape to dispose. Each subclass then builds its own components and
 * finishes by calling montar, which adds the content and footer, packs and centers the window. The
 * static helpers give subclasses the same look: campos for label-and-field grids, tabela and
 * rolagem for read-only lists, botao for colored buttons and valor for reading an amount typed in
 * R$.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

/**
 * Base das janelas abertas pela tela de venda: cabeçalho com o título na cor do caixa, Esc fecha
 * a janela, campos em duas colunas na fonte da tela de venda.
 */
abstract class PDVDialogo extends JDialog {

    /**
     * Header and button color, also used by PDVLoading for its label.
     */
    static final Color COR = new Color(45, 105, 145);

    PDVDialogo(PDV pdv, boolean modal, String titulo) {
        super(pdv, modal);
        setTitle(titulo);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Bound on the root pane for the focused window, so Escape closes the dialog whichever
        // field has focus.
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        JLabel cabecalho = new JLabel(titulo);
        cabecalho.setOpaque(true);
        cabecalho.setBackground(COR);
        cabecalho.setForeground(Color.WHITE);
        cabecalho.setFont(new Font("Tahoma", 1, 18));
        cabecalho.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(cabecalho, BorderLayout.NORTH);
    }

    /** Põe o conteúdo abaixo do cabeçalho e centraliza a janela sobre a tela de venda. */
    void montar(Component centro, Component rodape) {
        getContentPane().add(centro, BorderLayout.CENTER);
        if (rodape != null) {
            getContentPane().add(rodape, BorderLayout.SOUTH);
        }
        // pack must follow adding the content, and centering must follow pack, so the dialog is
        // centered using its final size.
        pack();
        setLocationRelativeTo(getParent());
    }

    /** Painel de duas colunas (rótulo, campo) na fonte da tela de venda. */
    static JPanel campos(Component... componentes) {
        // Zero rows with two columns means components fill left to right in pairs. Callers pass an
        // empty JLabel so that a button lands in the right column, as in a list ending with an
        // empty label and Confirmar.
        JPanel painel = new JPanel(new GridLayout(0, 2, 10, 8));
        painel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (Component c : componentes) {
            // The font is set on every component, including buttons made by botao, whose bold
            // 16-point font this replaces.
            c.setFont(new Font("Tahoma", 0, 18));
            painel.add(c);
        }
        return painel;
    }

    /** Modelo de tabela só de leitura com as colunas dadas. */
    static DefaultTableModel tabela(String... colunas) {
        return new DefaultTableModel(new Object[0][], colunas) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Cells never enter edit mode, so a double-click or typing on a row cannot change
                // the listed values.
                return false;
            }
        };
    }

    /** Tabela na fonte e nas cores da lista de itens da tela de venda, dentro da sua rolagem. */
    static JScrollPane rolagem(JTable tabela, Dimension tamanho) {
        tabela.setFont(new Font("Tahoma", 0, 16));
        tabela.setRowHeight(28);
        tabela.setSelectionBackground(new Color(28, 56, 77));
        tabela.setSelectionForeground(Color.WHITE);
        JScrollPane scroll = new JScrollPane(tabela);
        scroll.setPreferredSize(tamanho);
        return scroll;
    }

    static JButton botao(String texto) {
        JButton botao = new JButton(texto);
        botao.setFont(new Font("Tahoma", 1, 16));
        botao.setBackground(COR);
        botao.setForeground(Color.WHITE);
        return botao;
    }

    /** Valor em R$ digitado no campo; zero quando vazio ou inválido. */
    static BigDecimal valor(JTextField campo) {
        try {
            // Only NumberFormatException is turned into zero; callers then reject that amount with
            // their signum() <= 0 check.
            return BibliotecaBigDecimal.stringToBigDecimal(campo.getText());
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }
}
