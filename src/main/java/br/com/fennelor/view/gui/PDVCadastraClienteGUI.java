/*
 * Resolves the sale's customer from a typed CPF or CNPJ and hands it to pdv.setCliente. Enter in
 * either field and Confirmar all run identificar, which strips non-digits, checks the length and
 * looks the document up through the client DAO. The name field stays disabled until a lookup
 * fails. An unknown document therefore takes two passes: the first only enables the name field,
 * and the second inserts the new client.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Identifica o cliente da venda pelo CPF (11 dígitos) ou CNPJ (14 dígitos); um documento sem
 * cadastro pede o nome e grava o cliente.
 */
public class PDVCadastraClienteGUI extends PDVDialogo {

    private final PDV pdv;

    private JTextField cpfCnpj;
    private JTextField nome;
    private JButton confirmar;

    public PDVCadastraClienteGUI(PDV pdv) {
        super(pdv, true, "Identificar Cliente");
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        cpfCnpj = new JTextField(18);
        nome = new JTextField(18);
        confirmar = botao("Confirmar");

        // One listener serves both fields, so Enter in the name field repeats the whole lookup
        // with whatever document is typed at that moment.
        KeyAdapter enter = new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cpfCnpjNomeKeyPressed(evt);
            }
        };
        cpfCnpj.addKeyListener(enter);
        nome.addKeyListener(enter);
        nome.setEnabled(false);
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));

        montar(campos(new JLabel("CPF/CNPJ"), cpfCnpj, new JLabel("Nome"), nome, new JLabel(), confirmar), null);
    }

    private void cpfCnpjNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            identificar();
        }
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        identificar();
    }

    private void identificar() {
        // Example: "111.222.333-44" becomes "11122233344", which has 11 digits and is treated as a
        // CPF.
        String documento = cpfCnpj.getText().replaceAll("\\D", "");
        if (documento.isEmpty()) {
            BibliotecaComponents.alert(this, "Informe o CPF/CNPJ do cliente!");
            return;
        }
        if (documento.length() != 11 && documento.length() != 14) {
            BibliotecaComponents.alert(this, "CPF/CNPJ inválido!");
            return;
        }
        Cliente cliente = pdv.getClienteDAO().getClientePorCpfCnpj(documento);
        if (cliente == null) {
            // A still disabled name field marks the first failed lookup. If the document is
            // changed to a registered one before the second pass, the found client is used and the
            // name is ignored.
            if (!nome.isEnabled()) {
                BibliotecaComponents.info(this, "Cliente não cadastrado, informe o nome para cadastrar.");
                nome.setEnabled(true);
                nome.requestFocus();
                return;
            }
            if (nome.getText().trim().isEmpty()) {
                BibliotecaComponents.alert(this, "Informe o nome do cliente!");
                return;
            }
            cliente = new Cliente();
            cliente.setNome(nome.getText().trim());
            // Only one of CPF and CNPJ is filled and the other is set to an empty string; tipo is
            // F for 11 digits and J for 14.
            cliente.setCpf(documento.length() == 11 ? documento : "");
            cliente.setCnpj(documento.length() == 14 ? documento : "");
            cliente.setTipo(documento.length() == 11 ? "F" : "J");
            pdv.getClienteDAO().inserir(cliente);
            // The client is read back by its document after insertion, and the result of that read
            // is what goes to pdv.
            cliente = pdv.getClienteDAO().getClientePorCpfCnpj(documento);
        }
        pdv.setCliente(cliente);
        dispose();
    }
}
