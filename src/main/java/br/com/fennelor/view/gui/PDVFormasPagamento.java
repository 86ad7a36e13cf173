/*
 * Collects payments against a fixed sale total. Each amount added through Enter or Adicionar is
 * validated, merged into pagamentos by payment code, shown as a line in the list and added to
 * pago. atualizarValores refreshes the labels after every change and pre-fills the value field
 * with what is still owed. As soon as pago reaches total, encerrarVenda closes the dialog, copies
 * pagamentos into pdv's payment list and calls pdv.encerrarOperacao.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.Font;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Recebe os pagamentos da venda. Quando o valor pago cobre o total, a venda é encerrada com os
 * pagamentos informados, somados por forma de pagamento; só o dinheiro pode passar do restante, e
 * o excesso é o troco.
 */
public class PDVFormasPagamento extends PDVDialogo {

    private final PDV pdv;
    private final BigDecimal total;
    /**
     * Running sum of every accepted amount, including any cash excess that becomes change.
     */
    private BigDecimal pago = BigDecimal.ZERO;
    private final List<TipoPagamento> tipos;
    /**
     * Keyed by payment code, with insertion order kept; a repeated code adds to its existing entry
     * without moving it.
     */
    private final Map<Integer, BigDecimal> pagamentos = new LinkedHashMap<>();
    private final DefaultListModel<String> listaModel = new DefaultListModel<>();

    private JLabel labelTotal;
    private JLabel labelPago;
    private JLabel labelRestante;
    private JComboBox<String> tipoPagamento;
    private JTextField valor;
    private JButton adicionar;
    private JList<String> listaPagamentos;

    public PDVFormasPagamento(PDV pdv, BigDecimal total) {
        super(pdv, true, "Formas de Pagamento");
        this.pdv = pdv;
        this.total = total;
        this.tipos = pdv.getTipoPagamentoDAO().listar();
        initComponents();
        atualizarValores();
    }

    private void initComponents() {
        labelTotal = new JLabel();
        labelPago = new JLabel();
        labelRestante = new JLabel();
        tipoPagamento = new JComboBox<>();
        valor = new JTextField();
        adicionar = botao("Adicionar");
        listaPagamentos = new JList<>(listaModel);

        // The combo box is filled in the same order as tipos, so its selected index is also the
        // index into tipos.
        tipos.forEach(tipo -> tipoPagamento.addItem(tipo.getDescricao()));
        valor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                valorKeyPressed(evt);
            }
        });
        adicionar.addActionListener(evt -> adicionarActionPerformed(evt));

        JScrollPane scroll = new JScrollPane(listaPagamentos);
        scroll.setBorder(BorderFactory.createTitledBorder("Pagamentos"));
        listaPagamentos.setFont(new Font("Tahoma", 0, 16));
        listaPagamentos.setVisibleRowCount(4);

        montar(campos(new JLabel("Total R$"), labelTotal, new JLabel("Forma de pagamento"), tipoPagamento,
                new JLabel("Valor R$"), valor, new JLabel("Pago R$"), labelPago, new JLabel("Restante R$"), labelRestante,
                new JLabel(), adicionar), scroll);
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
        BigDecimal valorPago = valor(valor);
        if (valorPago.signum() <= 0) {
            BibliotecaComponents.alert(this, "Informe um valor maior que zero!");
            return;
        }
        TipoPagamento tipo = tipos.get(tipoPagamento.getSelectedIndex());
        // Code 1 is the only payment type allowed to exceed what is owed. Example: a total of
        // 50.00 with 30.00 already paid leaves 20.00 owed. 25.00 with any other code is refused,
        // while 25.00 with code 1 is accepted.
        if (tipo.getCodigo() != 1 && valorPago.compareTo(total.subtract(pago)) > 0) {
            BibliotecaComponents.alert(this, "Somente o pagamento em dinheiro pode ultrapassar o valor restante!");
            return;
        }
        // Two card payments of 10.00 and 15.00 show as two list lines but become one entry of
        // 25.00 here.
        pagamentos.merge(tipo.getCodigo(), valorPago, BigDecimal::add);
        listaModel.addElement(tipo.getDescricao() + "   R$ " + BibliotecaBigDecimal.bigDecimalToString(valorPago));
        pago = pago.add(valorPago);
        atualizarValores();
        if (pago.compareTo(total) >= 0) {
            encerrarVenda();
        }
    }

    private void atualizarValores() {
        // Clamped at zero, so after a cash overpayment the remaining amount shows zero instead of
        // a negative value.
        String restante = BibliotecaBigDecimal.bigDecimalToString(total.subtract(pago).max(BigDecimal.ZERO));
        labelTotal.setText(BibliotecaBigDecimal.bigDecimalToString(total));
        labelPago.setText(BibliotecaBigDecimal.bigDecimalToString(pago));
        labelRestante.setText(restante);
        // Pre-filling and selecting the remaining amount lets Enter pay all of it, or lets typing
        // replace it.
        valor.setText(restante);
        valor.selectAll();
    }

    private void encerrarVenda() {
        // Continuing the example, 25.00 in cash brings pago to 55.00 and shows change of 5.00.
        if (pago.compareTo(total) > 0) {
            BibliotecaComponents.info(this, "Troco R$ " + BibliotecaBigDecimal.bigDecimalToString(pago.subtract(total)));
        }
        dispose();
        pdv.getListaPag().clear();
        // Each FormaPagamento gets the code, the code as two digits (7 becomes "07") and the
        // summed amount for that code.
        pagamentos.forEach((codigo, valorPago) -> pdv.getListaPag().add(new FormaPagamento(codigo, String.format("%02d", codigo), valorPago)));
        // The first key is the code of the first payment type used, because the map keeps
        // insertion order. pagamentos is not empty here, since encerrarVenda runs only after an
        // amount has been accepted.
        pdv.encerrarOperacao(pagamentos.keySet().iterator().next(), false);
    }
}
