package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Identifica o cliente da venda pelo CPF (11 dígitos) ou CNPJ (14 dígitos); um documento sem
 * cadastro pede o nome e grava o cliente.
 */
public class PDVCadastraClienteGUI extends JDialog {

    private final PDV pdv;

    private JLabel titulo;
    private JTextField cpfCnpj;
    private JTextField nome;
    private JButton confirmar;

    public PDVCadastraClienteGUI(PDV pdv) {
        super(pdv, true);
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        titulo = new JLabel("Identificar Cliente");
        cpfCnpj = new JTextField(18);
        nome = new JTextField(18);
        confirmar = new JButton("Confirmar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle("Cliente");

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        cpfCnpj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cpfCnpjKeyPressed(evt);
            }
        });
        nome.setEnabled(false);
        nome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                nomeKeyPressed(evt);
            }
        });
        confirmar.setBackground(new Color(45, 105, 145));
        confirmar.setForeground(new Color(255, 255, 255));
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));

        JPanel campos = new JPanel(new GridLayout(0, 2, 10, 8));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        campos.add(new JLabel("CPF/CNPJ"));
        campos.add(cpfCnpj);
        campos.add(new JLabel("Nome"));
        campos.add(nome);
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

    private void cpfCnpjKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            identificar();
        }
    }

    private void nomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            identificar();
        }
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        identificar();
    }

    private void identificar() {
        String documento = cpfCnpj.getText().replaceAll("\\D", "");
        if (documento.isEmpty()) {
            BibliotecaComponents.alert(this, "Informe o CPF/CNPJ do cliente!");
            cpfCnpj.requestFocus();
            return;
        }
        if (documento.length() != 11 && documento.length() != 14) {
            BibliotecaComponents.alert(this, "CPF/CNPJ inválido!");
            cpfCnpj.requestFocus();
            return;
        }
        Cliente cliente = pdv.getClienteDAO().getClientePorCpfCnpj(documento);
        if (cliente == null) {
            if (!nome.isEnabled()) {
                BibliotecaComponents.info(this, "Cliente não cadastrado, informe o nome para cadastrar.");
                nome.setEnabled(true);
                nome.requestFocus();
                return;
            }
            if (nome.getText().trim().isEmpty()) {
                BibliotecaComponents.alert(this, "Informe o nome do cliente!");
                nome.requestFocus();
                return;
            }
            cliente = new Cliente();
            cliente.setNome(nome.getText().trim());
            cliente.setCpf(documento.length() == 11 ? documento : "");
            cliente.setCnpj(documento.length() == 14 ? documento : "");
            cliente.setTipo(documento.length() == 11 ? "F" : "J");
            pdv.getClienteDAO().inserir(cliente);
            cliente = pdv.getClienteDAO().getClientePorCpfCnpj(documento);
        }
        pdv.setCliente(cliente);
        dispose();
    }
}
