/*
 * Table cell renderer for the room status column: it prints the status name and colours and tags
 * it by code.
 */
package br.com.hoteleiro.infra.renderers;

import br.com.hoteleiro.infra.beans.StatusDisponibilidade;
import java.awt.Color;
import java.awt.Component;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Mostra o status do quarto: verde e ícone ligado quando disponível (1), vermelho e desligado nos demais. */
public class StatusCellRenderer extends DefaultTableCellRenderer {

    /**
     * Both icons load once, when the class loads, from the classpath.
     */
    private static final ImageIcon ON = new ImageIcon(StatusCellRenderer.class.getResource("/icons/status/on.png"));
    private static final ImageIcon OFF = new ImageIcon(StatusCellRenderer.class.getResource("/icons/status/off.png"));

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cell value must be a non-null StatusDisponibilidade, as QuartoTableModel gives for
        // its first column.
        StatusDisponibilidade status = (StatusDisponibilidade) value;
        // The super call sets the default text and colours, and the renderer then adjusts them.
        super.getTableCellRendererComponent(table, status.getNome(), isSelected, hasFocus, row, column);
        boolean disponivel = status.getCodigo() == 1;
        setIcon(disponivel ? ON : OFF);
        if (!isSelected) {
            // Set again on every call because the same component draws every cell; when selected,
            // the table's selection colours from the super call stay.
            setForeground(disponivel ? new Color(0, 128, 0) : new Color(215, 68, 62));
        }
        return this;
    }
}
