/*
 * Thin wrappers over Swing: modal JOptionPane dialogs with a fixed title and icon per severity, a
 * centered table cell renderer and the window icon.
 */
package br.com.fennelor.classes.biblioteca;

import java.awt.Component;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Mensagens e ajustes visuais comuns às telas do PDV.
 */
public class BibliotecaComponents {

    public static void alert(Component pai, String mensagem) {
        // showMessageDialog blocks until the user closes the dialog, and a null pai centers it on
        // the screen.
        JOptionPane.showMessageDialog(pai, mensagem, "Alerta", JOptionPane.WARNING_MESSAGE);
    }

    public static void error(Component pai, String mensagem) {
        JOptionPane.showMessageDialog(pai, mensagem, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public static void info(Component pai, String mensagem) {
        JOptionPane.showMessageDialog(pai, mensagem, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    public static DefaultTableCellRenderer retornaCellRenderer() {
        // A new renderer is built on each call, so columns do not share one instance.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    public static void setIcon(JFrame frame) {
        // The icon must be on the classpath at /icons/icon.png. If getResource finds nothing, the
        // ImageIcon constructor fails with NullPointerException.
        frame.setIconImage(new ImageIcon(BibliotecaComponents.class.getResource("/icons/icon.png")).getImage());
    }
}
