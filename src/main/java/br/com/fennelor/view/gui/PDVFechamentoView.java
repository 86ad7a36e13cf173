package br.com.fennelor.view.gui;

import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

/**
 * Fechamento do caixa: saldos do turno por forma de pagamento, sangrias e suprimentos. Fechar o
 * caixa encerra o turno e o programa; a próxima abertura inicia o turno seguinte.
 */
public class PDVFechamentoView extends JDialog {

    private final PDV pdv;

    private JLabel titulo;
    private JTable tabela;
    private JButton fecharCaixa;

    public PDVFechamentoView(PDV pdv, boolean modal) {
        super(pdv, modal);
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        int pontoVenda = pdv.getPv().getCodigo_ponto_venda();
        int turno = pdv.getTurno().getCodigo_turno();
        DefaultTableModel modelo = new DefaultTableModel(new Object[0][], new String[]{"Descri\u00e7\u00e3o", "Valor R$"});
        pdv.getFechamentoDAO().listarSaldos(pontoVenda, turno).forEach((descricao, saldo)
                -> modelo.addRow(new Object[]{descricao, BibliotecaBigDecimal.bigDecimalToString(saldo)}));
        modelo.addRow(new Object[]{"Sangrias", BibliotecaBigDecimal.bigDecimalToString(pdv.getmDAO().getTotal(turno, "S"))});
        modelo.addRow(new Object[]{"Suprimentos", BibliotecaBigDecimal.bigDecimalToString(pdv.getmDAO().getTotal(turno, "E"))});

        titulo = new JLabel("Fechamento - Turno " + pdv.getTurno().getSequencial());
        tabela = new JTable(modelo);
        fecharCaixa = new JButton("Fechar caixa");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle("Fechamento");

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tabela.setFont(new Font("Tahoma", 0, 16));
        tabela.setRowHeight(28);
        tabela.setEnabled(false);
        JScrollPane scroll = new JScrollPane(tabela);
        scroll.setPreferredSize(new Dimension(460, 260));

        fecharCaixa.setFont(new Font("Tahoma", 1, 18));
        fecharCaixa.setBackground(new Color(45, 105, 145));
        fecharCaixa.setForeground(new Color(255, 255, 255));
        fecharCaixa.addActionListener(evt -> fecharCaixaActionPerformed(evt));

        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(fecharCaixa, BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(getParent());
    }

    private void fecharCaixaActionPerformed(java.awt.event.ActionEvent evt) {
        int resposta = JOptionPane.showConfirmDialog(this, "Deseja realmente fechar o caixa?", "Alerta", JOptionPane.YES_NO_OPTION);
        if (resposta == JOptionPane.YES_OPTION) {
            pdv.getTurnoDAO().fechar(pdv.getTurno().getCodigo_turno());
            BibliotecaComponents.info(this, "Caixa fechado com sucesso!");
            PDV.instance = null;
            System.exit(0);
        }
    }
}
