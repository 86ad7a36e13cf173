/*
 * Shows one undecorated label, count, on the PDVDialogo color; the owner changes its text directly
 * through the public field.
 */
package br.com.fennelor.view.gui;

import java.awt.Color;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Aviso de espera mostrado enquanto a venda é transmitida; o texto de count acompanha cada etapa.
 */
public class PDVLoading extends JDialog {

    public JLabel count;

    public PDVLoading(PDV pdv, boolean modal) {
        super(pdv, modal);
        initComponents();
    }

    private void initComponents() {
        count = new JLabel();

        // With DO_NOTHING_ON_CLOSE the user cannot dismiss it; only code that disposes or hides it
        // removes it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setUndecorated(true);

        count.setOpaque(true);
        count.setBackground(PDVDialogo.COR);
        count.setForeground(Color.WHITE);
        count.setFont(new Font("Tahoma", 1, 18));
        count.setHorizontalAlignment(SwingConstants.CENTER);
        count.setBorder(BorderFactory.createEmptyBorder(30, 40, 30, 40));
        count.setText("Aguarde...");
        getContentPane().add(count);

        // A fixed size is used instead of pack, so text changes do not resize the dialog;
        // centering comes after the sizing.
        setSize(460, 100);
        setLocationRelativeTo(getParent());
    }
}
