/*
 * Spreads a money adjustment typed by the operator over the sale's items. aplicar reads the value
 * and checks it against pdv's current total. It then walks the non-cancelled items, adding to each
 * its share of discount or surcharge and changing its total to match. Enter in the value field and
 * the Confirmar button both lead to aplicar. Items are saved one by one through the item DAO, and
 * pdv.recalculaValores runs only after the loop, so the sale totals are rebuilt from items that
 * have already been changed.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Desconto ou acréscimo em R$ sobre a venda, repartido entre os itens na proporção do total de
 * cada um; o último item recebe a sobra do arredondamento.
 */
public class PDVAcrescimoDescontoView extends PDVDialogo {

    private final PDV pdv;

    private JRadioButton desconto;
    private JRadioButton acrescimo;
    private JTextField valor;
    private JButton confirmar;

    public PDVAcrescimoDescontoView(PDV pdv, boolean modal) {
        super(pdv, modal, "Acr\u00e9scimo / Desconto");
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        desconto = new JRadioButton("Desconto", true);
        acrescimo = new JRadioButton("Acr\u00e9scimo");
        valor = new JTextField(12);
        confirmar = botao("Confirmar");

        ButtonGroup grupo = new ButtonGroup();
        grupo.add(desconto);
        grupo.add(acrescimo);
        valor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                valorKeyPressed(evt);
            }
        });
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));

        // The total is read once here, so this label keeps the value from when the dialog was
        // built.
        montar(campos(new JLabel("Valor R$"), valor, desconto, acrescimo,
                new JLabel("Total da venda R$ " + BibliotecaBigDecimal.bigDecimalToString(pdv.getTotalVenda())), confirmar), null);
    }

    private void valorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicar();
        }
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        aplicar();
    }

    private void aplicar() {
        BigDecimal valorAjuste = valor(valor);
        BigDecimal total = pdv.getTotalVenda();
        // valor returns zero for an empty or unreadable field, so this one check rejects blank,
        // invalid, zero and negative input.
        if (valorAjuste.signum() <= 0) {
            BibliotecaComponents.alert(this, "Informe um valor maior que zero!");
            return;
        }
        // A discount equal to the whole sale is refused as well; a surcharge has no upper limit
        // here.
        if (desconto.isSelected() && valorAjuste.compareTo(total) >= 0) {
            BibliotecaComponents.alert(this, "O desconto deve ser menor que o total da venda!");
            return;
        }
        // Items whose product description is exactly "Item cancelado" get no share of the
        // adjustment.
        List<NFCE_ITEM> itens = pdv.getItemNFCETableModel().getListAll().stream()
                .filter(item -> !item.getCodigo_produto().getDescricao().equals("Item cancelado"))
                .collect(Collectors.toList());
        BigDecimal restante = valorAjuste;
        for (int i = 0; i < itens.size(); i++) {
            NFCE_ITEM item = itens.get(i);
            // Every item but the last gets valorAjuste × item total ÷ sale total, rounded HALF_UP
            // to cents, and the last gets whatever remains, so the shares always add up to
            // valorAjuste. Example: 10.00 over three items of 10.00 on a 30.00 total gives 3.33,
            // 3.33 and 3.34.
            BigDecimal parte = i == itens.size() - 1 ? restante
                    : valorAjuste.multiply(item.getVlr_total()).divide(total, 2, RoundingMode.HALF_UP);
            restante = restante.subtract(parte);
            if (desconto.isSelected()) {
                item.setVlr_desconto(item.getVlr_desconto().add(parte));
                item.setVlr_total(item.getVlr_total().subtract(parte));
            } else {
                item.setVlr_acrescimo(item.getVlr_acrescimo().add(parte));
                item.setVlr_total(item.getVlr_total().add(parte));
            }
            // The item total changes in memory either way; only items for which isNotQuarto is
            // true are written through alterar.
            if (item.isNotQuarto()) {
                pdv.getNfceItemDAO().alterar(item);
            }
        }
        pdv.recalculaValores();
        dispose();
    }
}
