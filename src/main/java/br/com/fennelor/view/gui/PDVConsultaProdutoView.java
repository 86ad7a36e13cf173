package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.BorderFactory;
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
 * Consulta de preço e estoque pelo código de barras ou por parte da descrição.
 */
public class PDVConsultaProdutoView extends JDialog {

    protected final PDV pdv;
    protected List<CodigoBarras> produtos = List.of();

    private JLabel titulo;
    private JTextField pesquisa;
    protected JTable tabela;
    private DefaultTableModel modelo;

    public PDVConsultaProdutoView(PDV pdv, boolean modal) {
        this(pdv, modal, "Consultar Pre\u00e7o");
    }

    protected PDVConsultaProdutoView(PDV pdv, boolean modal, String texto) {
        super(pdv, modal);
        this.pdv = pdv;
        initComponents(texto);
    }

    private void initComponents(String texto) {
        titulo = new JLabel(texto);
        pesquisa = new JTextField();
        modelo = new DefaultTableModel(new Object[0][], new String[]{"C\u00f3digo de barras", "Descri\u00e7\u00e3o", "Pre\u00e7o R$", "Estoque"}) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        tabela = new JTable(modelo);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle(texto);

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        pesquisa.setFont(new Font("Tahoma", 0, 18));
        pesquisa.setForeground(new Color(0, 204, 204));
        pesquisa.setBorder(BorderFactory.createTitledBorder("C\u00f3digo de barras ou descri\u00e7\u00e3o"));
        pesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                pesquisaKeyPressed(evt);
            }
        });

        tabela.setFont(new Font("Tahoma", 0, 16));
        tabela.setRowHeight(28);
        tabela.setSelectionBackground(new Color(28, 56, 77));
        tabela.setSelectionForeground(new Color(255, 255, 255));
        tabela.getColumnModel().getColumn(1).setPreferredWidth(360);
        JScrollPane scroll = new JScrollPane(tabela);
        scroll.setPreferredSize(new Dimension(720, 300));

        JPanel centro = new JPanel(new BorderLayout(0, 8));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.add(pesquisa, BorderLayout.NORTH);
        centro.add(scroll, BorderLayout.CENTER);

        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(centro, BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(getParent());
    }

    private void pesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisar();
        }
    }

    private void pesquisar() {
        String texto = pesquisa.getText().trim();
        if (texto.isEmpty()) {
            BibliotecaComponents.alert(this, "Informe o c\u00f3digo de barras ou a descri\u00e7\u00e3o do produto!");
            return;
        }
        produtos = pdv.getCodigoBarrasDAO().pesquisar(texto);
        modelo.setRowCount(0);
        produtos.forEach(c -> modelo.addRow(new Object[]{c.getCodigo_barras(), c.getProduto().getDescricao(),
            BibliotecaBigDecimal.bigDecimalToString(c.getProduto().getPreco_venda()),
            BibliotecaBigDecimal.bigDecimalFracionadoToString(c.getProduto().getSaldo().stripTrailingZeros())}));
        if (produtos.isEmpty()) {
            BibliotecaComponents.alert(this, "Nenhum produto encontrado!");
            return;
        }
        tabela.setRowSelectionInterval(0, 0);
        tabela.requestFocus();
    }
}
