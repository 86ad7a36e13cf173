/*
 * Dialog that books one room of a given type. The caller builds it, fills the room combo with
 * resetarComboQuarto, optionally preselects with setarQuartoAoCombo, then shows it. Leaving either
 * date field recomputes the value as nightly rate times nights. Salvar, or Enter in the value
 * field, checks room, dates and value in that order, inserts the reserva through the PDV's
 * ReservaDAO, marks the room with code 2 and reloads the PDV room table. The PDV supplies the
 * cliente and the DAO and receives the refresh.
 */
package br.com.hoteleiro.view.reservas;

import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.view.gui.PDV;
import br.com.hoteleiro.infra.beans.Quarto;
import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.beans.StatusDisponibilidade;
import br.com.hoteleiro.infra.beans.TipoQuarto;
import br.com.hoteleiro.infra.beans.enums.Status;
import br.com.hoteleiro.infra.dao.QuartoDAO;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Abre uma reserva para um quarto disponível do tipo: cliente (o identificado no caixa), datas de
 * entrada e saída e valor. Ao salvar grava a reserva e marca o quarto como ocupado.
 */
public class ReservaGUI extends JDialog {

    /**
     * The pattern needs two-digit day and month, so a one-digit day fails to parse; datasFocusLost
     * ignores that, and salvar reports it.
     */
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final PDV pdv;
    /**
     * The object filled on save; when the caller passes one, its room, cliente, dates, amounts and
     * status are overwritten.
     */
    private final Reserva reserva;
    private final TipoQuarto tipoQuarto;
    /**
     * Used for listing rooms and for the status update; the insert itself goes through the PDV's
     * ReservaDAO.
     */
    private final QuartoDAO quartoDAO = new QuartoDAO();

    /**
     * Stays empty until resetarComboQuarto runs; with no item selected, salvar stops with an
     * alert.
     */
    private JComboBox<Quarto> comboQuarto;
    private JTextField campoEntrada;
    private JTextField campoSaida;
    private JTextField campoValor;
    private JButton salvar;

