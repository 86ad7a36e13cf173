/*
 * Records a cash withdrawal or reinforcement for the current point of sale, turn and user.
 * registrar validates the amount and the reason, then inserts the movement through the movement
 * DAO. Only if that insert returns true does it adjust the turn's balance for payment code 1
 * through the fechamento DAO. Enter in the reason field and Confirmar both call registrar.
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Sangria (retirada, tipo S) ou suprimento (reforço, tipo E) de dinheiro no caixa: grava o
 * movimento e baixa ou eleva o saldo em dinheiro do turno.
 */
public class PDVSangriaSuprimentoGUI extends PDVDialogo {

    /**
     * Payment code of cash, the same code that PDVFormasPagamento lets exceed the remaining
     * amount.
     */
    private static final int DINHEIRO = 1;

    private final PDV pdv;

    private JRadioButton sangria;
    private JRadioButton suprimento;
    private JTextField valor;
    private JTextField motivo;
    private JButton confirmar;

    public PDVSangriaSuprimentoGUI(PDV pdv, boolean modal) {
        super(pdv, modal, "Sangria / Suprimento");
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        sangria = new JRadioButton("Sangria", true);
        suprimento = new JRadioButton("Suprimento");
        valor = new JTextField(14);
        motivo = new JTextField(14);
        confirmar = botao("Confirmar");

        ButtonGroup grupo = new ButtonGroup();
        grupo.add(sangria);
        grupo.add(suprimento);
        // Enter is listened for only in the reason field; Enter in the value field does nothing.
        motivo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                motivoKeyPressed(evt);
            }
        });
        confirmar.addActionListener(evt -> confirmarActionPerformed(evt));

        montar(campos(new JLabel("Valor R$"), valor, new JLabel("Motivo"), motivo, sangria, suprimento,
                new JLabel(), confirmar), null);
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
        BigDecimal valorMovimento = valor(valor);
        if (valorMovimento.signum() <= 0) {
            BibliotecaComponents.alert(this, "Informe um valor maior que zero!");
            return;
        }
        if (motivo.getText().trim().isEmpty()) {
            BibliotecaComponents.alert(this, "Informe o motivo!");
            return;
        }
        int pontoVenda = pdv.getPv().getCodigo_ponto_venda();
        int turno = pdv.getTurno().getCodigo_turno();
        // The selected button decides both the movement type, S or E, and the sign below, minus or
        // plus, so the two always agree. Example: a sangria of 100.00 writes type S and subtracts
        // 100.00 from the cash balance.
        if (pdv.getMovimentoCaixaDAO().inserir(sangria.isSelected() ? "S" : "E", valorMovimento, motivo.getText().trim(), pontoVenda, turno, pdv.getUsuario().getCodigo())) {
            // Runs only after a successful insert; when inserir returns false, the dialog stays
            // open with no message from this code.
            pdv.getFechamentoDAO().setSaldo(valorMovimento, sangria.isSelected() ? "-" : "+", pontoVenda, turno, DINHEIRO);
            BibliotecaComponents.info(this, sangria.isSelected() ? "Sangria registrada com sucesso!" : "Suprimento registrado com sucesso!");
            dispose();
        }
    }
}
