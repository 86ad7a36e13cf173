package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Recebe os pagamentos da venda. Quando o valor pago cobre o total, a venda é encerrada com os
 * pagamentos informados, somados por forma de pagamento; só o dinheiro pode passar do restante, e
 * o excesso é o troco.
 */
public class PDVFormasPagamento extends JDialog {

    private final PDV pdv;
    private final BigDecimal total;
    private BigDecimal pago = BigDecimal.ZERO;
    private final List<TipoPagamento> tipos;
    private final Map<Integer, BigDecimal> pagamentos = new LinkedHashMap<>();
    private final DefaultListModel<String> listaModel = new DefaultListModel<>();

    private JLabel titulo;
    private JLabel labelTotal;
    private JLabel labelPago;
    private JLabel labelRestante;
    private JComboBox<String> tipoPagamento;
    private JTextField valor;
    private JButton adicionar;
    private JList<String> listaPagamentos;

    public PDVFormasPagamento(PDV pdv, BigDecimal total) {
        super(pdv, true);
        this.pdv = pdv;
        this.total = total;
        this.tipos = pdv.getTipoPagamentoDAO().listar();
        initComponents();
        atualizarValores();
    }

    private void initComponents() {
        titulo = new JLabel("Formas de Pagamento");
        labelTotal = new JLabel();
        labelPago = new JLabel();
        labelRestante = new JLabel();
        tipoPagamento = new JComboBox<>();
        valor = new JTextField();
        adicionar = new JButton("Adicionar");
        listaPagamentos = new JList<>(listaModel);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle("Formas de Pagamento");

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tipos.forEach(tipo -> tipoPagamento.addItem(tipo.getDescricao()));

        valor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                valorKeyPressed(evt);
            }
        });
        adicionar.setBackground(new Color(45, 105, 145));
        adicionar.setForeground(new Color(255, 255, 255));
        adicionar.addActionListener(evt -> adicionarActionPerformed(evt));

        JPanel campos = new JPanel(new GridLayout(0, 2, 10, 8));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        campos.add(new JLabel("Total R$"));
        campos.add(labelTotal);
        campos.add(new JLabel("Forma de pagamento"));
        campos.add(tipoPagamento);
        campos.add(new JLabel("Valor R$"));
        campos.add(valor);
        campos.add(new JLabel("Pago R$"));
        campos.add(labelPago);
        campos.add(new JLabel("Restante R$"));
        campos.add(labelRestante);
        campos.add(new JLabel());
        campos.add(adicionar);
        for (java.awt.Component c : campos.getComponents()) {
            c.setFont(new Font("Tahoma", 0, 18));
        }

        JScrollPane scroll = new JScrollPane(listaPagamentos);
        scroll.setBorder(BorderFactory.createTitledBorder("Pagamentos"));
        listaPagamentos.setFont(new Font("Tahoma", 0, 16));
        listaPagamentos.setVisibleRowCount(4);

        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(scroll, BorderLayout.SOUTH);

        pack();
        setLocationRelativeTo(getParent());
    }

    private void valorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionarPagamento();
        }
    }

    private void adicionarActionPerformed(java.awt.event.ActionEvent evt) {
        adicionarPagamento();
    }

    private void adicionarPagamento() {
        BigDecimal valorPago;
        try {
            valorPago = BibliotecaBigDecimal.stringToBigDecimal(valor.getText());
        } catch (NumberFormatException ex) {
            valorPago = BigDecimal.ZERO;
        }
        if (valorPago.signum() <= 0) {
            BibliotecaComponents.alert(this, "Informe um valor maior que zero!");
            valor.requestFocus();
            return;
        }
        TipoPagamento tipo = tipos.get(tipoPagamento.getSelectedIndex());
        if (tipo.getCodigo() != 1 && valorPago.compareTo(total.subtract(pago)) > 0) {
            BibliotecaComponents.alert(this, "Somente o pagamento em dinheiro pode ultrapassar o valor restante!");
            return;
        }
        pagamentos.merge(tipo.getCodigo(), valorPago, BigDecimal::add);
        listaModel.addElement(tipo.getDescricao() + "   R$ " + BibliotecaBigDecimal.bigDecimalToString(valorPago));
        pago = pago.add(valorPago);
        atualizarValores();
        if (pago.compareTo(total) >= 0) {
            encerrarVenda();
        }
    }

    private void atualizarValores() {
        BigDecimal restante = total.subtract(pago);
        labelTotal.setText(BibliotecaBigDecimal.bigDecimalToString(total));
        labelPago.setText(BibliotecaBigDecimal.bigDecimalToString(pago));
        labelRestante.setText(BibliotecaBigDecimal.bigDecimalToString(restante.max(BigDecimal.ZERO)));
        valor.setText(BibliotecaBigDecimal.bigDecimalToString(restante.max(BigDecimal.ZERO)));
        valor.selectAll();
    }

    private void encerrarVenda() {
        if (pago.compareTo(total) > 0) {
            BibliotecaComponents.info(this, "Troco R$ " + BibliotecaBigDecimal.bigDecimalToString(pago.subtract(total)));
        }
        dispose();
        pdv.getListaPag().clear();
        pagamentos.forEach((codigo, valorPago) -> pdv.getListaPag().add(new FormaPagamento(codigo, String.format("%02d", codigo), valorPago)));
        pdv.encerrarOperacao(pagamentos.keySet().iterator().next(), false);
    }
}