    /**
     * @param reserva reserva a preencher; null abre uma nova
     */
    public ReservaGUI(PDV parent, boolean modal, Reserva reserva, TipoQuarto tipoQuarto) {
        super(parent, modal);
        this.pdv = parent;
        // A null reserva becomes a new, empty Reserva so salvar always has an object to fill.
        this.reserva = reserva == null ? new Reserva() : reserva;
        this.tipoQuarto = tipoQuarto;
        // initComponents reads the type name and the PDV's cliente, so both must be set before the
        // dialog is built.
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        setTitle("Reserva de Quarto");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Font fonte = new Font("Tahoma", Font.PLAIN, 14);

        JLabel titulo = new JLabel("Reserva - " + tipoQuarto.getNome(), SwingConstants.CENTER);
        titulo.setFont(new Font("Tahoma", Font.BOLD, 16));
        titulo.setForeground(Color.WHITE);
        titulo.setOpaque(true);
        titulo.setBackground(new Color(50, 50, 50));
        titulo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        comboQuarto = new JComboBox<>();
        comboQuarto.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Shows the room numero; a null value, as in an empty combo, shows as blank.
                return super.getListCellRendererComponent(list, value == null ? "" : "Quarto n°: " + ((Quarto) value).getNumero(), index, isSelected, cellHasFocus);
            }
        });
        LocalDate hoje = LocalDate.now();
        campoEntrada = new JTextField(hoje.format(DATA));
        // Defaults to today and tomorrow, one night, which matches the value field starting at one
        // daily rate.
        campoSaida = new JTextField(hoje.plusDays(1).format(DATA));
        // Starts at the type's daily rate, formatted for display.
        campoValor = new JTextField(BibliotecaBigDecimal.bigDecimalToString(BibliotecaBigDecimal.getBigDecimalOrZero(tipoQuarto.getValor_diaria())));
        campoValor.setHorizontalAlignment(SwingConstants.RIGHT);
        // One listener serves both date fields, so the value follows whichever date was edited
        // last.
        FocusAdapter datasFocusLost = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                datasFocusLost();
            }
        };
        campoEntrada.addFocusListener(datasFocusLost);
        campoSaida.addFocusListener(datasFocusLost);
        // Enter in the value field saves, the same as the Salvar button.
        campoValor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                campoValorKeyPressed(evt);
            }
        });

        // Zero rows with two columns means each adicionar call adds one label and field row, in
        // call order.
        JPanel campos = new JPanel(new GridLayout(0, 2, 8, 8));
        campos.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        adicionar(campos, "Quarto:", comboQuarto, fonte);
        // The cliente name is copied into a label when the dialog is built; salvar reads
        // pdv.getCliente() again when saving.
        adicionar(campos, "Cliente:", new JLabel(pdv.getCliente().getNome()), fonte);
        adicionar(campos, "Entrada (dd/mm/aaaa):", campoEntrada, fonte);
        adicionar(campos, "Saída (dd/mm/aaaa):", campoSaida, fonte);
        adicionar(campos, "Valor (R$):", campoValor, fonte);

        salvar = new JButton("Salvar");
        salvar.setFont(fonte);
        salvar.addActionListener(evt -> salvarActionPerformed());
        JButton cancelar = new JButton("Cancelar (ESC)");
        cancelar.setFont(fonte);
        cancelar.addActionListener(evt -> dispose());
        JPanel botoes = new JPanel();
        botoes.add(salvar);
        botoes.add(cancelar);

        // Bound to the window, so Escape closes the dialog from any field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
        getRootPane().getActionMap().put("ESC", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        // Sizes the dialog to its contents; the constructor centres it afterwards.
        pack();
    }

    private void adicionar(JPanel painel, String texto, JComponent campo, Font fonte) {
        JLabel label = new JLabel(texto);
        label.setFont(fonte);
        campo.setFont(fonte);
        painel.add(label);
        painel.add(campo);
    }

    /** Enche o combo com os quartos disponíveis do tipo. */
    public void resetarComboQuarto() {
        // Clearing first keeps repeated calls from stacking duplicate rooms.
        comboQuarto.removeAllItems();
        // Only rooms with status code 1 are offered, taken from a fresh query each call.
        quartoDAO.listarPorTipoQuarto(tipoQuarto.getCodigo()).stream()
                .filter(quarto -> quarto.getStatus().getCodigo() == 1)
                .forEach(comboQuarto::addItem);
    }

    public void setarQuartoAoCombo(Quarto quarto) {
        // Matches on codigo; with no match, the selection stays as it was, which after
        // resetarComboQuarto is the first room, since adding to an empty Swing combo selects that
        // item.
        for (int i = 0; i < comboQuarto.getItemCount(); i++) {
            if (comboQuarto.getItemAt(i).getCodigo() == quarto.getCodigo()) {
                comboQuarto.setSelectedIndex(i);
            }
        }
    }

    private void campoValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvarActionPerformed();
        }
    }

    /** Com datas válidas, o valor passa a ser a diária do tipo vezes as noites. */
    private void datasFocusLost() {
        try {
            // Example: entrada on day 10 and saída on day 13 of the same month give 3 nights; with
            // a daily rate of 150,00 the field becomes 450,00.
            long noites = ChronoUnit.DAYS.between(LocalDate.parse(campoEntrada.getText(), DATA), LocalDate.parse(campoSaida.getText(), DATA));
            // Zero or negative nights, or a type with no rate, leave any typed value as it is.
            if (noites > 0 && tipoQuarto.getValor_diaria() != null) {
                campoValor.setText(BibliotecaBigDecimal.bigDecimalToString(tipoQuarto.getValor_diaria().multiply(BigDecimal.valueOf(noites))));
            }
        } catch (DateTimeParseException ex) {
            // a data é validada ao salvar
        }
    }

    private void salvarActionPerformed() {
        Quarto quarto = (Quarto) comboQuarto.getSelectedItem();
        if (quarto == null) {
            BibliotecaComponents.alert(this, "Não há quarto disponível deste tipo!");
            return;
        }
        LocalDate entrada;
        LocalDate saida;
        try {
            entrada = LocalDate.parse(campoEntrada.getText(), DATA);
            saida = LocalDate.parse(campoSaida.getText(), DATA);
        } catch (DateTimeParseException ex) {
            BibliotecaComponents.alert(this, "Data inválida! Use o formato dd/mm/aaaa");
            return;
        }
        // Equal dates are rejected too, so a stay is at least one night.
        if (!saida.isAfter(entrada)) {
            BibliotecaComponents.alert(this, "A data de saída deve ser posterior à data de entrada!");
            return;
        }
        BigDecimal valor;
        try {
            // The test of this method shows Brazilian text such as 1.234,56 read as 1234.56.
            valor = BibliotecaBigDecimal.stringToBigDecimal(campoValor.getText());
        } catch (NumberFormatException ex) {
            // Unreadable text counts as zero and falls into the alert below.
            valor = BigDecimal.ZERO;
        }
        if (valor.signum() <= 0) {
            BibliotecaComponents.alert(this, "Informe o valor da reserva!");
            return;
        }

        reserva.setCodigo_quarto(quarto);
        reserva.setCodigo_cliente(pdv.getCliente());
        reserva.setData_entrada(entrada);
        reserva.setData_saida(saida);
        // No surcharge or discount is taken here, so subtotal and total are both the typed value.
        reserva.setValor_acrescimo(BigDecimal.ZERO);
        reserva.setValor_descontos(BigDecimal.ZERO);
        reserva.setValor_subtotal(valor);
        reserva.setValor_total(valor);
        reserva.setStatus(Status.ABERTO);

        // The room is marked only after the insert succeeds, so a failed insert leaves it offered
        // as free.
        if (pdv.getReservaDAO().inserir(reserva)) {
            // Code 2 is the value the room list later filters out; only the code is needed,
            // because alterarStatus writes nothing else.
            quarto.setStatus(new StatusDisponibilidade(2));
            quartoDAO.alterarStatus(quarto);
            BibliotecaComponents.info(this, "Reserva realizada com sucesso para o Quarto: " + quarto.getNumero());
            // Reloads the PDV table for this type so the room shows its new status before the
            // dialog closes.
            pdv.carregarTabelaQuartos(tipoQuarto);
            dispose();
        } else {
            BibliotecaComponents.error(this, "Reserva não realizada!");
        }
    }
}
