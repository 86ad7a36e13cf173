/*
 * Swing table model over a private list of sale items. addRow and addList change that list and
 * fire the matching table events, and the getList methods read it back, either whole or split by
 * isNotQuarto.
 */
package br.com.fennelor.classes.tablemodel;

import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.table.AbstractTableModel;

/** Itens da venda na tabela do PDV: item, descrição, quantidade x preço e total. */
public class ItemNFCeTableModel extends AbstractTableModel {

    private static final String[] COLUNAS = {"Item", "Descrição", "Quantidade x Preço", "Total"};

    private final List<NFCE_ITEM> itens = new ArrayList<>();

    @Override
    public int getRowCount() {
        return itens.size();
    }

    @Override
    public int getColumnCount() {
        return COLUNAS.length;
    }

    @Override
    public String getColumnName(int coluna) {
        return COLUNAS[coluna];
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        NFCE_ITEM item = itens.get(linha);
        return switch (coluna) {
            // The item number is zero-padded to three digits, so 7 shows as "007".
            case 0 -> String.format("%03d", item.getItem());
            case 1 -> item.getCodigo_produto().getDescricao();
            // Trailing zeros are stripped first, so a quantity of 2.000 shows as "2" before the
            // unit price.
            case 2 -> BibliotecaBigDecimal.bigDecimalFracionadoToString(item.getQuantidade().stripTrailingZeros()) + " x "
                    + BibliotecaBigDecimal.bigDecimalToString(item.getVlr_unitario());
            // Any other column index, which is 3 for the four declared columns, shows the line
            // total.
            default -> BibliotecaBigDecimal.bigDecimalToString(item.getVlr_total());
        };
    }

    public void addRow(NFCE_ITEM item) {
        itens.add(item);
        fireTableRowsInserted(itens.size() - 1, itens.size() - 1);
    }

    /** Troca as linhas pelas da lista, que pode ser a própria lista do modelo. */
    public void addList(List<NFCE_ITEM> lista) {
        // The list is copied before the clear because lista may be the model's own list, and
        // clearing first would leave nothing to add back.
        List<NFCE_ITEM> copia = new ArrayList<>(lista);
        itens.clear();
        itens.addAll(copia);
        fireTableDataChanged();
    }

    /** Todas as linhas, na lista do próprio modelo. */
    public List<NFCE_ITEM> getListAll() {
        // Changes made through this live list fire no table events, so the view only learns of
        // them through addRow or addList.
        return itens;
    }

    /** Linhas de produtos, sem as de quarto. */
    public List<NFCE_ITEM> getListItems() {
        return itens.stream().filter(NFCE_ITEM::isNotQuarto).collect(Collectors.toList());
    }

    /** Linhas de quarto. */
    public List<NFCE_ITEM> getListQuarto() {
        return itens.stream().filter(i -> !i.isNotQuarto()).collect(Collectors.toList());
    }
}
