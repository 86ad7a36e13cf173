package br.com.fennelor.view.gui;
import br.com.hoteleiro.infra.beans.Quarto;
import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.beans.TipoQuarto;
import br.com.hoteleiro.infra.dao.CheckOutDAO;
import br.com.hoteleiro.infra.dao.QuartoDAO;
import br.com.hoteleiro.infra.dao.ReservaDAO;
import br.com.hoteleiro.infra.dao.ReservaLancamentoDAO;
import br.com.hoteleiro.infra.dao.ReservaLancamentoItemDAO;
import br.com.hoteleiro.infra.dao.StatusDisponibilidadeDAO;
import br.com.hoteleiro.infra.dao.TipoQuartoDAO;
import br.com.hoteleiro.infra.dao.TransacaoDAO;
import br.com.hoteleiro.infra.renderers.StatusCellRenderer;
import br.com.hoteleiro.infra.tablemodel.QuartoTableModel;
import br.com.hoteleiro.view.reservas.ReservaGUI;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.PontoVenda;
import br.com.fennelor.classes.beans.Produto;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.Turno;
import br.com.fennelor.classes.beans.UnidadeMedida;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.ClienteDAO;
import br.com.fennelor.classes.dao.CodigoBarrasDAO;
import br.com.fennelor.classes.dao.FechamentoDAO;
import br.com.fennelor.classes.dao.MovimentoCaixaDAO;
import br.com.fennelor.classes.dao.NFCeDAO;
import br.com.fennelor.classes.dao.NFCeItemDAO;
import br.com.fennelor.classes.dao.ProdutoEstoqueDAO;
import br.com.fennelor.classes.dao.SerieDAO;
import br.com.fennelor.classes.dao.TipoPagamentoDAO;
import br.com.fennelor.classes.dao.TurnoDAO;
import br.com.fennelor.classes.dao.UtilsDAO;
import br.com.fennelor.classes.dao.financeiro.FinalizadorOperacaoPDVDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.fennelor.classes.utils.ImageUtils;
import br.com.nfe.util.WebServiceDFe;
import br.com.tef.main.TEFController;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class PDV extends JFrame {

    public static PDV instance;
    private static StatusModePDV statusMode;
    private Usuario usuario;
    private AjusteDAO ajusteDAO;
    private TipoPagamentoDAO tipoPagamentoDAO;
    private CodigoBarrasDAO codigoBarrasDAO;
    private ProdutoEstoqueDAO produtoEstoqueDAO;
    private ClienteDAO clienteDAO;
    private BigDecimal totalVenda;
    private BigDecimal totalVendaDesconto;
    private BigDecimal totalVendaAcrescimo;
    private JLabel lupa;
    private ItemNFCeTableModel itemNFCETableModel;
    private NFCeItemDAO nfceItemDAO;
    private NFCeDAO nfceDAO;
    private TurnoDAO turnoDAO;
    private MovimentoCaixaDAO mDAO;
    private FinalizadorOperacaoPDVDAO finalizadorOperacaoDAO;
    private ArrayList<FormaPagamento> listaPag;
    private List<Ibpt> listaIbpt;
    private UtilsDAO uDAO;
    private SimpleDateFormat sdf;
    private SimpleDateFormat simple_date_format;
    private Turno turno;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private SerieDAO serieDAO;
    private Serie serie;
    private FechamentoDAO fechamentoDAO;
    private JSONObject configJson;
    private TEFController tefController;
    private ImageIcon logo_principal;
    private WebServiceDFe wsDFe;
    private boolean enableModuloFiscal;
    private JLabel logo;
    private boolean enableModuloHoteleiro;
    private TipoQuartoDAO tipoQuartoDAO;
    private StatusDisponibilidadeDAO statusDisponibilidadeDAO;
    private QuartoDAO quartoDAO;
    private TransacaoDAO transacaoDAO;
    private CheckOutDAO checkOutDAO;
    private ReservaDAO reservaDAO;
    private ReservaLancamentoDAO reservaLancamentoDAO;
    private ReservaLancamentoItemDAO reservaLancamentoItemDAO;
    private QuartoTableModel quartoTableModel;
    // Instancia a classe de logs
    private static Logger logger = LogManager.getLogger(PDV.class);
    private JLabel acrescimoVenda;
    private JTextField codigoproduto;
    private JLabel descontoVenda;
    private JLabel labelStatusLegenda;
    private JLabel numeracao;
    private JPanel painelHoteleiro;
    private JPanel painelTipoQuarto;
    private JTable tabela;
    private JTable tabelaQuartos;
    private JLabel valortotalvenda;

    private void setF8(final PDV pdv) {

        final JRootPane meurootpane = pdv.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever component in the window has focus.
        // The input-map name "F8" must match the action-map key below.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");

        // Without permission "3.31", the permission-check window opens in place of the closing
        // screen.
        meurootpane.getRootPane().getActionMap().put("F8", new AbstractAction("F8") {
            public void actionPerformed(ActionEvent e) {
                if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.31")) {
                    new PDVFechamentoView(pdv, true).setVisible(true);
                } else {
                    new PDVValidarPermissaoGUI(pdv, 1).setVisible(true);
                }
            }
        });
    }

    private void setF9(final PDV pdv) {

        final JRootPane meurootpane = pdv.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9");

        meurootpane.getRootPane().getActionMap().put("F9", new AbstractAction("F9") {
            public void actionPerformed(ActionEvent e) {
                new PDVCadastraClienteGUI(pdv).setVisible(true);
            }
        });
    }

    private void setF10(final PDV pdv) {
        final JRootPane meurootpane = pdv.getRootPane();

        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "F10");

        meurootpane.getRootPane().getActionMap().put("F10", new AbstractAction("F10") {
            public void actionPerformed(ActionEvent e) {
                // Without permission "3.5", cash withdrawal/supply goes through the
                // permission-check window.
                if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.5")) {
                    new PDVSangriaSuprimentoGUI(pdv, true).setVisible(true);
                } else {
                    new PDVValidarPermissaoGUI(pdv, 3).setVisible(true);
                }
            }
        });
    }

    private void eventClose() {

        // Closing the window does not exit directly. The decision is left to verificarCaixaAberto.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                verificarCaixaAberto();
            }
        });
    }

    private void setCompoPesquisa() {
        ImageIcon loupe = new ImageIcon(getClass().getResource("/icons/transparency.png"));
        JLabel lbproduto = new JLabel("Produtos");
        lbproduto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18));
        lbproduto.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        lupa = new JLabel();
        lupa.setIcon(loupe);
        lupa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18));
        lupa.setText("(F4)");
        lupa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The labels are placed inside the text field itself, "Produtos" on the left and the F4
        // hint on the right.
        codigoproduto.setLayout(new BorderLayout());
        codigoproduto.add(lupa, BorderLayout.EAST);
        codigoproduto.add(lbproduto, BorderLayout.WEST);

    }

    private void setLogo() {

        String pathLogo = ajusteDAO.getStringValue("op.logo");
        // An empty setting means no logo. A read failure is only logged and leaves logo_principal
        // null.
        if (!pathLogo.isEmpty()) {
            BufferedImage img2 = null;
            try {
                img2 = ImageIO.read(new File(pathLogo));
                img2 = ImageUtils.resizeImage(img2, 480, 138);
                logo_principal = new ImageIcon(img2);
            } catch (IOException e) {
                logger.info("Erro ao carregar logo: " + e);
            }

        }
    }

    /**
     * Recupera a lista de formas de pagamento do caixa
     *
     * @return ArrayList<FormaPagamento> listaPag
     */
    public ArrayList<FormaPagamento> getListaPag() {
        return this.listaPag;
    }

    public UtilsDAO getUtilsDAO() {
        return this.uDAO;
    }

    public SimpleDateFormat getSdf() {
        return sdf;
    }

    public TurnoDAO getTurnoDAO() {
        return turnoDAO;
    }

    public MovimentoCaixaDAO getmDAO() {
        return mDAO;
    }

    public FinalizadorOperacaoPDVDAO getFinalizadorOperacaoDAO() {
        return finalizadorOperacaoDAO;
    }

    public Turno getTurno() {
        return turno;
    }

    public PontoVenda getPv() {
        // Requires setCaixa to have been called first.
        return this.caixa.getCodigo_ponto_venda();
    }

    public NFCeItemDAO getNfceItemDAO() {
        return nfceItemDAO;
    }

    public ItemNFCeTableModel getItemNFCETableModel() {
        return itemNFCETableModel;
    }

    public ClienteDAO getClienteDAO() {
        return clienteDAO;
    }

    public Caixa getCaixa() {
        return caixa;
    }

    public void setCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    public TipoPagamentoDAO getTipoPagamentoDAO() {
        return tipoPagamentoDAO;
    }

    public FechamentoDAO getFechamentoDAO() {
        return fechamentoDAO;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public TEFController getTefController() {
        return tefController;
    }

    public JTable getTabela() {
        return tabela;
    }

    public WebServiceDFe getWsDFe() {
        return wsDFe;
    }

    public List<Ibpt> getListaIbpt() {
        return listaIbpt;
    }

    private void verificarCaixaAberto() {
        // While a sale has items, closing cancels the sale instead of leaving, or asks for
        // permission "3.3" first. Exit is offered only with an empty table.
        if (tabela.getRowCount() > 0) {
            if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.3")) {
                cancelarVenda();
                codigoproduto.requestFocus();
            } else {
                new PDVValidarPermissaoGUI(this, 0).setVisible(true);
            }
        } else {
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente sair do caixa?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                // The static reference is cleared before the JVM exits.
                PDV.instance = null;
                System.exit(0);
            }

        }
    }

    public NFCeDAO getNfceDAO() {
        return nfceDAO;
    }

    public SerieDAO getSerieDAO() {
        return serieDAO;
    }

    public void setNumeracao(String numeracao) {

        this.numeracao.setText(numeracao);
    }

    /**
     * Verifica se o saldo atual não é menor que a quantidade do item
     *
     * @param saldo saldo atual
     * @param itens quantidade do item
     * @return boolean
     */
    private boolean isEstoqueNegativo(BigDecimal saldo, BigDecimal itens) {
        //Se saldo for null é considerado como negativo
        if (saldo == null) {
            return true;
        } //Se o saldo for positivo e não for menor que itens
        else if (saldo.signum() > 0 && itens.compareTo(saldo) != 1) {
            // Returns true when saldo is null, or when saldo is above zero and itens does not
            // exceed it. BigDecimal.compareTo only yields -1, 0 or 1, so "!= 1" means itens <=
            // saldo. Example: saldo 5 with itens 5 gives true, saldo 5 with itens 6 gives false,
            // and saldo 0 always gives false.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Método para recalcular todos os valores de um caixa aberto. Normalmente
     * após uma operacao que ocasione descontos/acréscimos/cancelamentos
     */
    public void recalculaValores() {
        // Totals are reset before summing so repeated calls never add onto earlier results.
        totalVenda = BigDecimal.ZERO;
        totalVendaDesconto = BigDecimal.ZERO;
        totalVendaAcrescimo = BigDecimal.ZERO;
        itemNFCETableModel.getListAll().forEach((t) -> {
            // Se nao for um item cancelado
            if (!t.getCodigo_produto().getDescricao().equals("Item cancelado")) {
                totalVenda = totalVenda.add(t.getVlr_total());
                totalVendaDesconto = totalVendaDesconto.add(t.getVlr_desconto());
                totalVendaAcrescimo = totalVendaAcrescimo.add(t.getVlr_acrescimo());
            }
        });
        valortotalvenda.setText(BibliotecaBigDecimal.bigDecimalToString(totalVenda));
        descontoVenda.setText(BibliotecaBigDecimal.bigDecimalToString(totalVendaDesconto));
        acrescimoVenda.setText(BibliotecaBigDecimal.bigDecimalToString(totalVendaAcrescimo));
    }

    public void setSerie(Serie serie) {
        this.serie = serie;
    }

    /**
     * Coloca o logo principal no label de logo, se ele existir
     */
    private void initLogo() {
        // logo is assigned only when the hotel module is off, so with the module on this does
        // nothing.
        if (Biblioteca.verifica(logo).isPresent()) {
            this.logo.setIcon(logo_principal);
        }
    }

    private Produto converterReservaToProduto(Reserva reserva) {
        Produto produto = new Produto();
        // Every reservation becomes the same fixed product code, told apart only by the "room
        // number - room type" description. The reservation must carry a room with a type.
        produto.setCodigo(3001);
        produto.setDescricao(reserva.getCodigo_quarto().getNumero() + " - " + reserva.getCodigo_quarto().getTipoQuarto().getDescricao());
        produto.setUnidade(new UnidadeMedida("UN", 1, "UNIDADE"));
        return produto;
    }

    private void imprimirComprovante(Map<String, String> realizarTransacaoCredito) {
        StringBuilder comprovante = new StringBuilder();
        // Values are joined in the map's iteration order with no separators. The receipt goes only
        // to standard output.
        realizarTransacaoCredito.forEach((key, value) -> comprovante.append(value));
        System.out.println("Comprovante transação\n\n" + comprovante);
    }

    /**
     * Writes the returned NFC-e XML to disk, named by the access key, from whatever thread runs
     * it. Failures are shown in an error window instead of being thrown.
     */
    class SalvaArquivoNFCE implements Runnable {

        private final String retorno;
        private final String chave;

        public SalvaArquivoNFCE(String retorno, String chave) {
            this.retorno = retorno;
            this.chave = chave;
        }

        @Override
        public void run() {
            String path;
            try {
                // Files are grouped into one folder per date, named with simple_date_format, under
                // the working directory. For example, key K ends up as
                // <user.dir>/nfce/documentos/AUTORIZADO/<date>/K.xml.
                path = System.getProperty("user.dir") + "/nfce/documentos/AUTORIZADO/" + simple_date_format.format(Calendar.getInstance().getTime());
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File fileXml = new File(path + "/" + chave + ".xml");
                fileXml.createNewFile();
                // FileWriter truncates the file, so a second save of the same key replaces the
                // earlier XML.
                try (FileWriter writeFile = new FileWriter(fileXml.toString())) {
                    writeFile.write(retorno);
                }
            } catch (IOException ex) {
                ErrorController.getViewError(ex, "Erro ao salvar NFCe", "", null).setVisible(true);
            }
        }

    }

    public CodigoBarrasDAO getCodigoBarrasDAO() {
        return codigoBarrasDAO;
    }

    public ProdutoEstoqueDAO getProdutoEstoqueDAO() {
        return produtoEstoqueDAO;
    }

    public Empresa getEmpresaPrincipal() {
        return empresaPrincipal;
    }

    public boolean isEnableModuloFiscal() {
        return this.enableModuloFiscal;
    }

    /**
     * The hotel DAOs exist only when the module is enabled. Otherwise they stay null, including
     * the one returned by getReservaDAO.
     */
    private void initComponentsDAOHoteleiro() {

        if (this.enableModuloHoteleiro) {
            quartoDAO = new QuartoDAO();
            tipoQuartoDAO = new TipoQuartoDAO();
            statusDisponibilidadeDAO = new StatusDisponibilidadeDAO();
            transacaoDAO = new TransacaoDAO();
            checkOutDAO = new CheckOutDAO();
            reservaDAO = new ReservaDAO();
            reservaLancamentoDAO = new ReservaLancamentoDAO();
            reservaLancamentoItemDAO = new ReservaLancamentoItemDAO();
        }
    }

    /**
     * Module on: builds the room-type tiles and preloads the rooms of the first type. If no types
     * exist, the panel is left as it is. Module off: the panel only shows the logo. In that case
     * setLogo has to run first, otherwise logo_principal is still null and no image appears.
     */
    private void initModuloHoleteiro(PDV pdv) {
        GridLayout gridLayout = new GridLayout(1, 1);

        if (this.enableModuloHoteleiro) {
            List<TipoQuarto> tiposQuarto = tipoQuartoDAO.listar();

            if (!tiposQuarto.isEmpty()) {
                carregarPainelTipoQuarto(pdv, tiposQuarto, gridLayout);
                carregarTabelaQuartos(tiposQuarto.get(0));
            }

        } else {
            this.painelHoteleiro.removeAll();
            this.logo = new JLabel();
            this.logo.setHorizontalAlignment(SwingConstants.CENTER);
            this.logo.setIcon(logo_principal);
            this.painelHoteleiro.setLayout(gridLayout);
            this.painelHoteleiro.add(logo);
        }
    }

    /**
     * Adds one clickable tile per room type, coloured red when none of its rooms are available.
     * All tiles share the single-cell GridLayout passed in.
     */
    private void carregarPainelTipoQuarto(PDV pdv, List<TipoQuarto> tiposQuarto, GridLayout gridLayout) {
        Color indisponivel = new Color(215, 68, 62);
        for (TipoQuarto tipoQuarto : tiposQuarto) {
            // Availability is read once, when the panel is built. The click handler uses this
            // captured value until the panel is rebuilt.
            boolean isQuartosDisponiveis = quartoDAO.verificarQuartosDisponiveisPorTipoQuarto(tipoQuarto.getCodigo());

            JPanel panelQuarto = new JPanel();
            panelQuarto.setLayout(gridLayout);
            panelQuarto.setBackground(isQuartosDisponiveis ? getCorPrincipal() : indisponivel);
            panelQuarto.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204), 2));

            String descricao = "<html>"
                    + "<style>div {color: white; text-align: center}</style>"
                    + "<div>" + tipoQuarto.getNome() + "</div>"
                    + "</html>";

            JLabel nameLabel = new JLabel(descricao);
            nameLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
            nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
            nameLabel.setVerticalAlignment(SwingConstants.CENTER);
            panelQuarto.add(nameLabel);

            panelQuarto.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    if (!isQuartosDisponiveis) {
                        BibliotecaComponents.error(pdv, "Não há quartos cadastrados");
                        return;
                    }
                    carregarTabelaQuartos(tipoQuarto);
                }
            });
            painelTipoQuarto.add(panelQuarto);
        }
    }

    public void carregarTabelaQuartos(TipoQuarto tipoQuarto) {
        labelStatusLegenda.setText(tipoQuarto.getNome());
        quartoTableModel.addList(quartoDAO.listarPorTipoQuarto(tipoQuarto.getCodigo()));
        // With the default autoCreateColumnsFromModel, setModel rebuilds the table columns, so the
        // status renderer has to be set again after it.
        tabelaQuartos.setModel(quartoTableModel);
        tabelaQuartos.getColumnModel().getColumn(0).setCellRenderer(new StatusCellRenderer());
    }

    private void selecionar() throws HeadlessException {
        if (tabelaQuartos.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
            return;
        }

        // The selected view row is converted to a model row so sorting or filtering does not pick
        // the wrong room. Column 1 of the model holds the room code.
        String codigo = tabelaQuartos.getModel().getValueAt(tabelaQuartos.convertRowIndexToModel(tabelaQuartos.getSelectedRow()), 1).toString();
        Quarto quarto = quartoDAO.get(codigo);

        // A room with status 1 opens a new reservation preset to that room. Any other status goes
        // to selecionarAcao.
        if (quarto.getStatus().getCodigo() == 1) {
            ReservaGUI reservaGUI = new ReservaGUI(this, true, null, quarto.getTipoQuarto());
            reservaGUI.resetarComboQuarto();
            reservaGUI.setarQuartoAoCombo(quarto);
            reservaGUI.setVisible(true);
        } else {
            selecionarAcao(quarto);
        }
    }

    private void selecionarAcao(Quarto quarto) throws HeadlessException {
        // Only status 2 offers check-out or posting products. Other statuses just show their name
        // in an alert.
        if (quarto.getStatus().getCodigo() == 2) {
            String[] opcoes = new String[]{"Check-Out", "Lançar Produtos", "Cancelar"
            };
            int resposta = JOptionPane.showOptionDialog(this, "Escolha uma das opções", "O que você deseja realizar?",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

            // showOptionDialog returns the index of the chosen button. Index 0 ("Check-Out")
            // equals YES_OPTION, 1 equals NO_OPTION and 2 equals CANCEL_OPTION. Closing the dialog
            // returns -1, which matches no case and does nothing.
            switch (resposta) {
                case JOptionPane.YES_OPTION:
                    Reserva reservaCheckout = getReservaDAO().getPorQuarto(quarto.getCodigo());
                    setQuartoItem(reservaCheckout);
                    break;
                case JOptionPane.NO_OPTION:
                    Reserva reservaProdutos = getReservaDAO().getPorQuarto(quarto.getCodigo());
                    setReservaProduto(reservaProdutos);
                    break;
                case JOptionPane.CANCEL_OPTION:
                    break;
            }

        } else {
            BibliotecaComponents.alert(this, "Ação não pode ser executada: " + quarto.getStatus().getNome());
        }
    }

    private boolean isTEF() {
        // Both checks require the cash register and its point of sale to be set. They compare
        // tipo_tef with 1 and 2 respectively.
        return getCaixa().getCodigo_ponto_venda().getTipo_tef() == 1;
    }

    private boolean isPOS() {
        return getCaixa().getCodigo_ponto_venda().getTipo_tef() == 2;
    }

    public AjusteDAO getAjusteDAO() {
        return ajusteDAO;
    }

    public ReservaDAO getReservaDAO() {
        return reservaDAO;
    }

    public static StatusModePDV getStatusMode() {
        return statusMode;
    }

}
