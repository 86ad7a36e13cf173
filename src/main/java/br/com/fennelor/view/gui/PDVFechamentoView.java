/*
 * Builds, once at construction, a read-only table of the turn's closing figures. It has one row
 * per description and balance returned by the fechamento DAO for this point of sale and turn,
 * followed by the totals of movements of type S and E. Confirming the Fechar caixa button closes
 * the turn through the turn DAO, clears PDV.instance and calls System.exit(0).
 */
package br.com.fennelor.view.gui;

import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import java.awt.Dimension;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Fechamento do caixa: saldos do turno por forma de pagamento, sangrias e suprimentos. Fechar o
 * caixa encerra o turno e o programa; a próxima abertura inicia o turno seguinte.
 */
public class PDVFechamentoView extends PDVDialogo {

    private final PDV pdv;

    private JTable tabela;
    private JButton fecharCaixa;

    public PDVFechamentoView(PDV pdv, boolean modal) {
        // The title shows the turn's sequencial, while every query below uses codigo_turno.
        super(pdv, modal, "Fechamento - Turno " + pdv.getTurno().getSequencial());
        this.pdv = pdv;
        initComponents();
    }

    private void initComponents() {
        int turno = pdv.getTurno().getCodigo_turno();
        DefaultTableModel modelo = tabela("Descri\u00e7\u00e3o", "Valor R$");
        pdv.getFechamentoDAO().listarSaldos(pdv.getPv().getCodigo_ponto_venda(), turno).forEach((descricao, saldo)
                -> modelo.addRow(new Object[]{descricao, BibliotecaBigDecimal.bigDecimalToString(saldo)}));
        // S and E are the movement types that PDVSangriaSuprimentoGUI writes for sangria and
        // suprimento.
        modelo.addRow(new Object[]{"Sangrias", BibliotecaBigDecimal.bigDecimalToString(pdv.getMovimentoCaixaDAO().getTotal(turno, "S"))});
        modelo.addRow(new Object[]{"Suprimentos", BibliotecaBigDecimal.bigDecimalToString(pdv.getMovimentoCaixaDAO().getTotal(turno, "E"))});
        tabela = new JTable(modelo);
        fecharCaixa = botao("Fechar caixa");
        fecharCaixa.addActionListener(evt -> fecharCaixaActionPerformed(evt));
        montar(rolagem(tabela, new Dimension(460, 260)), fecharCaixa);
    }

    private void fecharCaixaActionPerformed(java.awt.event.ActionEvent evt) {
        int resposta = JOptionPane.showConfirmDialog(this, "Deseja realmente fechar o caixa?", "Alerta", JOptionPane.YES_NO_OPTION);
        // Any answer other than Yes, including closing the confirm box, leaves the turn open and
        // the dialog showing.
        if (resposta == JOptionPane.YES_OPTION) {
            pdv.getTurnoDAO().fechar(pdv.getTurno().getCodigo_turno());
            BibliotecaComponents.info(this, "Caixa fechado com sucesso!");
            PDV.instance = null;
            System.exit(0);
        }
    }
}
