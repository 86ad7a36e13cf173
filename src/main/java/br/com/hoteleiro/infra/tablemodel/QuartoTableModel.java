/*
 * Table model over a private copy of the room list: addList swaps the whole list and notifies the
 * table, and each cell is read from the Quarto at that row.
 */
package br.com.hoteleiro.infra.tablemodel;

import br.com.hoteleiro.infra.beans.Quarto;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/** Quartos de um tipo: coluna 0 o status, coluna 1 o código do quarto. */
public class QuartoTableModel extends AbstractTableModel {

    private final String[] colunas = {"Status", "Código", "Quarto", "Tipo"};
    private List<Quarto> quartos = new ArrayList<>();

    public void addList(List<Quarto> quartos) {
        // Copies the caller's list, so later changes to it do not alter the rows until addList is
        // called again.
        this.quartos = new ArrayList<>(quartos);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return quartos.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public String getColumnName(int coluna) {
        return colunas[coluna];
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Quarto quarto = quartos.get(linha);
        return switch (coluna) {
            // Returns the status object itself rather than text, which is what StatusCellRenderer
            // casts.
            case 0 -> quarto.getStatus();
            case 1 -> quarto.getCodigo();
            case 2 -> quarto.getNumero();
            // Any column past 2 shows the type name.
            default -> quarto.getTipoQuarto().getNome();
        };
    }
}
