/*
 * Checks a supervisor's login and password through UsuarioDAO and, if that user may perform the
 * requested action, closes itself and starts the action. acao indexes PERMISSOES to get the
 * permission code passed to Biblioteca.verificaPermissao. The same acao value selects the branch
 * of the final switch.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.dao.UsuarioDAO;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Libera uma ação para o operador sem permissão com o login e a senha de um supervisor que a
 * tenha. Ações: 0 cancelar venda, 1 fechamento, 2 painel de operações, 3 sangria/suprimento,
 * 4 acréscimo/desconto, 5 cancelar item. O painel exige o usuário Administrador, como na tela de
 * venda.
 */
public class PDVValidarPermissaoGUI extends PDVDialogo {

    /**
     * Indexed by acao. Entry 2 is null because action 2 is decided by the user's name and never
     * reads this table. Example: acao 3 checks "3.5" and then opens the sangria dialog.
     */
    private static final String[] PERMISSOES = {"3.3", "3.31", null, "3.5", "3.4", "3.8"};

    private final PDV pdv;
    private final int acao;

    private JTextField login;
    private JPasswordField senha;
    private JButton confirmar;

    public PDVValidarPermissaoGUI(PDV pdv, int acao) {
        super(pdv, true, "Permiss\u00e3o do Supervisor");
        this.pdv = pdv;
        this.acao = acao;
        initComponents();
    }

    private void initComponents() {
        login = new JTextField(14);
        senha = new JPasswordField(14);
        confirmar = botao("Confirmar");

        senha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                senhaKeyPressed(evt);
            }
        });
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));

        montar(campos(new JLabel("Login"), login, new JLabel("Senha"), senha, new JLabel(), confirmar), null);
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
        // A new DAO is created on each attempt and used both for the login check and for reading
        // the permissions.
        UsuarioDAO usuarioDAO = new UsuarioDAO();
        Usuario supervisor = usuarioDAO.getPorLogin(login.getText().trim(), new String(senha.getPassword()));
        if (supervisor == null) {
            BibliotecaComponents.alert(this, "Login ou senha inv\u00e1lidos!");
            // Only the password is cleared, so the login stays typed for another try.
            senha.setText("");
            return;
        }
        boolean permitido = acao == 2 ? "Administrador".equals(supervisor.getNome())
                : Biblioteca.verificaPermissao(usuarioDAO.getPermissoes(supervisor.getCodigo()), PERMISSOES[acao]);
        if (!permitido) {
            BibliotecaComponents.alert(this, "Usu\u00e1rio sem permiss\u00e3o para esta opera\u00e7\u00e3o!");
            return;
        }
        // The permission dialog is disposed first, so only the chosen action's window remains. The
        // modal dialogs opened below block this call until they are closed.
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
