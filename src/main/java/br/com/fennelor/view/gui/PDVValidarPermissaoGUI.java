package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.dao.UsuarioDAO;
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Libera uma ação para o operador sem permissão com o login e a senha de um supervisor que a
 * tenha. Ações: 0 cancelar venda, 1 fechamento, 2 painel de operações, 3 sangria/suprimento,
 * 4 acréscimo/desconto, 5 cancelar item. O painel exige o usuário Administrador, como na tela de
 * venda.
 */
public class PDVValidarPermissaoGUI extends JDialog {

    private static final String[] PERMISSOES = {"3.3", "3.31", null, "3.5", "3.4", "3.8"};

    private final PDV pdv;
    private final int acao;

    private JLabel titulo;
    private JTextField login;
    private JPasswordField senha;
    private JButton confirmar;

    public PDVValidarPermissaoGUI(PDV pdv, int acao) {
        super(pdv, true);
        this.pdv = pdv;
        this.acao = acao;
        initComponents();
    }

    private void initComponents() {
        titulo = new JLabel("Permiss\u00e3o do Supervisor");
        login = new JTextField(14);
        senha = new JPasswordField(14);
        confirmar = new JButton("Confirmar");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(evt -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle("Validar Permiss\u00e3o");

        titulo.setOpaque(true);
        titulo.setBackground(new Color(45, 105, 145));
        titulo.setForeground(new Color(255, 255, 255));
        titulo.setFont(new Font("Tahoma", 1, 18));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        confirmar.setBackground(new Color(45, 105, 145));
        confirmar.setForeground(new Color(255, 255, 255));
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));
        senha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                senhaKeyPressed(evt);
            }
        });

        JPanel campos = new JPanel(new GridLayout(0, 2, 10, 8));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        campos.add(new JLabel("Login"));
        campos.add(login);
        campos.add(new JLabel("Senha"));
        campos.add(senha);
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

    private void senhaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            validar();
        }
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        validar();
    }

    private void validar() {
        UsuarioDAO usuarioDAO = new UsuarioDAO();
        Usuario supervisor = usuarioDAO.getPorLogin(login.getText().trim(), new String(senha.getPassword()));
        if (supervisor == null) {
            BibliotecaComponents.alert(this, "Login ou senha inv\u00e1lidos!");
            senha.setText("");
            return;
        }
        boolean permitido = acao == 2 ? "Administrador".equals(supervisor.getNome())
                : Biblioteca.verificaPermissao(usuarioDAO.getPermissoes(supervisor.getCodigo()), PERMISSOES[acao]);
        if (!permitido) {
            BibliotecaComponents.alert(this, "Usu\u00e1rio sem permiss\u00e3o para esta opera\u00e7\u00e3o!");
            return;
        }
        dispose();
        switch (acao) {
            case 0 -> pdv.cancelarVenda();
            case 1 -> new PDVFechamentoView(pdv, true).setVisible(true);
            case 2 -> new PDVPaineldeOperacoes(pdv).setVisible(true);
            case 3 -> new PDVSangriaSuprimentoGUI(pdv, true).setVisible(true);
            case 4 -> new PDVAcrescimoDescontoView(pdv, true).setVisible(true);
            case 5 -> pdv.cancelarItemVenda();
            default -> {
            }
        }
    }
}
