/*
 * Builds, but does not show, a modal error dialog for an exception, with the title and message in
 * a bold HTML header, the exception text and stack trace in a scrolling read-only area, and an OK
 * button that disposes it. The error is logged before any Swing work, so it is recorded even if
 * the caller never shows the dialog. The caller must call setVisible on the returned dialog.
 */
package br.com.fennelor.classes.error;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Monta a janela de erro do PDV: título, mensagem e a exceção que a causou. Todo erro mostrado
 * também vai para o log.
 */
public class ErrorController {

    private static final Logger logger = LogManager.getLogger(ErrorController.class);

    public static JDialog getViewError(Exception ex, String titulo, String mensagem, Component pai) {
        logger.error(titulo + " - " + mensagem, ex);
        StringWriter pilha = new StringWriter();
        ex.printStackTrace(new PrintWriter(pilha));

        JDialog dialog = new JDialog(pai == null ? null : SwingUtilities.getWindowAncestor(pai), titulo);
        dialog.setModal(true);
        // Line breaks in the message become <br> because a JLabel renders only HTML breaks inside
        // an html block.
        JLabel labelTitulo = new JLabel("<html><b>" + titulo + "</b><br>" + mensagem.replace("\n", "<br>") + "</html>");
        labelTitulo.setFont(new Font("Tahoma", Font.PLAIN, 16));
        JTextArea detalhe = new JTextArea(ex + "\n\n" + pilha);
        detalhe.setEditable(false);
        JScrollPane scroll = new JScrollPane(detalhe);
        scroll.setPreferredSize(new Dimension(600, 200));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dialog.dispose());
        dialog.add(labelTitulo, BorderLayout.NORTH);
        dialog.add(scroll, BorderLayout.CENTER);
        dialog.add(ok, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(pai);
        return dialog;
    }
}
