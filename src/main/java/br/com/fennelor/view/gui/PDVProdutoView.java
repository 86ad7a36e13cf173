/*
 * Reuses the product search and adds Enter on the results table. The selected product's price is
 * set on pdv as text, and its barcode entry is passed to setItemVenda.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Pesquisa de produtos pela descrição; Enter sobre um produto o lança na venda como a leitura do
 * seu código de barras.
 */
public class PDVProdutoView extends PDVConsultaProdutoView {

    public PDVProdutoView(PDV pdv, boolean modal) {
        super(pdv, modal, "Pesquisar Produtos");
        tabela.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabelaKeyPressed(evt);
            }
        });
    }

    private void tabelaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && tabela.getSelectedRow() != -1) {
            // Consuming the event stops JTable's own Enter binding from moving the selection to
            // the next row.
            evt.consume();
            CodigoBarras codigoBarras = produtos.get(tabela.getSelectedRow());
            // The dialog is closed before the item is handed to pdv, so the price and item calls
            // run with this window already gone.
            dispose();
            pdv.setValorProduto(BibliotecaBigDecimal.bigDecimalToString(codigoBarras.getProduto().getPreco_venda()));
            pdv.setItemVenda(codigoBarras);
        }
    }
}
