package br.com.fennelor.view.gui;

import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Sangria (retirada) ou suprimento (reforço) de dinheiro no caixa: grava o movimento e baixa ou
 * eleva o saldo em dinheiro do turno.
 */
public class PDVSangriaSuprimentoGUI extends JDialog {

    private static final int DINHEIRO = 1;

    private final PDV pdv;

    private JLabel titulo;
    private JRadioButton sangria;
    private JRadioButton suprimento;
    private JTextField valor;
    private JTextField motivo;
    private JButton confirmar;

    public PDVSangriaSuprimentoGUI(PDV pdv, boolean modal) {
        super(pdv, modal);
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        titulo = new JLabel("Sangria / Suprimento");
        sangria = new JRadioButton("Sangria", true);
        suprimento = new JRadioButton("Suprimento");
        valor = new JTextField(14);
        motivo = new JTextField(14);
        confirmar = new JButton("Confirmar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle("Sangria / Suprimento");

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        ButtonGroup grupo = new ButtonGroup();
        grupo.add(sangria);
        grupo.add(suprimento);
        confirmar.setBackground(new Color(45, 105, 145));
        confirmar.setForeground(new Color(255, 255, 255));
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));
        motivo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                motivoKeyPressed(evt);
            }
        });

        JPanel campos = new JPanel(new GridLayout(0, 2, 10, 8));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        campos.add(new JLabel("Valor R$"));
        campos.add(valor);
        campos.add(new JLabel("Motivo"));
        campos.add(motivo);
        campos.add(sangria);
        campos.add(suprimento);
        campos.add(new JLabel());
        campos.add(confirmar);
        for (java.awt.Component c : campos.getComponents()) {
            c.setFont(new Font("Tahoma", 0, 18));
        }

        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(campos, BorderLayout.CENTER);

        pack();
        setLocationRelativeTo(getParent());
    }

    private void motivoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            registrar();
        }
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        registrar();
    }

    private void registrar() {
        BigDecimal valorMovimento;
        try {
            valorMovimento = BibliotecaBigDecimal.stringToBigDecimal(valor.getText());
        } catch (NumberFormatException ex) {
            valorMovimento = BigDecimal.ZERO;
        }
        if (valorMovimento.signum() <= 0) {
            BibliotecaComponents.alert(this, "Informe um valor maior que zero!");
            valor.requestFocus();
            return;
        }
        if (motivo.getText().trim().isEmpty()) {
            BibliotecaComponents.alert(this, "Informe o motivo!");
            motivo.requestFocus();
            return;
        }
        String tipo = sangria.isSelected() ? "S" : "E";
        int pontoVenda = pdv.getPv().getCodigo_ponto_venda();
        int turno = pdv.getTurno().getCodigo_turno();
        if (pdv.getmDAO().inserir(tipo, valorMovimento, motivo.getText().trim(), pontoVenda, turno, pdv.getUsuario().getCodigo())) {
            pdv.getFechamentoDAO().setSaldo(valorMovimento, sangria.isSelected() ? "-" : "+", pontoVenda, turno, DINHEIRO);
            BibliotecaComponents.info(this, sangria.isSelected() ? "Sangria registrada com sucesso!" : "Suprimento registrado com sucesso!");
            dispose();
        }
    }
}
