/*
 * Searches products through the barcode DAO with the typed text and lists barcode, description,
 * sale price and stock for each match. Enter in the search field runs pesquisar, which replaces
 * the produtos list and rebuilds the table rows from it in the same order. The subclass
 * PDVProdutoView relies on that order, since table row i is element i of produtos. It also relies
 * on tabela and produtos being set up by this class's constructor.
 */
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Consulta de preço e estoque pelo código de barras ou por parte da descrição.
 */
public class PDVConsultaProdutoView extends PDVDialogo {

    protected final PDV pdv;
    /**
     * Starts as an immutable empty list and is replaced, never modified, by each search; it stays
     * aligned row for row with the table model.
     */
    protected List<CodigoBarras> produtos = List.of();

    private JTextField pesquisa;
    protected JTable tabela;
    private DefaultTableModel modelo;

    public PDVConsultaProdutoView(PDV pdv, boolean modal) {
        this(pdv, modal, "Consultar Pre\u00e7o");
    }

    /**
     * Subclasses use this constructor with their own title. initComponents runs here, so tabela
     * already exists when a subclass constructor continues.
     */
    protected PDVConsultaProdutoView(PDV pdv, boolean modal, String titulo) {
        super(pdv, modal, titulo);
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        pesquisa = new JTextField();
        modelo = tabela("C\u00f3digo de barras", "Descri\u00e7\u00e3o", "Pre\u00e7o R$", "Estoque");
        tabela = new JTable(modelo);

        pesquisa.setFont(new Font("Tahoma", 0, 18));
        pesquisa.setForeground(new Color(0, 204, 204));
        pesquisa.setBorder(BorderFactory.createTitledBorder("C\u00f3digo de barras ou descri\u00e7\u00e3o"));
        pesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                pesquisaKeyPressed(evt);
            }
        });
        tabela.getColumnModel().getColumn(1).setPreferredWidth(360);

        JPanel centro = new JPanel(new BorderLayout(0, 8));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.add(pesquisa, BorderLayout.NORTH);
        centro.add(rolagem(tabela, new Dimension(720, 300)), BorderLayout.CENTER);
        montar(centro, null);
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
        // Old rows are cleared before filling, so a search with no matches leaves an empty table
        // behind the alert.
        modelo.setRowCount(0);
        // Stock has its trailing zeros stripped before formatting, so 5.000 becomes 5 and 2.500
        // becomes 2.5.
        produtos.forEach(c -> modelo.addRow(new Object[]{c.getCodigo_barras(), c.getProduto().getDescricao(),
            BibliotecaBigDecimal.bigDecimalToString(c.getProduto().getPreco_venda()),
            BibliotecaBigDecimal.bigDecimalFracionadoToString(c.getProduto().getSaldo().stripTrailingZeros())}));
        if (produtos.isEmpty()) {
            BibliotecaComponents.alert(this, "Nenhum produto encontrado!");
            return;
        }
        // Selecting the first row and moving focus to the table lets the arrow keys and Enter act
        // on the results at once.
        tabela.setRowSelectionInterval(0, 0);
        tabela.requestFocus();
    }
}
