/*
 * Runs the main point-of-sale window. At startup it loads the till from conf/config.properties,
 * checks the license online (falling back to a local license file), opens the day's shift and
 * reloads any sale left open. Scanned or typed codes become NFCE_ITEM rows in itemNFCETableModel,
 * and the running totals (totalVenda, totalVendaDesconto, totalVendaAcrescimo) and listaPag are
 * shared by every finishing path. encerrarOperacao sends a finished sale either to the hotel
 * check-out path or to encerrarVenda. A sale is either sent as a fiscal NFC-e on a worker thread
 * (web service or contingency) or stored as an internal sale. Every path ends in registrarNFe and
 * limparVenda, and statusMode decides which actions are allowed.
 */
package br.com.fennelor.view.gui;
import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.dao.CheckOutDAO;
import br.com.hoteleiro.infra.dao.QuartoDAO;
import br.com.hoteleiro.infra.dao.ReservaDAO;
import br.com.hoteleiro.infra.dao.ReservaLancamentoDAO;
import br.com.hoteleiro.infra.dao.ReservaLancamentoItemDAO;
import br.com.hoteleiro.infra.dao.StatusDisponibilidadeDAO;
import br.com.hoteleiro.infra.dao.TipoQuartoDAO;
import br.com.hoteleiro.infra.dao.TransacaoDAO;
import br.com.hoteleiro.infra.tablemodel.QuartoTableModel;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.Turno;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.beans.enums.Versao;
import br.com.fennelor.classes.controller.ControllerDatasource;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.CaixaDAO;
import br.com.fennelor.classes.dao.ClienteDAO;
import br.com.fennelor.classes.dao.CodigoBarrasDAO;
import br.com.fennelor.classes.dao.CrediarioDAO;
import br.com.fennelor.classes.dao.FechamentoDAO;
import br.com.fennelor.classes.dao.MovimentoCaixaDAO;
import br.com.fennelor.classes.dao.NFCeDAO;
import br.com.fennelor.classes.dao.NFCeItemDAO;
import br.com.fennelor.classes.dao.NfceContingenciaDAO;
import br.com.fennelor.classes.dao.ProdutoDAO;
import br.com.fennelor.classes.dao.ProdutoEstoqueDAO;
import br.com.fennelor.classes.dao.ProdutoImagemDAO;
import br.com.fennelor.classes.dao.SerieDAO;
import br.com.fennelor.classes.dao.TipoPagamentoDAO;
import br.com.fennelor.classes.dao.TurnoDAO;
import br.com.fennelor.classes.dao.UsuarioDAO;
import br.com.fennelor.classes.dao.UtilsDAO;
import br.com.fennelor.classes.dao.financeiro.FinalizadorOperacaoPDVDAO;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.nfe.util.WebServiceDFe;
import br.com.systech.classes.licenca.Licenca;
import br.com.tef.main.TEFController;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.ini4j.Ini;
import org.json.JSONObject;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import br.com.certificado.Certificado;
import br.com.certificado.CertificadoService;
import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaArquivo;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.biblioteca.BibliotecaDatas;
import br.com.fennelor.classes.biblioteca.BibliotecaJson;
import br.com.fennelor.classes.dao.IbptDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.systech.classes.licenca.SubLicenca;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.security.KeyStoreException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import javax.swing.JOptionPane;
import org.json.JSONException;
import br.com.fennelor.classes.beans.Conexao;
import br.com.fennelor.classes.beans.InfoFiscal;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.exceptions.NFCeException;
import br.com.fennelor.classes.migration.FlywayMigration;
import br.com.fennelor.classes.utils.BuilderXMLNFCe;
import br.com.fennelor.classes.utils.DropBoxAPI;
import br.com.fennelor.classes.utils.TrayAlertUtil;
import br.com.fennelor.monitor.MainNFCeContingencia;
import java.awt.AWTException;
import java.awt.Point;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import br.com.hoteleiro.infra.beans.CheckOut;
import br.com.hoteleiro.infra.beans.ReservaLancamentoItem;
import br.com.hoteleiro.infra.beans.StatusDisponibilidade;
import br.com.hoteleiro.infra.beans.enums.Status;
import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.nfe.envinfe.TNFe;
import java.awt.HeadlessException;
import br.com.hoteleiro.infra.beans.Transacao;
import br.com.fennelor.classes.beans.NFCE;
import br.com.fennelor.classes.beans.NFCeContingencia;
import br.com.fennelor.classes.beans.ProdutoInsumo;
import br.com.fennelor.classes.beans.enums.Rejeicao;
import br.com.fennelor.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.nfe.envinfe.TRetEnviNFe;
import br.com.nfe.util.DFeServiceUtil;
import br.com.nfe.util.TransformXmlUtil;
import br.com.hoteleiro.infra.beans.ReservaLancamento;
import br.com.fennelor.classes.beans.Crediario;
import br.com.fennelor.classes.beans.ProdutoImagem;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import br.com.fennelor.classes.utils.CurrencyWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import javax.imageio.ImageIO;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;
import br.com.fennelor.classes.beans.CFOP;
import br.com.fennelor.classes.beans.Produto;
import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import br.com.hoteleiro.infra.beans.Quarto;
import br.com.hoteleiro.infra.beans.TipoQuarto;
import br.com.hoteleiro.infra.renderers.StatusCellRenderer;
import br.com.hoteleiro.view.reservas.ReservaGUI;
import br.com.fennelor.classes.beans.PontoVenda;
import br.com.fennelor.classes.beans.UnidadeMedida;
import br.com.fennelor.classes.utils.ImageUtils;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;

/**
 * The constructor must run its steps in a fixed order, because later steps read fields set by
 * earlier ones. Most public getters hand DAOs and sale state to the dialogs that receive this
 * frame as owner.
 */
public class PDV extends javax.swing.JFrame {

    /**
     * Written into the card's tpIntegra: "1" for a TEF-integrated payment, "2" for a POS payment
     * that is not integrated.
     */
    private static final String INTEGRACAO_TEF = "1";
    private static final String INTEGRACAO_POS = "2";
    /**
     * Compared with the room status code in registrarCheckout, selecionar and selecionarAcao.
     */
    private static final int DISPONIVEL = 1;
    private static final int OCUPADO = 2;

    /**
     * Values of NFCE.status. PENDENTE and CANCELADO make registrarNFe cancel the items. APROVADO
     * and INDEFINIDO (contingency) lead to printing and cash-balance updates.
     */
    private static final String INDEFINIDO = "X";
    private static final String APROVADO = "A";
    private static final String CANCELADO = "C";
    private static final String PENDENTE = "P";
    /**
     * Print modes for imprimir. IMPRIMIR_PDF has the same value as PENDENTE, but the two are used
     * in different comparisons.
     */
    private static final String IMPRIMIR = "I";
    private static final String IMPRIMIR_PDF = "P";
    private static final String VISUALIZAR = "J";
    /**
     * Passed to setTotalVenda and fechamentoDAO.setSaldo to mean addition. setTotalVenda subtracts
     * for any other string.
     */
    private static final String SOMAR = "+";
    /**
     * Payment type codes. They are matched against FormaPagamento.getCodigo() and used as keys for
     * tipoPagamentoDAO.get.
     */
    private static final int PIX = 17;
    private static final int CREDIARIO = 5;
    private static final int DEBITO = 4;
    private static final int CREDITO = 3;
    private static final int DINHEIRO = 1;

    /**
     * Set to null by verificarCaixaAberto just before the process exits.
     */
    public static PDV instance = null;
    /**
     * Static, so getStatusMode can read it without an instance. It decides whether items may be
     * added (setItemVenda), cancelled (cancelar_itensMouseClicked), or finished as a check-out
     * (encerrarOperacao).
     */
    private static StatusModePDV statusMode;
    private int numeroCaixa;
    private Usuario usuario;
    private AjusteDAO ajusteDAO;
    private TipoPagamentoDAO tipoPagamentoDAO;
    private CodigoBarrasDAO codigoBarrasDAO;
    private ProdutoDAO produtoDAO;
    private ProdutoEstoqueDAO produtoEstoqueDAO;
    private CrediarioDAO crediarioDAO;
    private Cliente cliente;
    private ClienteDAO clienteDAO;
    private CaixaDAO caixaDAO;
    /**
     * Net total of the sale: it already includes item discounts and surcharges, so
     * getTotalVendaBruto adds the discount back and subtracts the surcharge.
     */
    private BigDecimal totalVenda;
    /**
     * Approximate tax total of the sale. transmitirXMLWS fills it from an authorized NFC-e, and
     * registrarNFe stores it.
     */
    private BigDecimal totalVendaTrib;
    private BigDecimal totalVendaDesconto;
    private BigDecimal totalVendaAcrescimo;
    private javax.swing.JLabel lupa;
    /**
     * Loaded by initSubComponents. It holds openpdv.pdv (the till lookup key) and openpdv.csosn
     * (used by gerarVenda), and it is also handed to the TEFController.
     */
    private Properties propPDV;
    private ItemNFCeTableModel itemNFCETableModel;
    private NFCeItemDAO nfceItemDAO;
    private NFCeDAO nfceDAO;
    private NfceContingenciaDAO nfceContDAO;
    private TurnoDAO turnoDAO;
    private MovimentoCaixaDAO movimentoCaixaDAO;
    private FinalizadorOperacaoPDVDAO finalizadorOperacaoDAO;
    /**
     * Payments of the current sale. It is filled by addFormaPagamentoPadrao,
     * addFormaPagamentoCrediario or through getListaPag. It is emptied by limparVenda, by
     * transmitirXML's finally block, and by a TEF transaction that returns nothing.
     */
    private ArrayList<FormaPagamento> listaPag;
    /**
     * Volatile because checkTabelaIBPT replaces it from a download thread, while sales read it on
     * the event thread when building the NFC-e.
     */
    private volatile List<Ibpt> listaIbpt;
    private List<Integer> listaCodigos;
    private UtilsDAO uDAO;
    /**
     * Pattern "yyyy-MM-dd HH:mm:ss". Every date stored by this class goes through it, including
     * the license limit and the shift key.
     */
    private SimpleDateFormat sdf;
    /**
     * Pattern "MMyyyy". SalvaArquivoNFCE uses it to name the monthly folder for authorized XML
     * files.
     */
    private SimpleDateFormat simple_date_format;
    private Turno turno;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private SerieDAO serieDAO;
    private Serie serie;
    private FechamentoDAO fechamentoDAO;
    /**
     * Picks random entries from codigoBarras in gerarVenda.
     */
    private Random rand;

    private JSONObject configJson;
    private TEFController tefController;
    private ControllerDatasource controller;
    private ProdutoImagemDAO produtoImagemDAO;
    private ImageIcon logo_principal;
    /**
     * Built only by validaCertificado. It stays null when the fiscal module is off or the
     * certificate could not be loaded, and transmitirXML checks for that before a web-service
     * send.
     */
    private WebServiceDFe wsDFe;
    /**
     * Server settings read from the ini file chosen by environment. Gives the QR code and
     * key-lookup URLs per UF used in transmitirXML and transmitirXMLContingencia.
     */
    private Ini ini;

    /**
     * True only when the op.modulo.fiscal setting equals "Fiscal". It chooses NFC-e emission or
     * internal sales, the license type required, and the color scheme.
     */
    private boolean enableModuloFiscal;

    /**
     * Barcode ids loaded once in init. gerarVenda removes entries from this same list, so a
     * product dropped there is not drawn again for the rest of the session.
     */
    private List<Integer> codigoBarras;

    /**
     * Created only by initModuloHoteleiro when the hotel module is off. Otherwise it stays null,
     * which is why every use checks it first.
     */
    private javax.swing.JLabel logo;

    private boolean enableModuloHoteleiro;

    /**
     * Created by initComponentsDAOHoteleiro only when enableModuloHoteleiro is true.
     */
    private TipoQuartoDAO tipoQuartoDAO;
    private StatusDisponibilidadeDAO statusDisponibilidadeDAO;
    private QuartoDAO quartoDAO;
    private TransacaoDAO transacaoDAO;
    private CheckOutDAO checkOutDAO;
    private ReservaDAO reservaDAO;
    private ReservaLancamentoDAO reservaLancamentoDAO;
    private ReservaLancamentoItemDAO reservaLancamentoItemDAO;
    /**
     * Reservation being checked out (CKECK_OUT) or receiving product launches (RESERVA_PRODUTOS).
     * changeLabelFromStatusMode reads its room number in those modes.
     */
    private Reserva reserva;
    private QuartoTableModel quartoTableModel;
    private static Logger logger = LogManager.getLogger(PDV.class);

    private Licenca licenca;

    private JLabel acrescimoVenda;
    private JLabel cancelar_itens;
    private JPanel cancelaroperacao;
    private JLabel codigoCaixa;
    private JTextField codigoproduto;
    private JPanel consultarpreco;
    private JPanel crediario;
    private JLabel dataAtual;
    private JLabel descontoVenda;
    private JLabel desconto_total;
    private JLabel esc;
    private JLabel f1;
    private JLabel f10;
    private JLabel f2;
    private JLabel f7;
    private JLabel f8;
    private JPanel finalizarVenda;
    private JLabel identificarCliente;
    private JPanel informeProdutos;
    private JLabel labelNumeracao;
    private JLabel labelQuantidadeTotal;
    private JLabel labelCaixa;
    private JLabel labelUsuario;
    private JLabel labelCancelar;
    private JLabel labelConsultarPreco;
    private JLabel labelCrediario;
    private JLabel labelFinalizarVenda;
    private JLabel labelMovimentoCaixa;
    private JLabel labelQuantidade;
    private JLabel labelSangriaSuprimento;
    private JLabel labelStatusLegenda;
    private JLabel labelValorItem;
    private JLabel labelVendaVista;
    private JLabel labeldesconto;
    private JLabel labelAcrescimo;
    private JLabel lbCertificado;
    private JPanel listagemProdutos;
    private JPanel movimentocaixa;
    private JLabel nomeCliente;
    private JLabel nomeusuario;
    private JLabel numeracao;
    private JPanel painelCabecalho;
    private JPanel painelCaixaLivre;
    private JPanel painelFinalizarVenda;
    private JPanel painelFuncoes;
    private JPanel painelHoteleiro;
    private JPanel painelLivre;
    private JPanel painelProdutos;
    private JPanel painelRodape;
    private JPanel painelTipoQuarto;
    private JPanel painelTotais;
    private JPanel painelValoresQuantidade;
    private JLabel paineloperacoes;
    private JTextField quantidade;
    private JLabel quantidadeTotal;
    private JPanel sangriaSuprimento;
    private JScrollPane scroll;
    private JScrollPane scrollPainelTipoQuarto;
    private JScrollPane scrollTabelaQuarto;
    private JTable tabela;
    private JTable tabelaQuartos;
    private JLabel turnoSequencial;
    private JTextField valorproduto;
    private JLabel valortotalvenda;
    private JPanel vendarapida;
    // End of variables declaration                   

    /**
     * Construtor da classe PDV
     *
     * @param usuario
     */
    public PDV(Usuario usuario) {
        // DAOs come first because initSubComponents needs caixaDAO, and init needs ajusteDAO,
        // codigoBarrasDAO and the empresaPrincipal set by initSubComponents.
        this.initComponentsDAO();
        this.initSubComponents();
        this.init();
        this.setTitle("Dominios PDV " + Versao.VERSAO.getCodigo());
        // The user is assigned only after init, so the license checks never use it. setResources
        // needs it, along with the widgets from initComponents.
        this.usuario = usuario;
        this.initComponents();
        // Runs last: it fills the widgets created by initComponents and uses caixa and serie from
        // initSubComponents.
        this.setResources();
    }

    public Random getRand() {
        return rand;
    }

    public ProdutoDAO getProdutoDAO() {
        return produtoDAO;
    }

    /**
     * Método principal responsável pela inicialização da aplicação nfce
     *
     * @param args
     * @throws java.lang.Exception
     */
    public static void main(String args[]) throws Exception {

        // Set before any window exists so every component picks up this look and feel. A JRE
        // without the Windows look and feel keeps its default one.
        try {
            javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            logger.info("Windows look and feel not available, using the default one");
        }

        // Builds the window on the Swing event thread.
        java.awt.EventQueue.invokeLater(() -> {
            // The user is read before init() runs, so an empty database is migrated first.
            FlywayMigration.migrate();
            UsuarioDAO usuarioDAO = new UsuarioDAO();
            // Always starts with the user whose code is "1", with that user's permissions loaded
            // before the frame is built.
            Usuario usuario = usuarioDAO.get("1");
            usuario.setPermissoes(usuarioDAO.getPermissoes(usuario.getCodigo()));
            PDV pdv = new PDV(usuario);
            pdv.setVisible(true);
            // setResources already set MAXIMIZED_BOTH inside the constructor, so this call returns
            // the shown frame to its normal size.
            pdv.setExtendedState(JFrame.NORMAL);
        });

    }

    /**
     * Creates and lays out every widget with GroupLayout. Each listener only forwards to a handler
     * method, so the behavior lives in those handlers and not in the layout code.
     */
    private void initComponents() {

        painelFuncoes = new JPanel();
        vendarapida = new JPanel();
        labelVendaVista = new JLabel();
        f1 = new JLabel();
        crediario = new JPanel();
        labelCrediario = new JLabel();
        f2 = new JLabel();
        cancelaroperacao = new JPanel();
        esc = new JLabel();
        labelCancelar = new JLabel();
        consultarpreco = new JPanel();
        labelConsultarPreco = new JLabel();
        f7 = new JLabel();
        movimentocaixa = new JPanel();
        f8 = new JLabel();
        labelMovimentoCaixa = new JLabel();
        sangriaSuprimento = new JPanel();
        labelSangriaSuprimento = new JLabel();
        f10 = new JLabel();
        painelFinalizarVenda = new JPanel();
        painelCaixaLivre = new JPanel();
        labelStatusLegenda = new JLabel();
        finalizarVenda = new JPanel();
        labelFinalizarVenda = new JLabel();
        valortotalvenda = new JLabel();
        painelTotais = new JPanel();
        painelLivre = new JPanel();
        painelValoresQuantidade = new JPanel();
        labelQuantidadeTotal = new JLabel();
        quantidadeTotal = new JLabel();
        labelAcrescimo = new JLabel();
        acrescimoVenda = new JLabel();
        labeldesconto = new JLabel();
        descontoVenda = new JLabel();
        painelProdutos = new JPanel();
        informeProdutos = new JPanel();
        codigoproduto = new JTextField();
        labelQuantidade = new JLabel();
        quantidade = new JTextField();
        labelValorItem = new JLabel();
        valorproduto = new JTextField();
        painelHoteleiro = new JPanel();
        scrollPainelTipoQuarto = new JScrollPane();
        painelTipoQuarto = new JPanel();
        scrollTabelaQuarto = new JScrollPane();
        tabelaQuartos = new JTable();
        listagemProdutos = new JPanel();
        scroll = new JScrollPane();
        tabela = new JTable();
        identificarCliente = new JLabel();
        nomeCliente = new JLabel();
        painelCabecalho = new JPanel();
        paineloperacoes = new JLabel();
        labelCaixa = new JLabel();
        codigoCaixa = new JLabel();
        labelUsuario = new JLabel();
        nomeusuario = new JLabel();
        turnoSequencial = new JLabel();
        dataAtual = new JLabel();
        labelNumeracao = new JLabel();
        numeracao = new JLabel();
        cancelar_itens = new JLabel();
        desconto_total = new JLabel();
        painelRodape = new JPanel();
        lbCertificado = new JLabel();

        // The window ignores the close button on its own. eventClose adds the listener that routes
        // closing through verificarCaixaAberto.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new Dimension(986, 436));

        painelFuncoes.setEnabled(false);
        // One row, any number of columns, with a 6-pixel gap, so the six function tiles share the
        // width equally.
        painelFuncoes.setLayout(new GridLayout(1, 0, 6, 0));

        vendarapida.setBackground(new Color(45, 105, 145));
        vendarapida.setEnabled(false);
        vendarapida.setMinimumSize(new Dimension(120, 120));
        // Enter and exit both call mudarCorMouseAcao, which swaps colors. Two calls cancel out, so
        // the tile returns to its colors when the mouse leaves.
        vendarapida.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                vendarapidaMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                vendarapidaMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                vendarapidaMouseExited(evt);
            }
        });

        labelVendaVista.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelVendaVista.setForeground(new Color(255, 255, 255));
        labelVendaVista.setHorizontalAlignment(SwingConstants.CENTER);
        labelVendaVista.setText("Venda \u00c0 Vista");

        f1.setFont(new Font("Tahoma", Font.BOLD, 14));
        f1.setForeground(new Color(255, 255, 255));
        f1.setHorizontalAlignment(SwingConstants.CENTER);
        f1.setText("(F1)");

        GroupLayout vendarapidaLayout = new GroupLayout(vendarapida);
        vendarapida.setLayout(vendarapidaLayout);
        vendarapidaLayout.setHorizontalGroup(
            vendarapidaLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelVendaVista, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(f1, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        vendarapidaLayout.setVerticalGroup(
            vendarapidaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vendarapidaLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(labelVendaVista)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f1)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        painelFuncoes.add(vendarapida);

        crediario.setBackground(new Color(45, 105, 145));
        crediario.setMinimumSize(new Dimension(120, 120));
        crediario.setPreferredSize(new Dimension(120, 120));
        crediario.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                crediarioMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                crediarioMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                crediarioMouseExited(evt);
            }
        });

        labelCrediario.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelCrediario.setForeground(new Color(255, 255, 255));
        labelCrediario.setHorizontalAlignment(SwingConstants.CENTER);
        labelCrediario.setText("Crediario");

        f2.setFont(new Font("Tahoma", Font.BOLD, 14));
        f2.setForeground(new Color(255, 255, 255));
        f2.setHorizontalAlignment(SwingConstants.CENTER);
        f2.setText("(F2)");

        GroupLayout crediarioLayout = new GroupLayout(crediario);
        crediario.setLayout(crediarioLayout);
        crediarioLayout.setHorizontalGroup(
            crediarioLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelCrediario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(f2, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        crediarioLayout.setVerticalGroup(
            crediarioLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(crediarioLayout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(labelCrediario)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f2)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        // Gives the title and the key hint the same height inside the tile.
        crediarioLayout.linkSize(SwingConstants.VERTICAL, new Component[] {f2, labelCrediario});

        painelFuncoes.add(crediario);

        cancelaroperacao.setBackground(new Color(45, 105, 145));
        cancelaroperacao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancelaroperacaoMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                cancelaroperacaoMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                cancelaroperacaoMouseExited(evt);
            }
        });

        esc.setFont(new Font("Tahoma", Font.BOLD, 14));
        esc.setForeground(new Color(255, 255, 255));
        esc.setHorizontalAlignment(SwingConstants.CENTER);
        esc.setText("(Esc)");

        labelCancelar.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelCancelar.setForeground(new Color(255, 255, 255));
        labelCancelar.setHorizontalAlignment(SwingConstants.CENTER);
        labelCancelar.setText("Cancelar Venda");

        GroupLayout cancelaroperacaoLayout = new GroupLayout(cancelaroperacao);
        cancelaroperacao.setLayout(cancelaroperacaoLayout);
        cancelaroperacaoLayout.setHorizontalGroup(
            cancelaroperacaoLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelCancelar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(esc, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );
        cancelaroperacaoLayout.setVerticalGroup(
            cancelaroperacaoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(cancelaroperacaoLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(labelCancelar)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(esc)
                .addContainerGap(32, Short.MAX_VALUE))
        );

        painelFuncoes.add(cancelaroperacao);

        consultarpreco.setBackground(new Color(45, 105, 145));
        consultarpreco.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                consultarprecoMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                consultarprecoMouseExited(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                consultarprecoMouseClicked(evt);
            }
        });

        labelConsultarPreco.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelConsultarPreco.setForeground(new Color(255, 255, 255));
        labelConsultarPreco.setHorizontalAlignment(SwingConstants.CENTER);
        labelConsultarPreco.setText("Consultar Pre\u00e7o");

        f7.setFont(new Font("Tahoma", Font.BOLD, 14));
        f7.setForeground(new Color(255, 255, 255));
        f7.setHorizontalAlignment(SwingConstants.CENTER);
        f7.setText("(F7)");

        GroupLayout consultarprecoLayout = new GroupLayout(consultarpreco);
        consultarpreco.setLayout(consultarprecoLayout);
        consultarprecoLayout.setHorizontalGroup(
            consultarprecoLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelConsultarPreco, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
            .addComponent(f7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        consultarprecoLayout.setVerticalGroup(
            consultarprecoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(consultarprecoLayout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(labelConsultarPreco)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f7)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        painelFuncoes.add(consultarpreco);

        movimentocaixa.setBackground(new Color(45, 105, 145));
        movimentocaixa.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                movimentocaixaMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                movimentocaixaMouseExited(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                movimentocaixaMouseClicked(evt);
            }
        });

        f8.setFont(new Font("Tahoma", Font.BOLD, 14));
        f8.setForeground(new Color(255, 255, 255));
        f8.setHorizontalAlignment(SwingConstants.CENTER);
        f8.setText("(F8)");

        labelMovimentoCaixa.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelMovimentoCaixa.setForeground(new Color(255, 255, 255));
        labelMovimentoCaixa.setHorizontalAlignment(SwingConstants.CENTER);
        labelMovimentoCaixa.setText("Fechamento");

        GroupLayout movimentocaixaLayout = new GroupLayout(movimentocaixa);
        movimentocaixa.setLayout(movimentocaixaLayout);
        movimentocaixaLayout.setHorizontalGroup(
            movimentocaixaLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelMovimentoCaixa, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
            .addComponent(f8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        movimentocaixaLayout.setVerticalGroup(
            movimentocaixaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(movimentocaixaLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(labelMovimentoCaixa)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(f8)
                .addContainerGap(32, Short.MAX_VALUE))
        );

        painelFuncoes.add(movimentocaixa);

        sangriaSuprimento.setBackground(new Color(45, 105, 145));
        sangriaSuprimento.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                sangriaSuprimentoMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                sangriaSuprimentoMouseExited(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                sangriaSuprimentoMouseClicked(evt);
            }
        });

        labelSangriaSuprimento.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelSangriaSuprimento.setForeground(new Color(255, 255, 255));
        labelSangriaSuprimento.setHorizontalAlignment(SwingConstants.CENTER);
        // HTML lets the label break over two lines inside a fixed-height tile.
        labelSangriaSuprimento.setText("<html>Sangria<br>Suprimento</html>");

        f10.setFont(new Font("Tahoma", Font.BOLD, 14));
        f10.setForeground(new Color(255, 255, 255));
        f10.setHorizontalAlignment(SwingConstants.CENTER);
        f10.setText("(F10)");

        GroupLayout sangriaSuprimentoLayout = new GroupLayout(sangriaSuprimento);
        sangriaSuprimento.setLayout(sangriaSuprimentoLayout);
        sangriaSuprimentoLayout.setHorizontalGroup(
            sangriaSuprimentoLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelSangriaSuprimento)
            .addComponent(f10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        sangriaSuprimentoLayout.setVerticalGroup(
            sangriaSuprimentoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(sangriaSuprimentoLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(labelSangriaSuprimento, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(f10)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        painelFuncoes.add(sangriaSuprimento);

        painelFinalizarVenda.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
        painelFinalizarVenda.setLayout(new GridLayout(1, 0));

        painelCaixaLivre.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0, 0, 0)));

        labelStatusLegenda.setFont(new Font("Arial", Font.BOLD, 36));
        labelStatusLegenda.setHorizontalAlignment(SwingConstants.CENTER);
        labelStatusLegenda.setText("CAIXA LIVRE");

        GroupLayout painelCaixaLivreLayout = new GroupLayout(painelCaixaLivre);
        painelCaixaLivre.setLayout(painelCaixaLivreLayout);
        painelCaixaLivreLayout.setHorizontalGroup(
            painelCaixaLivreLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(labelStatusLegenda, GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
        );
        painelCaixaLivreLayout.setVerticalGroup(
            painelCaixaLivreLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, painelCaixaLivreLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(labelStatusLegenda)
                .addGap(20, 20, 20))
        );

        painelFinalizarVenda.add(painelCaixaLivre);

        finalizarVenda.setBackground(new Color(45, 105, 145));
        finalizarVenda.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));
        finalizarVenda.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                finalizarVendaMouseClicked(evt);
            }
        });
        // Enter on this panel opens the payment dialog. validaCodigoBarras moves focus here when
        // Enter is pressed on an empty code field.
        finalizarVenda.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                finalizarVendaKeyPressed(evt);
            }
        });

        labelFinalizarVenda.setFont(new Font("Tahoma", Font.BOLD, 18));
        labelFinalizarVenda.setForeground(new Color(255, 255, 255));
        labelFinalizarVenda.setText("Finalizar Venda (F3)");

        valortotalvenda.setFont(new Font("Tahoma", Font.BOLD, 18));
        valortotalvenda.setForeground(new Color(255, 255, 255));
        valortotalvenda.setText("R$ 0,00");

        GroupLayout finalizarVendaLayout = new GroupLayout(finalizarVenda);
        finalizarVenda.setLayout(finalizarVendaLayout);
        finalizarVendaLayout.setHorizontalGroup(
            finalizarVendaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(finalizarVendaLayout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(labelFinalizarVenda)
                .addPreferredGap(ComponentPlacement.RELATED, 157, Short.MAX_VALUE)
                .addComponent(valortotalvenda)
                .addGap(45, 45, 45))
        );
        finalizarVendaLayout.setVerticalGroup(
            finalizarVendaLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(finalizarVendaLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(finalizarVendaLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelFinalizarVenda)
                    .addComponent(valortotalvenda))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        painelFinalizarVenda.add(finalizarVenda);

        painelTotais.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, new Color(0, 0, 0)));
        painelTotais.setLayout(new GridLayout(1, 0));

        // Empty spacer that keeps the totals panel split into two halves of the grid.
        GroupLayout painelLivreLayout = new GroupLayout(painelLivre);
        painelLivre.setLayout(painelLivreLayout);
        painelLivreLayout.setHorizontalGroup(
            painelLivreLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 481, Short.MAX_VALUE)
        );
        painelLivreLayout.setVerticalGroup(
            painelLivreLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 56, Short.MAX_VALUE)
        );

        painelTotais.add(painelLivre);

        painelValoresQuantidade.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));

        labelQuantidadeTotal.setFont(new Font("Tahoma", Font.PLAIN, 16));
        labelQuantidadeTotal.setForeground(new Color(120, 144, 156));
        labelQuantidadeTotal.setText("Quantidade");

        quantidadeTotal.setFont(new Font("Tahoma", Font.PLAIN, 16));
        quantidadeTotal.setText("0");

        labelAcrescimo.setFont(new Font("Tahoma", Font.PLAIN, 16));
        labelAcrescimo.setForeground(new Color(120, 144, 156));
        labelAcrescimo.setText("Acr\u00e9scimo R$");

        acrescimoVenda.setFont(new Font("Tahoma", Font.PLAIN, 16));
        acrescimoVenda.setText("0,00");

        labeldesconto.setFont(new Font("Tahoma", Font.PLAIN, 16));
        labeldesconto.setForeground(new Color(120, 144, 156));
        labeldesconto.setText("Desconto R$");

        descontoVenda.setFont(new Font("Tahoma", Font.PLAIN, 16));
        descontoVenda.setText("0,00");

        GroupLayout painelValoresQuantidadeLayout = new GroupLayout(painelValoresQuantidade);
        painelValoresQuantidade.setLayout(painelValoresQuantidadeLayout);
        painelValoresQuantidadeLayout.setHorizontalGroup(
            painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                        .addComponent(labelQuantidadeTotal)
                        .addGap(18, 18, 18)
                        .addComponent(quantidadeTotal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                        .addComponent(labelAcrescimo)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(acrescimoVenda, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(labeldesconto)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(descontoVenda, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(154, Short.MAX_VALUE))
        );
        painelValoresQuantidadeLayout.setVerticalGroup(
            painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelValoresQuantidadeLayout.createSequentialGroup()
                .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labelQuantidadeTotal)
                    .addComponent(quantidadeTotal))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(labeldesconto)
                        .addComponent(descontoVenda))
                    .addGroup(painelValoresQuantidadeLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(labelAcrescimo)
                        .addComponent(acrescimoVenda)))
                .addContainerGap())
        );

        painelTotais.add(painelValoresQuantidade);

        painelProdutos.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(0, 0, 0)));
        painelProdutos.setLayout(new GridLayout(1, 0));

        codigoproduto.setFont(new Font("Tahoma", Font.PLAIN, 24));
        codigoproduto.setForeground(new Color(0, 204, 204));
        codigoproduto.setHorizontalAlignment(JTextField.CENTER);
        codigoproduto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Enter on the code field starts validaCodigoBarras, the main entry point for adding
        // items.
        codigoproduto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                codigoprodutoKeyPressed(evt);
            }
        });

        labelQuantidade.setFont(new Font("Tahoma", Font.PLAIN, 18));
        labelQuantidade.setText("Quantidade");

        quantidade.setFont(new Font("Tahoma", Font.PLAIN, 18));
        quantidade.setForeground(new Color(0, 204, 204));
        // Default quantity. limparInformeProdutos puts "1" back after each item.
        quantidade.setText("1");
        quantidade.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        quantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                quantidadeKeyPressed(evt);
            }
        });

        labelValorItem.setFont(new Font("Tahoma", Font.PLAIN, 18));
        labelValorItem.setText("Valor do Item");

        valorproduto.setFont(new Font("Tahoma", Font.PLAIN, 18));
        valorproduto.setForeground(new Color(0, 204, 204));
        // Amounts use a comma decimal separator and are parsed with
        // BibliotecaBigDecimal.stringToBigDecimal.
        valorproduto.setText("0,00");
        valorproduto.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        valorproduto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                valorprodutoKeyPressed(evt);
            }
        });

        scrollPainelTipoQuarto.setBorder(null);
        // The room-type strip scrolls only sideways. Its height is fixed at 60 by the hotel panel
        // layout.
        scrollPainelTipoQuarto.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        painelTipoQuarto.setLayout(new GridLayout(1, 0));
        scrollPainelTipoQuarto.setViewportView(painelTipoQuarto);

        scrollTabelaQuarto.setFont(new Font("Tahoma", Font.PLAIN, 14));

        tabelaQuartos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tabelaQuartos.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // Placeholder model. carregarTabelaQuartos replaces it with quartoTableModel.
        tabelaQuartos.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        tabelaQuartos.setRowHeight(20);
        // A double click opens the reservation or the action menu for the room (see
        // tabelaQuartosMouseClicked).
        tabelaQuartos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaQuartosMouseClicked(evt);
            }
        });
        scrollTabelaQuarto.setViewportView(tabelaQuartos);

        // When the hotel module is off, initModuloHoteleiro empties this panel and puts the logo
        // in it.
        GroupLayout painelHoteleiroLayout = new GroupLayout(painelHoteleiro);
        painelHoteleiro.setLayout(painelHoteleiroLayout);
        painelHoteleiroLayout.setHorizontalGroup(
            painelHoteleiroLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelHoteleiroLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelHoteleiroLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(scrollPainelTipoQuarto)
                    .addComponent(scrollTabelaQuarto, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        painelHoteleiroLayout.setVerticalGroup(
            painelHoteleiroLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelHoteleiroLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPainelTipoQuarto, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(scrollTabelaQuarto, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout informeProdutosLayout = new GroupLayout(informeProdutos);
        informeProdutos.setLayout(informeProdutosLayout);
        informeProdutosLayout.setHorizontalGroup(
            informeProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(informeProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(informeProdutosLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(painelHoteleiro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(codigoproduto, Alignment.TRAILING)
                    .addGroup(Alignment.TRAILING, informeProdutosLayout.createSequentialGroup()
                        .addComponent(labelQuantidade)
                        .addGap(18, 18, 18)
                        .addComponent(quantidade, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelValorItem)
                        .addGap(18, 18, 18)
                        .addComponent(valorproduto, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        informeProdutosLayout.setVerticalGroup(
            informeProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(informeProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(codigoproduto, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(informeProdutosLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(quantidade, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(valorproduto, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelQuantidade)
                    .addComponent(labelValorItem))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(painelHoteleiro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        painelProdutos.add(informeProdutos);

        tabela.setFont(new Font("Arial", Font.PLAIN, 16));
        // Placeholder model. setResources replaces it with itemNFCETableModel and then sets widths
        // for four columns.
        tabela.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        tabela.setRowHeight(48);
        tabela.setSelectionBackground(new Color(28, 56, 77));
        tabela.setShowHorizontalLines(false);
        tabela.setShowVerticalLines(false);
        scroll.setViewportView(tabela);

        GroupLayout listagemProdutosLayout = new GroupLayout(listagemProdutos);
        listagemProdutos.setLayout(listagemProdutosLayout);
        listagemProdutosLayout.setHorizontalGroup(
            listagemProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(listagemProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addContainerGap())
        );
        listagemProdutosLayout.setVerticalGroup(
            listagemProdutosLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(listagemProdutosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                .addContainerGap())
        );

        painelProdutos.add(listagemProdutos);

        identificarCliente.setFont(new Font("Tahoma", Font.PLAIN, 18));
        identificarCliente.setForeground(new Color(120, 144, 156));
        identificarCliente.setText("Cliente (F9)");
        identificarCliente.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                identificarClienteMouseClicked(evt);
            }
        });

        nomeCliente.setFont(new Font("Tahoma", Font.PLAIN, 18));
        nomeCliente.setText("Consumidor final");

        painelCabecalho.setBackground(new Color(45, 105, 145));

        paineloperacoes.setFont(new Font("Tahoma", Font.PLAIN, 18));
        paineloperacoes.setForeground(new Color(240, 240, 240));
        paineloperacoes.setText("Painel de Opera\u00e7\u00f5es");
        paineloperacoes.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                paineloperacoesMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                paineloperacoesMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                paineloperacoesMouseExited(evt);
            }
        });

        labelCaixa.setFont(new Font("Tahoma", Font.PLAIN, 18));
        labelCaixa.setForeground(new Color(240, 240, 240));
        labelCaixa.setText("Caixa:");

        codigoCaixa.setFont(new Font("Tahoma", Font.PLAIN, 18));
        codigoCaixa.setForeground(new Color(240, 240, 240));
        codigoCaixa.setText("0");

        labelUsuario.setFont(new Font("Tahoma", Font.PLAIN, 18));
        labelUsuario.setForeground(new Color(240, 240, 240));
        labelUsuario.setText("Usu\u00e1rio:");

        nomeusuario.setFont(new Font("Tahoma", Font.PLAIN, 18));
        nomeusuario.setForeground(new Color(240, 240, 240));
        nomeusuario.setText("admin");

        turnoSequencial.setFont(new Font("Tahoma", Font.PLAIN, 18));
        turnoSequencial.setForeground(new Color(240, 240, 240));
        // Placeholder text. initTurno replaces it with the real shift sequence.
        turnoSequencial.setText("Turno: 1");

        dataAtual.setFont(new Font("Tahoma", Font.PLAIN, 18));
        dataAtual.setForeground(new Color(240, 240, 240));
        dataAtual.setText("Data atual: 00/00/0000");

        labelNumeracao.setFont(new Font("Tahoma", Font.PLAIN, 18));
        labelNumeracao.setForeground(new Color(240, 240, 240));
        labelNumeracao.setText("Numera\u00e7\u00e3o: ");

        numeracao.setFont(new Font("Tahoma", Font.PLAIN, 18));
        numeracao.setForeground(new Color(240, 240, 240));
        numeracao.setText("0");

        GroupLayout painelCabecalhoLayout = new GroupLayout(painelCabecalho);
        painelCabecalho.setLayout(painelCabecalhoLayout);
        painelCabecalhoLayout.setHorizontalGroup(
            painelCabecalhoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelCabecalhoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(turnoSequencial)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(labelCaixa)
                .addGap(18, 18, 18)
                .addComponent(codigoCaixa)
                .addGap(18, 18, 18)
                .addComponent(labelUsuario)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(nomeusuario)
                .addGap(18, 18, 18)
                .addComponent(labelNumeracao)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(numeracao)
                .addGap(42, 42, 42)
                .addComponent(dataAtual)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(paineloperacoes, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        painelCabecalhoLayout.setVerticalGroup(
            painelCabecalhoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelCabecalhoLayout.createSequentialGroup()
                .addGroup(painelCabecalhoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(paineloperacoes)
                    .addComponent(labelCaixa)
                    .addComponent(codigoCaixa)
                    .addComponent(labelUsuario)
                    .addComponent(nomeusuario)
                    .addComponent(turnoSequencial)
                    .addComponent(dataAtual)
                    .addComponent(labelNumeracao)
                    .addComponent(numeracao))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        cancelar_itens.setFont(new Font("Tahoma", Font.PLAIN, 18));
        cancelar_itens.setForeground(new Color(255, 26, 26));
        cancelar_itens.setText("Cancelar Itens (F5)");
        cancelar_itens.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancelar_itensMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                cancelar_itensMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                cancelar_itensMouseExited(evt);
            }
        });

        desconto_total.setFont(new Font("Tahoma", Font.PLAIN, 18));
        desconto_total.setForeground(new Color(0, 204, 204));
        desconto_total.setHorizontalAlignment(SwingConstants.RIGHT);
        desconto_total.setText("Acr\u00e9scimo / Desconto (F6)");
        desconto_total.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                desconto_totalMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                desconto_totalMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                desconto_totalMouseExited(evt);
            }
        });

        painelRodape.setBackground(new Color(45, 105, 145));
        painelRodape.setMinimumSize(new Dimension(89, 26));

        lbCertificado.setFont(new Font("Tahoma", Font.PLAIN, 18));
        lbCertificado.setForeground(new Color(240, 240, 240));
        // Placeholder text. initInformacaoCertificado replaces it with the certificate status when
        // the fiscal module is on.
        lbCertificado.setText("CAIXA");

        GroupLayout painelRodapeLayout = new GroupLayout(painelRodape);
        painelRodape.setLayout(painelRodapeLayout);
        painelRodapeLayout.setHorizontalGroup(
            painelRodapeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelRodapeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbCertificado)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        painelRodapeLayout.setVerticalGroup(
            painelRodapeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, painelRodapeLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(lbCertificado)
                .addGap(2, 2, 2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(painelCabecalho, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(painelProdutos, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(identificarCliente)
                        .addGap(18, 18, 18)
                        .addComponent(nomeCliente)
                        .addGap(243, 243, 243)
                        .addComponent(desconto_total, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelar_itens, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(painelTotais, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(painelFuncoes, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addComponent(painelFinalizarVenda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(painelRodape, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(painelCabecalho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(identificarCliente)
                    .addComponent(nomeCliente)
                    .addComponent(cancelar_itens)
                    .addComponent(desconto_total))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(painelProdutos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(painelTotais, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(painelFinalizarVenda, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(painelFuncoes, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(painelRodape, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelar_itens, desconto_total});

        // Sizes the frame before centering it, because setLocationRelativeTo needs the final size.
        pack();
        setLocationRelativeTo(null);
    }

    // <editor-fold defaultstate="collapsed" desc="EVENTOS DE CLICK">
    private void identificarClienteMouseClicked(java.awt.event.MouseEvent evt) {
        new PDVCadastraClienteGUI(this).setVisible(true);
    }

    private void tabelaQuartosMouseClicked(MouseEvent evt) {
        // Only a double click acts, so a single click just selects the row.
        if (evt.getClickCount() == 2) {
            selecionar();
        }
    }

    private void sangriaSuprimentoMouseClicked(java.awt.event.MouseEvent evt) {
        // Permission "3.5" opens the cash in/out dialog directly. Without it, the validation
        // dialog opens with code 3, the same code the F10 binding uses.
        if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.5")) {
            new PDVSangriaSuprimentoGUI(this, true).setVisible(true);
        } else {
            new PDVValidarPermissaoGUI(this, 3).setVisible(true);
        }
    }

    private void paineloperacoesMouseClicked(java.awt.event.MouseEvent evt) {
        // Access depends on the user's display name instead of a permission code. Any other user
        // sees the refusal and then the validation dialog with code 2.
        if (usuario.getNome().equals("Administrador")) {
            new PDVPaineldeOperacoes(this).setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "Usuário sem permissão de acesso!");
            new PDVValidarPermissaoGUI(this, 2).setVisible(true);
        }
    }

    private void vendarapidaMouseClicked(java.awt.event.MouseEvent evt) {
        // Quick cash sale. It does nothing while the total is zero or negative, the same as the F1
        // binding.
        if (totalVenda.signum() > 0) {
            encerrarOperacao(DINHEIRO, true);
        }
    }

    private void finalizarVendaMouseClicked(java.awt.event.MouseEvent evt) {
        if (totalVenda.signum() > 0) {
            // The payment dialog receives the current net total.
            new PDVFormasPagamento(this, totalVenda).setVisible(true);
        }
    }

    private void vendarapidaMouseEntered(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(vendarapida, labelVendaVista, f1);
    }

    private void vendarapidaMouseExited(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(vendarapida, labelVendaVista, f1);
    }

    private void crediarioMouseEntered(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(crediario, labelCrediario, f2);
    }

    private void crediarioMouseExited(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(crediario, labelCrediario, f2);
    }

    private void cancelaroperacaoMouseEntered(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(cancelaroperacao, labelCancelar, esc);
    }

    private void cancelaroperacaoMouseExited(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(cancelaroperacao, labelCancelar, esc);
    }

    private void consultarprecoMouseEntered(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(consultarpreco, labelConsultarPreco, f7);
    }

    private void consultarprecoMouseExited(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(consultarpreco, labelConsultarPreco, f7);
    }

    private void movimentocaixaMouseEntered(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(movimentocaixa, labelMovimentoCaixa, f8);
    }

    private void movimentocaixaMouseExited(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(movimentocaixa, labelMovimentoCaixa, f8);
    }

    private void sangriaSuprimentoMouseEntered(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(sangriaSuprimento, labelSangriaSuprimento, f10);
    }

    private void sangriaSuprimentoMouseExited(java.awt.event.MouseEvent evt) {
        mudarCorMouseAcao(sangriaSuprimento, labelSangriaSuprimento, f10);
    }

    private void finalizarVendaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (totalVenda.signum() > 0) {
                new PDVFormasPagamento(this, totalVenda).setVisible(true);
            }
        }
    }

    /**
     * In launch mode Esc first offers to leave the mode. Answering yes only switches labels back
     * to CAIXA_LIVRE and leaves the items in place. Answering no falls through to the normal sale
     * cancel.
     */
    private void cancelaroperacaoMouseClicked(java.awt.event.MouseEvent evt) {
        if (StatusModePDV.RESERVA_PRODUTOS.equals(statusMode)) {
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja sair do modo lançamento?", "Alerta", JOptionPane.YES_NO_OPTION);
            
            if (resposta == JOptionPane.YES_OPTION) {
                changeLabelFromStatusMode(StatusModePDV.CAIXA_LIVRE);
                return;
            }
        }

        if (itemNFCETableModel.getListAll().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Não há operações pendentes!");
            codigoproduto.requestFocus();
        } else {
            // Cancelling a whole sale needs permission "3.3". Otherwise the validation dialog
            // opens with code 0.
            if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.3")) {
                cancelarVenda();
                codigoproduto.requestFocus();
            } else {
                new PDVValidarPermissaoGUI(this, 0).setVisible(true);
            }
        }
    }

    private void cancelar_itensMouseClicked(java.awt.event.MouseEvent evt) {
        // Items can be cancelled only in CAIXA_LIVRE, so this also blocks launch mode, even though
        // the message mentions check-out.
        if (!StatusModePDV.CAIXA_LIVRE.equals(statusMode)) {
            BibliotecaComponents.error(null, "Não é possível cancelar itens no check-out!");
            return;
        }
        if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.8")) {
            cancelarItemVenda();
        } else {
            new PDVValidarPermissaoGUI(this, 5).setVisible(true);
        }
    }

    private void consultarprecoMouseClicked(java.awt.event.MouseEvent evt) {
        new PDVConsultaProdutoView(this, true).setVisible(true);
    }

    private void movimentocaixaMouseClicked(java.awt.event.MouseEvent evt) {
        // Closing the till needs permission "3.31", the same check as the F8 binding.
        if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.31")) {
            new PDVFechamentoView(this, true).setVisible(true);
        } else {
            new PDVValidarPermissaoGUI(this, 1).setVisible(true);
        }
    }

    private void crediarioMouseClicked(java.awt.event.MouseEvent evt) {
        finalizarCrediario();
    }

    private void desconto_totalMouseClicked(java.awt.event.MouseEvent evt) {

        // The surcharge/discount dialog opens only for a positive total and with permission "3.4".
        // Otherwise the validation dialog opens with code 4.
        if (totalVenda.signum() > 0) {
            if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.4")) {
                new PDVAcrescimoDescontoView(this, true).setVisible(true);
            } else {
                new PDVValidarPermissaoGUI(this, 4).setVisible(true);
            }
        }

    }

    private void codigoprodutoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            validaCodigoBarras();
        }
    }

    private void paineloperacoesMouseEntered(java.awt.event.MouseEvent evt) {
        paineloperacoes.setFont(new Font("Tahoma", Font.BOLD, 18));
    }

    private void paineloperacoesMouseExited(java.awt.event.MouseEvent evt) {
        paineloperacoes.setFont(new Font("Tahoma", Font.PLAIN, 18));
    }

    private void desconto_totalMouseEntered(java.awt.event.MouseEvent evt) {
        desconto_total.setFont(new Font("Tahoma", Font.BOLD, 18));
    }

    private void desconto_totalMouseExited(java.awt.event.MouseEvent evt) {
        desconto_total.setFont(new Font("Tahoma", Font.PLAIN, 18));
    }

    private void cancelar_itensMouseEntered(java.awt.event.MouseEvent evt) {
        cancelar_itens.setFont(new Font("Tahoma", Font.BOLD, 18));
    }

    private void cancelar_itensMouseExited(java.awt.event.MouseEvent evt) {
        cancelar_itens.setFont(new Font("Tahoma", Font.PLAIN, 18));
    }

    private void valorprodutoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The code field still holds the "/code" text typed to enter price mode in
            // validaCodigoBarras, so the slash is removed before the lookup.
            CodigoBarras codigoBarras = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(codigoproduto.getText().replace("/", ""));
            if (codigoBarras != null) {
                valorProduto(codigoBarras);
            } else {
                // An unknown code resets the price field to read-only "0,00" and returns focus to
                // an empty code field.
                JOptionPane.showMessageDialog(null, "Codigo de barras não cadastrado!", "Alerta", JOptionPane.WARNING_MESSAGE);
                valorproduto.setText("0,00");
                valorproduto.setEditable(false);
                valorproduto.setEnabled(false);
                codigoproduto.setText("");
                codigoproduto.requestFocus();
            }
        }
    }

    private void quantidadeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Reached after validaCodigoBarras focuses the quantity for a weighed item. A null
            // lookup is passed on, and setItemVenda reports it.
            CodigoBarras codigoBarras = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(codigoproduto.getText());
            valorQuantidade(codigoBarras);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="EVENTOS PERSONALIZADOS">
    // Troca as cores de fundo e texto do botão para destacar a passagem do mouse
    private void mudarCorMouseAcao(javax.swing.JPanel panel, javax.swing.JLabel titulo, javax.swing.JLabel desc) {
        // Swaps the panel background with the title color and paints both labels in the old
        // background. Calling it twice restores the original colors, which is why enter and exit
        // can share it.
        Color backgroundBotao = panel.getBackground();
        Color foregroundText = titulo.getForeground();
        panel.setBackground(foregroundText);
        titulo.setForeground(backgroundBotao);
        desc.setForeground(backgroundBotao);
    }
    // </editor-fold>

    public SimpleDateFormat getSimple_date_format() {
        return simple_date_format;
    }
    
    // <editor-fold defaultstate="collapsed" desc="MÉTODOS DE INICIALIZAÇÃO">
    private void initComponentsDAO() {
        // Must run before initSubComponents and init, which both use these DAOs.
        ajusteDAO = new AjusteDAO();
        serieDAO = new SerieDAO();
        fechamentoDAO = new FechamentoDAO();
        clienteDAO = new ClienteDAO();
        tipoPagamentoDAO = new TipoPagamentoDAO();
        codigoBarrasDAO = new CodigoBarrasDAO();
        produtoDAO = new ProdutoDAO();
        produtoEstoqueDAO = new ProdutoEstoqueDAO();
        crediarioDAO = new CrediarioDAO();
        nfceItemDAO = new NFCeItemDAO();
        nfceDAO = new NFCeDAO();
        nfceContDAO = new NfceContingenciaDAO();
        turnoDAO = new TurnoDAO();
        movimentoCaixaDAO = new MovimentoCaixaDAO();
        uDAO = new UtilsDAO();
        produtoImagemDAO = new ProdutoImagemDAO();
        caixaDAO = new CaixaDAO();
        finalizadorOperacaoDAO = new FinalizadorOperacaoPDVDAO();
    }

    private void initSubComponents() {
        // The path is relative to the working directory. The file must give openpdv.pdv, the till
        // key searched in the database.
        propPDV = Biblioteca.getProp(System.getProperty("user.dir") + "/conf/config.properties");

        caixa = caixaDAO.get(propPDV.getProperty("openpdv.pdv"));
        // With no matching till, the error view is shown and the process exits, so the rest of the
        // class can assume caixa is set.
        if (caixa != null) {
            empresaPrincipal = caixa.getCodigo_ponto_venda().getCodigo_empresa();
            // The numbering series is always the one with code "1". limparVenda reloads it after
            // each sale.
            serie = serieDAO.get("1");
            listaIbpt = new IbptDAO().listar();
            // Client 1 is the default consumer. finalizarCrediario refuses credit for it, and
            // limparVenda returns to it.
            cliente = clienteDAO.getClientePorID(1);//PEGA O CLIENTE DE ID 1
            //INICIANDOS AS LISTAS -------------------------------------------------
            itemNFCETableModel = new ItemNFCeTableModel();
            // INICIANDO A LISTA DE PAGAMENTOS
            listaPag = new ArrayList<>();
            rand = new Random();
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simple_date_format = new SimpleDateFormat("MMyyyy");
            // The TEF controller receives the same properties object read above.
            tefController = new TEFController(propPDV);
            
            quartoTableModel = new QuartoTableModel();
        } else {
            ErrorController
                    .getViewError(new Exception("Caixa não encontrado"), "Erro ao iniciar caixa", "(Arquivo de configurações do caixa)\nNúmero do caixa no banco não condiz com número do arquivo.", null)
                    .setVisible(true);
            System.exit(0);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MÉTODOS DE AÇÃO">
    // <editor-fold defaultstate="collapsed" desc="VALIDAR MÓDULO ONLINE DA LICENÇA">
    private void validaLicenca() throws Exception {
        // Checks the license record online by company CNPJ. If the record is missing, an exception
        // goes to init, which then uses the local license. An inactive license or a missing or
        // disabled sublicense ends the process. On success the license is saved locally and, in
        // fiscal mode, the certificate is loaded.
        logger.info("Validando licenca...");

        Map<String, Object> licencaMap = controller.findById("LICENCAS", empresaPrincipal.getCnpj());
        if (!Biblioteca.verifica(licencaMap).isPresent()) {
            throw new Exception("Licença online não encontrada");
        }

        logger.info("[LINCENÇA] " + licencaMap);
        // The map is turned into JSON with Jackson and read back with Gson, giving a typed
        // Licenca.
        String json = new ObjectMapper().writeValueAsString(licencaMap);
        licenca = new Gson().fromJson(json, Licenca.class);

        if (!licenca.getStatus().equalsIgnoreCase("ATIVO")) {
            JOptionPane.showMessageDialog(this, "Licença INATIVA - Entrar em contato com o suporte!", "Erro licença", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        // An internal (non-fiscal) setup needs an active "INTERNO" sublicense. A fiscal setup
        // needs an active "NFCE" one, checked below.
        if (!enableModuloFiscal) {
            SubLicenca sublicenca = getSubLicencaPorTipo("INTERNO");
            if (sublicenca == null || !sublicenca.isStatus()) {
                JOptionPane.showMessageDialog(this, "Não possui licença INTERNO!\nPor favor entre em contato com suporte!", "Alerta", JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }

            // The local license is written only after the sublicense check passes.
            processarCriacaoLicencaLocal(licencaMap);
            return;
        }

        SubLicenca sublicenca = getSubLicencaPorTipo("NFCE");
        if (sublicenca == null || !sublicenca.isStatus()) {
            JOptionPane.showMessageDialog(this, "Não possui licença NFCE!\nPor favor entre em contato com suporte!", "Alerta", JOptionPane.WARNING_MESSAGE);
            System.exit(0);
        }

        processarCriacaoLicencaLocal(licencaMap);
    }

    // Grava a licença local com validade de 3 dias a partir de agora
    private void processarCriacaoLicencaLocal(Map<String, Object> licencaMap) throws IOException {
        // Saves the online license as conf/licence.json with data_limite set to three days from
        // now, formatted with sdf and encoded. For example, a check at 14:00 on day 10 gives a
        // limit of 14:00 on day 13. In fiscal mode it then loads the certificate, so both the
        // online and the local path reach validaCertificado.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        licencaMap.put("data_limite", Biblioteca.encode(sdf.format(c.getTime())));
        BibliotecaArquivo.createFile(System.getProperty("user.dir") + "/conf/", BibliotecaJson.mapToJson(licencaMap), "licence.json");
        if (enableModuloFiscal) {
            validaCertificado();
        }
    }

    /**
     * Returns null, after an alert, when no license was loaded. Otherwise it returns the first
     * sublicense whose tipo equals the name exactly, or null when none matches.
     */
    private SubLicenca getSubLicencaPorTipo(String nome) {
        if (licenca == null) {
            BibliotecaComponents.alert(this, "A licença " + nome + " não foi encontrada!\nVerifique o painel de licenças para mais informações.");
            return null;
        }

        return licenca.getSubLicencas().isEmpty() ? null : licenca.getSubLicencas().stream().filter(subLicenca -> subLicenca.getTipo().equals(nome)).findFirst().orElse(null);
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="VALIDAR MÓDULO OFFLINE DA LICENÇA">
    private void validaLicencaLocal() {
        try {
            String licence = BibliotecaArquivo.leitor(System.getProperty("user.dir") + "/conf/licence.json");
            JSONObject configJsonLocal;

            configJsonLocal = new JSONObject(licence);
            Date data_limite = sdf.parse(Biblioteca.decode(configJsonLocal.get("data_limite").toString()));
            // The current time is formatted and parsed again so it has the same whole-second
            // precision as the stored limit. A true result is treated as expired.
            boolean verificavencimento = BibliotecaDatas.verificavencimento(data_limite, sdf.parse(sdf.format(Calendar.getInstance().getTime())));
            if (verificavencimento) {
                JOptionPane.showMessageDialog(null, "Sistema com licença vencida!\nData do vencimento: " + sdf.format(data_limite), "Erro", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
            if (enableModuloFiscal) {
                validaCertificado();
            }
            JOptionPane.showMessageDialog(null, "Licença local validada com sucesso!", "Atenção", JOptionPane.WARNING_MESSAGE);
            
        } catch (IOException | JSONException | ParseException ex) {
            ErrorController
                    .getViewError(ex, "Licença local não encontrada ou inválida!", "Verifique o cadastro do cliente ou a conexão com a internet", null)
                    .setVisible(true);
        }

    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="VALIDAR CERTIFICADO DIGITAL E ARQUIVOS NECESSÁRIOS">
    private void validaCertificado() {
        try {

            Certificado certificado = CertificadoService.getCertificadoPfx(ajusteDAO.getStringValue("op.certificado"), Biblioteca.decode(ajusteDAO.getStringValue("op.senha")));

            String caminhoIni = System.getProperty("user.dir") + "/conf/ini/" + (empresaPrincipal.getAmbiente().equals("P") ? "nfceServidoresProd.ini" : "nfceServidoresHom.ini");

            ini = new Ini(new File(caminhoIni));

            wsDFe = new WebServiceDFe(certificado, ini, System.getProperty("user.dir") + "/conf/cacerts");

        } catch (KeyStoreException ex) {
            ErrorController.getViewError(ex, "Erro ao iniciar KeyStore do certificado digital!", "", null).setVisible(true);
        } catch (IOException ex) {
            ErrorController.getViewError(ex, "Erro ao carregar arquivo .ini", "Revise as configurações do certificado. Verifique se existe o arquivo .ini dentro da pasta (/app/conf/ini)", null).setVisible(true);
        } catch (Exception ex) {
            ErrorController.getViewError(ex, "Erro", "Revise as configurações do certificado. Verifique o log de erro em (/app/logs)", null).setVisible(true);
        }
    }
    // </editor-fold>

    // </editor-fold>

    public void init() {
        // Startup work that can fail: database migration, module flags, barcode list, then the
        // online license. Any exception opens the error view and falls back to validaLicencaLocal,
        // whose enableModuloFiscal is whatever had been set when the exception was thrown.
        try {
            checkUpdateDatabase();

            this.enableModuloHoteleiro = ajusteDAO.getBooleanValue("op.modulo.hoteleiro");
            initComponentsDAOHoteleiro();
            this.codigoBarras = codigoBarrasDAO.listarCodigoBarras();
            // Set here as well because the license code formats data_limite with sdf.
            this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String modulo = ajusteDAO.getStringValue("op.modulo.fiscal");
            this.enableModuloFiscal = modulo.equals("Fiscal");

            // Data source used by validaLicenca to fetch the LICENCAS record.
            controller = new ControllerDatasource();

            validaLicenca();

        } catch (Exception ex) {
            ErrorController.getViewError(ex, "Licença Online",
                    "No processo de inicialização do sistema ocorreu "
                    + "algum erro. Verifique o log", null).setVisible(true);
            validaLicencaLocal();
        }
    }

    private Conexao getConexao() {
        Conexao conexao = new Conexao();
        conexao.setHost(caixa.getCodigo_ponto_venda().getHost_servidor());
        conexao.setPort("3050");
        conexao.setUrl(caixa.getCodigo_ponto_venda().getCaminho_banco());
        return conexao;
    }

    public List<Integer> getCodigoBarras() {
        return codigoBarras;
    }

    /**
     * Fills the widgets after all data is loaded. Order matters: setCampoPesquisa creates lupa,
     * which gets its listener at the end. setLogo loads logo_principal, which initLogo and
     * initModuloHoteleiro show. The item model must be on the table before checkVendaAberta adds
     * rows to it.
     */
    private void setResources() {
        BibliotecaComponents.setIcon(this);
        statusMode = StatusModePDV.CAIXA_LIVRE;
        numeroCaixa = caixa.getNumero_caixa();
        codigoCaixa.setText(numeroCaixa + "");
        nomeusuario.setText(usuario.getLogin());
        nomeCliente.setText("Consumir Final");
        totalVenda = BigDecimal.ZERO;
        totalVendaTrib = BigDecimal.ZERO;
        totalVendaDesconto = BigDecimal.ZERO;
        totalVendaAcrescimo = BigDecimal.ZERO;
        valorproduto.setEditable(false);
        dataAtual.setText("data atual: "
                + new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
        // Shows the next document number of the current series.
        numeracao.setText(serie.getSequencia());
        initTurno();

        // Binds Esc and F1 to F10 on the root pane so the shortcuts work whatever child has focus.
        setEsc(this);
        setF1(this);
        setF2(this);
        setF3(this);
        setF4(this);
        setF5(this);
        setF6(this);
        setF7(this);
        setF8(this);
        setF9(this);
        setF10(this);
        eventClose();
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setCampoPesquisa();
        setLogo();

        // The renderer and width settings below expect the item model to have at least four
        // columns.
        tabela.setModel(itemNFCETableModel);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornaCellRenderer());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornaCellRenderer());
        tabela.getColumnModel().getColumn(2).setCellRenderer(BibliotecaComponents.retornaCellRenderer());

        tabela.getColumnModel().getColumn(0).setPreferredWidth(80);
        tabela.getColumnModel().getColumn(1).setPreferredWidth(420);
        tabela.getColumnModel().getColumn(2).setPreferredWidth(250);
        tabela.getColumnModel().getColumn(3).setPreferredWidth(200);

        // In fiscal mode the IBPT tax table is checked, and the certificate status is shown in the
        // footer.
        if (enableModuloFiscal) {
            checkTabelaIBPT();
            initInformacaoCertificado();
        }

        checkVendaAberta();
        initColorizacao();
        initLogo();
        initModuloHoteleiro(this);

        // With automatic contingency ("S") the contingency monitor starts on its own thread so
        // startup does not wait for it. A failure there only opens the error view.
        if (caixa.getCodigo_ponto_venda().getPermite_contingencia_automatica().equals("S")) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        MainNFCeContingencia.initMonitor(wsDFe, caixa);
                    } catch (Exception ex) {
                        ErrorController.getViewError(ex, "Não pode habilitar o monitor!",
                                ex.getMessage(), null).setVisible(true);
                    }
                }
            }.start();
        }

        // Clicking the magnifier inside the code field opens the product view, the same as F4.
        lupa.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                setPDVPView();
            }
        });
    }

    /**
     * Paints the header, footer and every function tile in the color chosen by getCorPrincipal.
     */
    private void initColorizacao() {
        Color cor = getCorPrincipal();
        painelCabecalho.setBackground(cor);
        painelRodape.setBackground(cor);
        vendarapida.setBackground(cor);
        crediario.setBackground(cor);
        cancelaroperacao.setBackground(cor);
        consultarpreco.setBackground(cor);
        movimentocaixa.setBackground(cor);
        sangriaSuprimento.setBackground(cor);
        finalizarVenda.setBackground(cor);
    }

    /**
     * One color for internal mode, one for homologation and one for production, so the operator
     * can see which environment is active.
     */
    private Color getCorPrincipal() {
        if (!enableModuloFiscal) {
            return new Color(50, 50, 50);
        } else if (isHomologacao()) {
            return new Color(0, 55, 51);
        } else {
            return new Color(45, 105, 145);
        }
    }

    /**
     * "H" marks homologation. It also makes the TEF card data use a fixed CNPJ in
     * registrarTransacaoPorTEF.
     */
    private boolean isHomologacao() {
        return empresaPrincipal.getAmbiente().equals("H");
    }

    private void initInformacaoCertificado() {
        // Any failure here, including wsDFe not having been built, is only printed to standard
        // output, and the footer keeps its placeholder text.
        try {
            Certificado certificado = wsDFe.getCertificado();

            // An invalid certificate also shows the off icon and, below, an error dialog. The
            // homologation notice is added to the footer text.
            String status = certificado.isValido() ? "válido até " : "vencido desde ";
            ImageIcon img = new javax.swing.ImageIcon(getClass().getResource(certificado.isValido()
                    ? "/icons/status/on.png" : "/icons/status/off.png"));

            lbCertificado.setIcon(img);
            lbCertificado.setText("Certificado está " + status
                    + DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
                            .format(certificado.getDataHoraVencimento())
                    + (caixa.getCodigo_ponto_venda().getCodigo_empresa().getAmbiente().equals("H")
                    ? " AMBIENTE DE HOMOLOGAÇÃO ATIVO" : ""));

            if (!certificado.isValido()) {
                JOptionPane.showMessageDialog(null,
                        "Seu certificado esta vencido!\n"
                        + "Por gentileza entre em contato com o suporte do sistema\n"
                        + "ou com sua contabilidade :)",
                        "Atenção", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            System.out.println("Erro ao carregar informações do certificado digital!\n" + e);
        }
    }

    private void checkUpdateDatabase() {
        FlywayMigration.migrate();
    }

    /**
     * Reloads a sale that was interrupted before it finished. setItemVenda stores each item as
     * soon as it is added, so the last stored item tells whether a sale was left open.
     */
    private void checkVendaAberta() {
        NFCE_ITEM ultimoNFCeItem = nfceItemDAO.getUltimoNFCeItem();
        // The last item must have cancelada "N". Any other value, or null, means no open sale.
        if (ultimoNFCeItem.getCancelada() == null
                || !ultimoNFCeItem.getCancelada().equals("N")) {
            System.out.println("Não há venda aberta!");
        } else {
            String codigoPorNumero = nfceDAO.getCodigoPorNumero(ultimoNFCeItem.getNum_serie());
            // A non-null code means a document already exists for that number, so nothing is
            // reloaded.
            if (codigoPorNumero != null) {
                System.out.println("Venda não encontrada!");
            } else {
                List<NFCE_ITEM> itensVendaAberta = nfceItemDAO.recuperarItensVendaAberta(ultimoNFCeItem.getNum_serie());
                itensVendaAberta.forEach((item) -> {
                    System.out.println(item.getCodigo());
                    System.out.println(item.getCodigoBarras().getProduto().getDescricao());
                    itemNFCETableModel.addRow(item);
                    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));
                    // Totals are rebuilt through setTotalVenda, the same path used when items are
                    // added live.
                    setTotalVenda(item.getVlr_total(), SOMAR);
                });
                System.out.println("Numero da ultima nfce em aberto " + ultimoNFCeItem.getNum_serie());
            }
        }
    }

    private void initTurno() {
        // The shift key is today at midnight: the first ten characters of the sdf text
        // (yyyy-MM-dd) followed by " 00:00:00".
        String data = sdf.format(Calendar.getInstance().getTime()).substring(0, 10) + " 00:00:00";
        turno = turnoDAO.get(data);

        // No shift today: a new open shift ("A") with sequence 1 is created. A shift that exists
        // but is not open gets a new one with the next sequence, getLastTurno(data) + 1.
        if (turno == null) {
            turnoDAO.inserir(new Turno(caixa.getCodigo_ponto_venda(), usuario, data,
                    sdf.format(Calendar.getInstance().getTime()), null, "A", 1));
        } else if (!turno.getStatus().equals("A")) {
            turnoDAO.inserir(new Turno(caixa.getCodigo_ponto_venda(), usuario, data,
                    sdf.format(Calendar.getInstance().getTime()), null, "A", turnoDAO.getLastTurno(data) + 1));
        }

        // The shown shift is read again through getTurno(), not by date, after any insert above.
        turno = turnoDAO.getTurno();
        turnoSequencial.setText("Turno: " + turno.getSequencial());
    }

    /**
     * Runs only when the IBPT table's validity has ended. Without op.access.token, or after any
     * failure, it shows a tray alert asking for a manual update. Otherwise it compares the local
     * table version with the remote file name and downloads a new table on a background thread.
     */
    private void checkTabelaIBPT() {
        UtilsDAO utilsDAO = new UtilsDAO();
        LocalDateTime vigenciaFimTabelaIBPT = utilsDAO.getVigenciaFimTabelaIBPT();
        LocalDateTime hoje = LocalDateTime.now();
        if (vigenciaFimTabelaIBPT.isBefore(hoje)) {
            String acessToken = ajusteDAO.getStringValue("op.access.token");
            if (acessToken == null || acessToken.isEmpty()) {
                try {
                    TrayAlertUtil.displayTray("Atenção",
                            "O acess token não está configurado corretamente.\n"
                            + "Siga com a atualização ibpt manualmente...");
                } catch (AWTException | MalformedURLException ex) {
                    logger.warn("Não foi possível atualizar tabela ibpt...\n" + ex);
                }
            } else {
                try {
                    DropBoxAPI dropBox = new DropBoxAPI(acessToken);
                    String versao = utilsDAO.getVersaoTabelaIBPT();
                    // Drops the first 14 characters and the ".csv" ending. If the remote name has
                    // the shape used for the download below ("TabelaIBPTax", 12 characters, plus a
                    // two-letter UF), "TabelaIBPTaxSP1.0.csv" gives "1.0".
                    String versaoTabelaIBPT = dropBox.getVersaoTabelaIBPT().substring(14).replace(".csv", "");
                    System.out.println(versaoTabelaIBPT);
                    // Local file name: the company UF followed by the version, e.g. "SP" + "1.0"
                    // gives "SP1.0", later saved as "SP1.0.csv" in the temp folder.
                    String arquivo = caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf() + versaoTabelaIBPT;
                    if (!versao.equals(versaoTabelaIBPT)) {
                        // Downloading and importing run off the event thread. After the import,
                        // listaIbpt is reloaded so new sales use the new rates.
                        new Thread() {
                            @Override
                            public void run() {
                                System.out.println("Baixando...");
                                System.out.println("TabelaIBPTax" + arquivo + ".csv");
                                dropBox.getTabelaIBPT("/TABELAIBPT/TabelaIBPTax" + arquivo + ".csv",
                                        System.getProperty("java.io.tmpdir"), arquivo + ".csv");
                                utilsDAO.atualizarTabelaIBPT(System.getProperty("java.io.tmpdir") + "/" + arquivo + ".csv",
                                        caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf());
                                JOptionPane.showMessageDialog(null, "A tabela IBPT foi atualizada!");
                                listaIbpt = new IbptDAO().listar();
                            }
                        }.start();
                    } else {
                        System.out.println("Tabela atualizada!");
                    }
                } catch (Exception ex) {
                    try {
                        TrayAlertUtil.displayTray("Atenção",
                                "O acess token não está configurado corretamente.\n"
                                + "Siga com a atualização ibpt manualmente...");
                    } catch (AWTException | MalformedURLException e) {
                        logger.warn("Não foi possível atualizar tabela ibpt...\n"
                                + e + "\n" + ex);
                    }
                }
            }
        }
    }

    public BigDecimal getTotalVendaBruto() {
        // Gross value before adjustments. For example, a net total of 95 with a discount of 10 and
        // a surcharge of 5 gives 95 + 10 - 5 = 100.
        return getTotalVenda().add(getTotalVendaDesconto()).subtract(getTotalVendaAcrescimo());
    }

    public BigDecimal getTotalVenda() {
        return totalVenda;
    }

    public int getNumeroCaixa() {
        return numeroCaixa;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade.setText(quantidade);
    }

    public String getQuantidadeTotal() {
        return quantidadeTotal.getText();
    }

    public void setValorProduto(String valor) {
        valorproduto.setText(valor);
    }

    /**
     * Handles Enter in price mode. For items sold by KG or MT, the typed amount is turned into a
     * quantity. For other items, the typed amount replaces the unit price before setItemVenda
     * reads it.
     */
    private void valorProduto(CodigoBarras codigoBarras) {
        if (!valorproduto.getText().isEmpty()
                && !codigoproduto.getText().isEmpty()
                && !quantidade.getText().isEmpty()) {
            if (codigoBarras.getUnidade_medida().contains("KG")
                    || codigoBarras.getUnidade_medida().contains("MT")) {
                BigDecimal preco_venda = codigoBarras.getProduto().getPreco_venda();
                // Quantity is amount / unit price, kept to 3 decimals and rounded up. For example,
                // 10,00 on a product at 3,00 per kg gives 3.3333… and so 3,334.
                quantidade.setText(BibliotecaBigDecimal.bigDecimalFracionadoToString(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText())
                        .divide(preco_venda, 3, RoundingMode.UP)));
            } else {
                codigoBarras.getProduto().setPreco_venda(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
            }
            setItemVenda(codigoBarras);
            codigoproduto.requestFocus();
            valorproduto.setEnabled(false);
            valorproduto.setEditable(false);
        }
    }

    private void valorQuantidade(CodigoBarras codigoBarras) {
        if (!valorproduto.getText().isEmpty()
                && !codigoproduto.getText().isEmpty()
                && !quantidade.getText().isEmpty()) {
            setItemVenda(codigoBarras);
            codigoproduto.requestFocus();
        }
    }

    public BigDecimal getTotalVendaDesconto() {
        return totalVendaDesconto;
    }

    public BigDecimal getTotalVendaAcrescimo() {
        return totalVendaAcrescimo;
    }

    public Properties getPropPDV() {
        return propPDV;
    }

    private void finalizarCrediario() {
        // Only acts when the sale has rows. The default client (code 1) cannot buy on credit, so
        // the customer dialog opens instead.
        if (tabela.getRowCount() > 0) {
            if (cliente.getCodigo() == 1) {
                JOptionPane.showMessageDialog(null,
                        "Por favor, cadastre ou selecione um cliente para o crediario!");
                new PDVCadastraClienteGUI(this).setVisible(true);
            } else {
                if (totalVenda.signum() > 0) {
                    encerrarOperacao(CREDIARIO, true);
                } else {
                    JOptionPane.showMessageDialog(null, "Não há venda em andamento!");
                }
            }
        }
    }

    public Usuario getUsuario() {
        return usuario;
    }

    private void setPDVPView() {
        new PDVProdutoView(this, true).setVisible(true);
    }

    public void setCliente(Cliente c) {
        cliente = c;
        // Shows the name, or the CPF when the name is empty, or the CNPJ when both are empty.
        nomeCliente.setText(!c.getNome().isEmpty() ? c.getNome()
                : c.getCpf().isEmpty() ? c.getCnpj() : c.getCpf());
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void cancelarVenda() {
        // After a yes, the sale is always cleared. A non-empty sale outside check-out is first
        // stored as cancelled: one cash payment for the whole total, document number "0", empty
        // protocol. registrarNFe then marks each remaining item cancelled in the database.
        int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente cancelar operação?",
                "Alerta", JOptionPane.YES_NO_OPTION);
        if (resposta == JOptionPane.YES_OPTION) {
            if (!itemNFCETableModel.getListItems().isEmpty() && !StatusModePDV.CKECK_OUT.equals(statusMode)) {
                try {
                    InfoFiscal infoFiscal = new InfoFiscal("0", 0, "1", "1", "1", "0", "0", "0");
                    FormaPagamento formaPagamento = new FormaPagamento(DINHEIRO, "01", totalVenda);
                    // Added to any payments already in listaPag.
                    listaPag.add(formaPagamento);
                    BuilderXMLNFCe createNFCE = new BuilderXMLNFCe(cliente, caixa.getCodigo_ponto_venda(), infoFiscal,
                            itemNFCETableModel.getListItems(), listaIbpt);
                    createNFCE.setFormaPagamento(listaPag);
                    registrarNFe("", "Venda cancelada", CANCELADO, createNFCE, DINHEIRO);
                } catch (NFCeException ex) {
                    ErrorController.getViewError(ex, "Venda não realizada!", ex.getMessage(), null).setVisible(true);
                }
            }
            limparVenda();
        }
    }

    public void cancelarItemVenda() {
        // Cancels the selected row in place instead of removing it. The row stays with its item
        // number, its description changes to "Item cancelado" (the marker the totals, tax and
        // stock code skip), and its value leaves the totals.
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Não há itens selecionados para cancelar");
        } else {
            NFCE_ITEM item = itemNFCETableModel.getListAll().get(tabela.getSelectedRow());
            if (!item.getCodigo_produto().getDescricao().equals("Item cancelado")) {
                // The item total, and any discount or surcharge it carried, leave the sale totals
                // before they are zeroed on the item.
                setTotalVenda(item.getVlr_total(), "-");
                if (item.getVlr_desconto().signum() > 0) {
                    totalVendaDesconto = totalVendaDesconto.subtract(item.getVlr_desconto());
                    descontoVenda.setText(BibliotecaBigDecimal.bigDecimalToString(totalVendaDesconto));
                    item.setVlr_desconto(BigDecimal.ZERO);
                }
                if (item.getVlr_acrescimo().signum() > 0) {
                    totalVendaAcrescimo = totalVendaAcrescimo.subtract(item.getVlr_acrescimo());
                    acrescimoVenda.setText(BibliotecaBigDecimal.bigDecimalToString(totalVendaAcrescimo));
                    item.setVlr_acrescimo(BigDecimal.ZERO);
                }
                item.getCodigo_produto().setDescricao("Item cancelado");
                item.setCancelada("S");
                // Only real products are updated in the database. The synthetic room item of a
                // check-out is never stored as an NFC-e item.
                if (item.isNotQuarto()) {
                    nfceItemDAO.alterar(item);
                }
                // Zeroed after the database update, so the stored row keeps its quantity and
                // value. Only the on-screen row shows zeros.
                item.setQuantidade(BigDecimal.ZERO);
                item.setVlr_unitario(BigDecimal.ZERO);
                item.setVlr_total(BigDecimal.ZERO);
                // Hands the same list back to the model so the table repaints the changed row.
                itemNFCETableModel.addList(itemNFCETableModel.getListAll());
            }
        }
    }

    /**
     * Focuses the quantity with its text selected. Enter there then adds the item through
     * quantidadeKeyPressed.
     */
    private void habilitaQuantidade() {
        quantidade.requestFocus();
        quantidade.selectAll();
    }

    /**
     * Makes the price field editable and selected, so the operator can type over it and press
     * Enter to reach valorprodutoKeyPressed.
     */
    private void habilitaValorProduto() {
        valorproduto.setEnabled(true);
        valorproduto.setEditable(true);
        valorproduto.requestFocus();
        valorproduto.selectAll();
    }

	/**
	 * Reads a 13-character scale label. The product code starts at the second character and runs
	 * for op.balanca.codigo characters. Characters 8 to 12 hold either a weight in grams or a
	 * price in cents, chosen by op.balanca.venda.
	 */
	private void setItemBalanca(String codigo) {

		int tamanhoCodigo = Integer.parseInt(ajusteDAO.getStringValue("op.balanca.codigo"));
		int tipoVenda = Integer.parseInt(ajusteDAO.getStringValue("op.balanca.venda"));

		// Leading zeros are lost when parsed as a number. For example, with a code length of 5 the
		// label "2000150012509" gives "00015", so barcode "15" is looked up.
		int codigoProduto = Integer.parseInt(codigo.substring(1, tamanhoCodigo + 1));
		CodigoBarras c = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(String.valueOf(codigoProduto));
		if (tipoVenda == 0) { // Peso
			// Weight mode (0): the same label has "01250" in characters 8 to 12, so 1250 / 1000
			// gives a quantity of 1.2500.
			BigDecimal peso = new BigDecimal(codigo.substring(7, 12)).divide(new BigDecimal("1000"), 4,
					RoundingMode.HALF_UP);
			quantidade.setText(peso.toString());
		} else {
			if (c != null) { // Valor
				// Price mode: "01250" / 100 = 12.5. At a unit price of 5,00 that is 12.5 / 5 =
				// 2.5000 units, and the price field shows the unit price.
				BigDecimal valor = new BigDecimal(codigo.substring(7, 12)).divide(new BigDecimal("100"));
				BigDecimal valorUnitario = c.getProduto().getPreco_venda();
				BigDecimal peso = valor.divide(valorUnitario, 4, RoundingMode.HALF_UP);
				quantidade.setText(BibliotecaBigDecimal.bigDecimalFracionadoToString(peso.setScale(4, RoundingMode.HALF_UP)));
				valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(valorUnitario));
			}
		}
		// Also reached with a null lookup in weight mode. setItemVenda then reports the unknown
		// code.
		setItemVenda(c);
	}

	private void validaCodigoBarras() {
		// Enter on an empty field moves focus to the Finalizar Venda panel, where a second Enter
		// opens payment.
		if (codigoproduto.getText().isEmpty()) {
			finalizarVenda.requestFocus();
		} else {
			String codigo = codigoproduto.getText();
			/*
			 * QUANTIDADE DA VENDA RAPIDA DIGITADA ANTES DO CODIGO DE BARRAS
			 */
			if ((codigo.charAt(codigo.length()-1) == '*' || codigo.charAt(0) == '*')  
					&& !codigo.replace("*", "").isEmpty() && codigo.replace("*", "").matches("^[0-9]*$")) {

				// "5*" or "*5" sets the quantity to 5 for the next scan and clears the field. A
				// lone "*" or non-digits fall through to the other branches.
				quantidade.setText(codigo.replace("*", ""));
				codigoproduto.setText("");

			} else if (codigo.charAt(0) == '/' && !codigo.replace("/", "").isEmpty() && codigo.replace("/", "").matches("^[0-9]*$")) {

				// "/" followed by digits enters price mode, and the field keeps its text until
				// valorprodutoKeyPressed looks it up without the slash.
				habilitaValorProduto();

			} else if (codigo.length() == 13 && codigo.substring(0, 1).equals(ajusteDAO.getStringValue("op.balanca.tipo"))) { // codigo de 13 digitos da balanca
				// Scale labels are recognized only when the code has exactly 13 characters and
				// starts with the op.balanca.tipo character.
				setItemBalanca(codigo);
			} else if (codigo.charAt(0) == '$') { // geracao automatica de venda
				// A leading "$" fills the sale with random products (see gerarVenda).
				tratarGerarVenda();
			} else {
				// Products flagged as use-and-consume are refused unless op.listagem.usoeconsumo
				// allows them.
				if (!getAjusteDAO().getBooleanValue("op.listagem.usoeconsumo") && codigoBarrasDAO.isUsoConsumo(codigo)) {
					BibliotecaComponents.error(this, "Produto não pode ser vendido pois está configurado como uso e consumo.");
					codigoproduto.setText("");
					return;
				}
				CodigoBarras codigoDeBarras = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(codigo);
				if (!Biblioteca.verifica(codigoDeBarras).isPresent()) {
					BibliotecaComponents.alert(this, "Codigo de barras não cadastrado!");
					codigoproduto.setText("");
					return;
				}
				if (codigoDeBarras.getUnidade_medida().contains("KG") || codigoDeBarras.getUnidade_medida().contains("MT")) {
					// For items sold by KG or MT, "Peso" asks for the weight. Otherwise the unit
					// price is shown in editable price mode, and the amount typed there becomes
					// the weight in valorProduto.
					if (ajusteDAO.getStringValue("op.venda.unidade.pdv").equals("Peso"))
						habilitaQuantidade();
					else {
						valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(codigoDeBarras.getProduto().getPreco_venda()));
						habilitaValorProduto();
					}
				} else {
					// Ordinary items go straight in, with the price field holding the catalog
					// price that setItemVenda copies back onto the product.
					valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(codigoDeBarras.getProduto().getPreco_venda()));
					setItemVenda(codigoDeBarras);
				}
			}
		}
	}

	private void tratarGerarVenda() throws HeadlessException {
		try {
			gerarVenda();
		} catch (Exception ex) {
			// Every failure in gerarVenda lands here. That includes a missing openpdv.csosn, a
			// non-numeric one, and the product list running empty (no product of that CSOSN left
			// to draw), where nextInt(0) throws.
			JOptionPane.showMessageDialog(null, "CSOSN não configurado ou inválido!");
		}
	}

	/**
	 * Adiciona produtos aleatorios com o CSOSN configurado ate atingir o limite de
	 * venda sem identificacao do cliente menos 50
	 * 
	 * @throws NumberFormatException
	 */
	public void gerarVenda() throws NumberFormatException {

		// The budget is the till's no-identification limit minus 50. For example, with a limit of
		// 200 the budget is 150; items at 40, 60 and 70 take it to 110, 50 and then -20, where the
		// loop stops with a sale total of 170.
		BigDecimal valorMaximoVenda = getCaixa().getCodigo_ponto_venda().getValor_venda_indent_cliente().subtract(new BigDecimal("50"));

		boolean permiteEstoqueNegativo = ajusteDAO.getBooleanValue("op.estoque");
		int csosn = Integer.parseInt(getPropPDV().getProperty("openpdv.csosn"));

		while (valorMaximoVenda.signum() > 0) {

			// Draws from the shared barcode list. An empty list makes nextInt throw, which
			// tratarGerarVenda reports.
			int codigoAleatorio = getRand().nextInt(codigoBarras.size());
			Integer codigoBusca = codigoBarras.get(codigoAleatorio);

			CodigoBarras codigoBarrasAleatorio = codigoBarrasDAO.getCodigoBarrasPorIDProduto(codigoBusca, csosn, produtoDAO);

			if (codigoBarrasAleatorio != null) {
				if (permiteEstoqueNegativo) {
					valorMaximoVenda = setProdutoPDV(valorMaximoVenda, codigoBarrasAleatorio);
				} else {
					// Without negative stock allowed, only products with a positive balance are
					// added. Products with no balance are removed from the list so they are not
					// drawn again.
					if (codigoBarrasAleatorio.getProduto().getSaldo().signum() > 0) {
						valorMaximoVenda = setProdutoPDV(valorMaximoVenda, codigoBarrasAleatorio);
					} else if (codigoBarrasAleatorio.getProduto().getSaldo().signum() <= 0) {
						codigoBarras.remove(codigoAleatorio);
					}
				}
			} else {
				// A product without the configured CSOSN is never drawn again either.
				codigoBarras.remove(codigoAleatorio);
			}
		}

	}

	private BigDecimal setProdutoPDV(BigDecimal valorMaximoVenda, CodigoBarras codigoBarrasAleatorio) {
		// The budget is reduced before setItemVenda runs, whatever that call then decides about
		// the item.
		valorMaximoVenda = valorMaximoVenda.subtract(codigoBarrasAleatorio.getProduto().getPreco_venda());
		// Quantity and price fields are filled first, because setItemVenda reads both from the
		// screen.
		setQuantidade(BigDecimal.ONE.toString());
		setValorProduto(BibliotecaBigDecimal.bigDecimalToString(codigoBarrasAleatorio.getProduto().getPreco_venda()));
		setItemVenda(codigoBarrasAleatorio);
		return valorMaximoVenda;
	}

	/**
	 * Takes the first non-empty word after removing quotes and splitting on spaces, and looks up
	 * its brand code. For example, "\"ABC DEF\"" looks up "ABC". An empty result or any exception
	 * returns "99".
	 */
	private String getCodigoBandeira(String cartao) {
		String codigo = "";
		try {
			String[] array_cartao = cartao.replace("\"", "").split(" ");
			for (String tipo : array_cartao) {
				if (!tipo.isEmpty()) {
					codigo = uDAO.getCodigoBandeira(tipo);
					break;
				}
			}
		} catch (Exception e) {
		}
		return codigo.isEmpty() ? "99" : codigo;
	}

	/**
	 * Verifica os pagamentos: na venda rápida inclui a forma de pagamento padrão,
	 * senão registra as transações dos pagamentos com cartão
	 * 
	 * @param isVendaRapida variavel que detecta se a venda e rápida
	 */
	private void verificarPagamentos(int codigoTipoPagamento, boolean isVendaRapida, String numeroDoc) {

		// A quick sale adds one payment for the full total. Otherwise each credit or debit entry
		// in listaPag gets a card transaction.
		if (isVendaRapida) {
			addFormaPagamentoPadrao(codigoTipoPagamento);
		} else {
			// The index is passed on because the card data is written back to the entry at that
			// position. If a failed TEF transaction clears the list, the size becomes zero and the
			// loop ends.
			for (int index = 0; index < this.listaPag.size(); index++) {
				if (this.listaPag.get(index).getCodigo() == CREDITO || this.listaPag.get(index).getCodigo() == DEBITO) {
					registrarTransacao(numeroDoc, index);
				}
			}
		}
	}

	private void verificarPagamentosInterno(int codigoTipoPagamento) {

		// Internal quick sales create a payment only for cash or crediário. Any other code leaves
		// listaPag as it is.
		if (codigoTipoPagamento == DINHEIRO) {
			addFormaPagamentoPadrao(codigoTipoPagamento);
		}
		if (codigoTipoPagamento == CREDIARIO) {
			addFormaPagamentoCrediario(codigoTipoPagamento);
		}

	}

	public void registrarTransacao(String numeroDoc, int index) {
		// tipo_tef 1 runs a real TEF transaction. tipo_tef 2 only marks the card as a POS payment
		// with no other card data. Any other value leaves the payment without a card.
		if (isTEF()) {
			registrarTransacaoPorTEF(numeroDoc, index);
		}
		if (isPOS()) {
			TNFe.InfNFe.Pag.DetPag.Card cardCredito = new TNFe.InfNFe.Pag.DetPag.Card();
			cardCredito.setTpIntegra(INTEGRACAO_POS); // Pagamento não integrado com o sistema de emissão
			this.listaPag.get(index).setCard(cardCredito);
		}
	}

	public void registrarTransacaoPorTEF(String numeroDoc, int novoIndex) {
		
		// The amount goes to the TEF controller as a double. The receipt text is printed to the
		// console before the result is checked.
		Map<String, String> realizarTransacaoCredito = tefController.realizarTransacao(numeroDoc, listaPag.get(novoIndex).getValor().doubleValue());
		imprimirComprovante(realizarTransacaoCredito);
		// An empty result empties listaPag, so transmitirXML then finds no payments and reports
		// "Venda não realizada".
		if (!realizarTransacaoCredito.isEmpty()) {
			
			try {

				// Dados Empresariais
				realizarTransacaoCredito.put("fantasia", this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getNome_fantasia());
				realizarTransacaoCredito.put("cnpj", "CNPJ: " + this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getCnpj());
				realizarTransacaoCredito.put("ie", "IE: " + this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getIe());
				realizarTransacaoCredito.put("endereco", this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getRua());
				realizarTransacaoCredito.put("cidade", this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getCidadeIbge().getNome() + " - "
						+ this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf());
				// Imprimindo o comprovante TEF
				tefController.imprimirComprovanteTef(realizarTransacaoCredito);
			} catch (Exception ex) {
				logger.error(ex);
			}
			
			TNFe.InfNFe.Pag.DetPag.Card cardCredito = new TNFe.InfNFe.Pag.DetPag.Card();
			cardCredito.setTpIntegra(INTEGRACAO_TEF); // Pagamento integrado com o sistema de emissão
			// CNPJ, brand and authorization come from the result keys shown. In homologation the
			// fixed CNPJ literal is used instead of the returned one.
			cardCredito.setCNPJ(isHomologacao() ? "59438325000101" : realizarTransacaoCredito.get("010-001"));
			cardCredito.setTBand(getCodigoBandeira(realizarTransacaoCredito.get("029-019")));
			cardCredito.setCAut(realizarTransacaoCredito.get("013-000"));
			this.listaPag.get(novoIndex).setCard(cardCredito);
		} else {
			this.listaPag.clear();
		}
	}

	public void encerrarOperacao(int codigoTipoOperacao, boolean isVendaRapida) {

		// Check-out mode closes the reservation. Every other mode, launch mode included, finishes
		// as a sale.
		if (StatusModePDV.CKECK_OUT.equals(statusMode)) {
			encerrarCheckout(codigoTipoOperacao, isVendaRapida);
		} else {
			encerrarVenda(codigoTipoOperacao, isVendaRapida);
		}
	}

	/**
	 * Ação do botao finalizar venda
	 *
	 * @param tp_id Define a forma de pagamento em dinheiro, cartao, cheque
	 */
	public void encerrarVenda(int tp_id, boolean isVendaRapida) {

		// Allowed below the till's identification limit, or at or above it when the client has a
		// CPF or CNPJ. Otherwise one of the two branches below explains why.
		if (validarEncerramentoVenda()) {

			try {

				// Monta um objeto para a nota fiscal
				String tPag = "01";
				String idDest = "1"; // Identificador de destino da operação: 1-Operação interna; 2-Operação
										// interestadual; 3-Operação com exterior.
				String indFinal = "1"; // Indica operação com Consumidor final (0=Normal;1=Consumidor final;)

				// Environment code "1" for production ("P"), "2" for any other value.
				String tpAmb = caixa.getCodigo_ponto_venda().getCodigo_empresa().getAmbiente().equals("P") ? "1" : "2";
				// Document number and series come from the current series record, so serie must be
				// up to date.
				InfoFiscal infoFiscal = new InfoFiscal(serie.getSequencia(), Integer.parseInt(serie.getSerie()), "1", tpAmb, "1", tPag, idDest, indFinal);

				BuilderXMLNFCe builderNFCE = new BuilderXMLNFCe(this.cliente, this.caixa.getCodigo_ponto_venda(), infoFiscal, this.itemNFCETableModel.getListItems(),
						this.listaIbpt);

				if (enableModuloFiscal) {
					// In fiscal mode the NFC-e number is also the TEF document number.
					// transmitirXML runs the rest on a worker thread and this method returns at
					// once.
					verificarPagamentos(tp_id, isVendaRapida, builderNFCE.getInfoFiscal().getnNT());
					transmitirXML(builderNFCE, tp_id);
				} else {

					// For a non-quick internal sale, listaPag is used as it already stands.
					if (isVendaRapida) {
						verificarPagamentosInterno(tp_id);
					}

					// atualiza o item no estoque que foi escolhido
					atualizarProdutoEstoque();

					// registra a venda interna
					registrarNFe("999999999999999", "Venda interna", APROVADO, builderNFCE, tp_id);

					JOptionPane.showMessageDialog(this, "Venda realizada com sucesso!");
					limparVenda();
				}
			} catch (NFCeException ex) {
				ErrorController.getViewError(ex, "Venda não realizada!", ex.getMessage(), null).setVisible(true);
			}

		} else if (cliente.getCodigo() == 0) {
			JOptionPane.showMessageDialog(null, "Cliente inválido!", "Alerta", JOptionPane.WARNING_MESSAGE);
			setCliente(clienteDAO.getClientePorID(1));
		} else {
			JOptionPane.showMessageDialog(null,
					"Vendas acima de " + BibliotecaBigDecimal.bigDecimalToString(this.caixa.getCodigo_ponto_venda().getValor_venda_indent_cliente())
							+ " deve ser informado o cliente final",
					"Alerta", JOptionPane.WARNING_MESSAGE);
			// Payments already entered are dropped, so the operator pays again after identifying
			// the customer.
			listaPag.clear();
			new PDVCadastraClienteGUI(this).setVisible(true);
		}
	}

	private boolean validarEncerramentoVenda() {
		BigDecimal limiteVenda = caixa.getCodigo_ponto_venda().getValor_venda_indent_cliente();
		// For example, with a limit of 200: a total of 199,99 passes with any client, and 200,00
		// passes only when the CPF or CNPJ is not empty.
		return totalVenda.compareTo(limiteVenda) == -1 || (totalVenda.compareTo(limiteVenda) >= 0 && (!Biblioteca.isEmpty(cliente.getCnpj()) || !Biblioteca.isEmpty(cliente.getCpf())));
	}

	/**
	 * Fecha a operação do check-out
	 * 
	 * @param codigoTipoPagamento codigo do tipo de pagamento
	 */
	private void encerrarCheckout(int codigoTipoPagamento, boolean isVendaRapida) {
		// Without a loaded reservation nothing is stored. No NFC-e is sent on this path; in fiscal
		// mode only card transactions run, with "1" as the document number.
		if (reserva == null) {
			BibliotecaComponents.alert(this, "Não é possível realizar o check-out" + "\nReserva não encontrada");
		} else {
			if (enableModuloFiscal) {
				verificarPagamentos(codigoTipoPagamento, isVendaRapida, "1");
			}
			registrarTransacoesQuarto(codigoTipoPagamento);
			registrarCheckout();
		}
	}

	/**
	 * Registra o lancamento do check out
	 */
	private void registrarCheckout() {

		// The check-out stores the sale totals. The subtotal reverses the adjustments, e.g. a
		// total of 280 with a surcharge of 20 and a discount of 40 gives 280 - 20 + 40 = 300.
		CheckOut checkOut = new CheckOut();
		checkOut.setCodigo_reserva(reserva);
		checkOut.setCodigo_cliente(cliente);
		checkOut.setData_check_out(LocalDateTime.now());
		checkOut.setValor_acrescimo(totalVendaAcrescimo);
		checkOut.setValor_descontos(totalVendaDesconto);
		checkOut.setValor_subtotal(totalVenda.subtract(totalVendaAcrescimo).add(totalVendaDesconto));
		checkOut.setValor_total(totalVenda);

		if (checkOutDAO.inserir(checkOut)) {

			// The room item added by setQuartoItem is expected at the first position of the room
			// list.
			NFCE_ITEM quartoItem = itemNFCETableModel.getListQuarto().get(0);

			reserva.setValor_acrescimo(quartoItem.getVlr_acrescimo());
			reserva.setValor_descontos(quartoItem.getVlr_desconto());
			// The reservation gets the room item's own values, with the subtotal rebuilt the same
			// way as above.
			reserva.setValor_subtotal(quartoItem.getVlr_total().add(quartoItem.getVlr_desconto()).subtract(quartoItem.getVlr_acrescimo()));
			reserva.setValor_total(quartoItem.getVlr_total());
			reserva.getCodigo_quarto().setStatus(new StatusDisponibilidade(DISPONIVEL));
			reserva.setStatus(Status.FECHADO);

			// The items are copied into the reservation history only when both the reservation and
			// the room status were updated.
			if (reservaDAO.alterar(reserva) && quartoDAO.alterarStatus(reserva.getCodigo_quarto())) {

				List<NFCE_ITEM> listItems = itemNFCETableModel.getListItems();
				listItems.forEach(item -> {

					ReservaLancamentoItem reservaItem = new ReservaLancamentoItem();
					reservaItem.setCodigo_nfce_item(item);
					reservaItem.setCodigo_reserva(reserva);
					reservaItem.setValor_acrescimo(item.getVlr_acrescimo());
					reservaItem.setValor_descontos(item.getVlr_desconto());
					reservaItem.setValor_subtotal(item.getVlr_total().add(item.getVlr_desconto()).subtract(item.getVlr_acrescimo()));
					reservaItem.setValor_total(item.getVlr_total());
					reservaLancamentoItemDAO.inserir(reservaItem);
				});

				BibliotecaComponents.info(this, "Check-out realizado com sucesso!");
				// Refreshes the room list so the freed room shows as available.
				carregarTabelaQuartos(reserva.getCodigo_quarto().getTipoQuarto());
				limparVenda();
			}
		}
	}

	/**
	 * Registra a transação do check out
	 * 
	 * @param codigoTipoPagamento codigo do tipo de pagamento
	 */
	private void registrarTransacoesQuarto(int codigoTipoPagamento) {

		// When no payment was chosen (quick check-out), the whole total becomes one payment of the
		// given type.
		if (listaPag.isEmpty()) {
			addFormaPagamentoPadrao(codigoTipoPagamento);
		}

		this.listaPag.forEach(formaPagamento -> {

			TipoPagamento tipoPagamento = tipoPagamentoDAO.get(String.valueOf(formaPagamento.getCodigo()));

			// Crediário is left out of the cash closing balance, because it is recorded as
			// installments below.
			if (formaPagamento.getCodigo() != CREDIARIO) {

				fechamentoDAO.setSaldo(formaPagamento.getValor(), SOMAR, caixa.getCodigo_ponto_venda().getCodigo_ponto_venda(), turno.getCodigo_turno(),
						tipoPagamento.getCodigo());

			}

			switch (formaPagamento.getCodigo()) {
			case DINHEIRO:
			case CREDITO:
			case DEBITO:
			case PIX:
				registrarTransacaoQuarto(tipoPagamento, formaPagamento);
				break;
			case CREDIARIO:
				// Registro da Transação
				registrarTransacaoQuarto(tipoPagamento, formaPagamento);
				// Registrando o crediário
				int parcelas = 1;
				// The number of installments is asked for only when op.pdv.crediario is on. Empty
				// or non-numeric input falls back to 1.
				if (ajusteDAO.getBooleanValue("op.pdv.crediario")) {

					try {
						parcelas = Integer.parseInt(JOptionPane.showInputDialog("Digite o número de parcelas do crediário: "));
					} catch (HeadlessException | NumberFormatException ex) {
						JOptionPane.showMessageDialog(null, "Valor inválido o parcelamento assumiu valor padrão 1");
					}
				}
				// Check-out credit is filed under series 999 with the reservation code as the
				// number, instead of the NFC-e series and number used in registrarNFe.
				setCrediario(999, String.valueOf(reserva.getCodigo()), parcelas, formaPagamento.getValor());
				break;
			}
		});

	}

	private boolean addFormaPagamentoPadrao(int codigoTipoPagamento) {
		// One payment of the whole current total. Crediário uses the same shape with "05" in place
		// of "01".
		return this.listaPag.add(new FormaPagamento(codigoTipoPagamento, "01", this.totalVenda));
	}

	private boolean addFormaPagamentoCrediario(int codigoTipoPagamento) {
		return this.listaPag.add(new FormaPagamento(codigoTipoPagamento, "05", this.totalVenda));
	}

    private void registrarTransacaoQuarto(TipoPagamento tipoPagamento, FormaPagamento formaPagamento) {
        Transacao transacao = new Transacao();
        transacao.setCodigo_ponto_venda(caixa.getCodigo_ponto_venda());
        transacao.setCodigo_reserva(reserva);
        transacao.setData_transacao(LocalDateTime.now());
        transacao.setTipo_pagamento(tipoPagamento);
        transacao.setValor(formaPagamento.getValor());
        // A failed insert only raises an alert, and the remaining payments are still processed.
        if (!transacaoDAO.inserir(transacao)) {
            BibliotecaComponents.alert(this, "Tipo de pagamento não realizado: " + tipoPagamento.getDescricao());
        }
    }

    private void transmitirXML(BuilderXMLNFCe builderNFCe, int codigoTipoPagamento) {
        // An empty list means no payment was set up, or a TEF transaction failed and cleared it.
        if (!listaPag.isEmpty()) {
            builderNFCe.setFormaPagamento(listaPag);
            PDVLoading loading = new PDVLoading(this, false);
            // The window is disabled while the worker thread builds and sends the XML. The finally
            // block always enables it again and empties listaPag.
            setEnabled(false);
            new Thread() {
                @Override
                public void run() {
                    try {
                        loading.setVisible(true);
                        // The XML is built with the QR code and key-lookup URLs that the ini gives
                        // for the company UF.
                        String xml = builderNFCe.build(ini.get("URLQRCODE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()), ini.get("URLCONSULTACHAVE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()));
                        loading.count.setText("Validando licença... Assinando XML");
                        // "N" sends to the web service, and only when wsDFe exists; with no wsDFe
                        // nothing is sent and the items stay on screen. Any other value stores the
                        // sale in contingency.
                        if (caixa.getCodigo_ponto_venda().getPermite_contingencia_automatica().equals("N")) {
                            if (wsDFe != null) {
                                loading.count.setText("Transmitindo xml por WS...");
                                transmitirXMLWS(xml, builderNFCe, codigoTipoPagamento);
                            }
                        } else {
                            loading.count.setText("Transmitindo xml em contingencia...");
                            transmitirXMLContingencia(builderNFCe, codigoTipoPagamento);
                        }
                    } catch (Exception ex) {
                        ErrorController.getViewError(ex, "Venda não realizada!", "Algo errado no processo de emissão de xml, verifique o log.", null).setVisible(true);
                    } finally {
                        listaPag.clear();
                        setEnabled(true);
                        codigoproduto.requestFocus();
                        loading.dispose();
                    }
                }
            }.start();
        } else {
            JOptionPane.showMessageDialog(null, "Venda não realizada!", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Sends the signed XML to the NfeRecepcao4 address for the UF. Authorization, rejection and
     * duplicate number each lead to a different status, but every answer that arrives is stored
     * through registrarNFe and clears the sale. A lot-level XML failure is not stored.
     */
    private void transmitirXMLWS(String xml, BuilderXMLNFCe createNFCE, int codigoTipoPagamento) {
        String protocolo, motivo, situacao = PENDENTE;
        try {
            Map<String, TRetEnviNFe> map = DFeServiceUtil.enviNFe(wsDFe.getCertificado(), wsDFe.getCacerts(), xml, false, wsDFe.getIni().get(caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf(), "NfeRecepcao4"));
            // The map holds one entry: the signed XML as key and the service response as value.
            String xmlAssinado = map.keySet().toArray()[0].toString();
            TRetEnviNFe retEnviNFe = (TRetEnviNFe) map.values().toArray()[0];
            // A lot-level XML failure throws before anything is stored. The catch below shows it
            // and logs the XML.
            if (retEnviNFe.getCStat().equals(br.com.fennelor.classes.beans.enums.Status.FALHA_XML.getCodigo())) {
                // Reasons are cut to 300 characters, e.g. a 450-character text keeps its first
                // 300.
                motivo = (retEnviNFe.getXMotivo().length() <= 300) ? retEnviNFe.getXMotivo() : retEnviNFe.getXMotivo().substring(0, 300);
                throw new NFCeException("Código: " + retEnviNFe.getCStat() + " " + motivo + "\n\nConsulte esse rejeição para mais detalhes no site: https://www.oobj.com.br");
            }
            if (retEnviNFe.getProtNFe().getInfProt().getCStat().equals(br.com.fennelor.classes.beans.enums.Status.AUTORIZADO.getCodigo())) {
                situacao = APROVADO;
                // The approximate tax total of the built NFC-e is kept in totalVendaTrib for the
                // stored header.
                totalVendaTrib = new BigDecimal(createNFCE.getEnviNFe().getNFe().get(0).getInfNFe().getTotal().getICMSTot().getVTotTrib());
                String xmlProcNFe = TransformXmlUtil.marshal(retEnviNFe);
                // Builds the nfeProc document from the signed NFe and the returned protocol
                String nfeXml = xmlAssinado.substring(xmlAssinado.indexOf("<NFe>"), xmlAssinado.indexOf("</NFe>")) + "</NFe>";
                // Adds the namespace to the opening tag of the NFe cut out above.
                nfeXml = nfeXml.replaceAll("<NFe>", "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
                // Needs the marshalled response to contain the exact text <protNFe versao="4.00">.
                // If it does not, indexOf gives -1, the substring call throws, and the catch below
                // handles it.
                String procNfeXml = xmlProcNFe.substring(xmlProcNFe.indexOf("<protNFe versao=\"4.00\">"), xmlProcNFe.indexOf("</protNFe>")) + "</protNFe>";
                String nfeProc = "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">" + nfeXml + procNfeXml + "</nfeProc>";
                System.out.println("[XML Protolocado]: " + nfeProc);
                // The authorized XML is written on its own thread, named after the access key.
                new Thread(new SalvaArquivoNFCE(nfeProc, createNFCE.getChaveUtil().getChaveNF())).start();
                atualizarProdutoEstoque();
            }
            if (retEnviNFe.getProtNFe().getInfProt().getCStat().equals(Rejeicao.DUPLICIDADE_DE_NFE.getCodigo())) {
                // A duplicate-number answer moves the series on, so the next sale gets a new
                // number.
                serieDAO.incrementaNumeracao();
            }
            protocolo = retEnviNFe.getProtNFe().getInfProt().getNProt();
            motivo = (retEnviNFe.getProtNFe().getInfProt().getXMotivo().length() <= 300) ? retEnviNFe.getProtNFe().getInfProt().getXMotivo() : retEnviNFe.getProtNFe().getInfProt().getXMotivo().substring(0, 300);
            // Stored even when not authorized. The status then stays PENDENTE, so registrarNFe
            // cancels the items and prints nothing.
            registrarNFe(protocolo, motivo, situacao, createNFCE, codigoTipoPagamento);
            limparVenda();
            // A rejection is raised only after the sale was stored and cleared, so the error view
            // shows it on a clean screen.
            if (motivo.contains("Rejeicao") || motivo.contains("Rejeição")) {
                throw new NFCeException("Código: " + retEnviNFe.getProtNFe().getInfProt().getCStat() + " " + motivo + "\n\nConsulte esse rejeição para mais detalhes no site: https://www.oobj.com.br");
            }
            JOptionPane.showMessageDialog(null, retEnviNFe.getProtNFe().getInfProt().getXMotivo(), "Venda", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ErrorController.getViewError(ex, "Erro ao transmitir nfce", ex.getMessage(), null).setVisible(true);
            logger.error("[XML Rejeitado]: " + xml);
            // No answer from the web service: the sale is still registered with a placeholder protocol
            if ("Read timed out".equals(ex.getMessage())) {
                registrarNFe("999999999999999", "Read timed out", situacao, createNFCE, codigoTipoPagamento);
                ErrorController.getViewError(ex, "Erro ao transmitir nfce", "Emissão por falta de retorno da sefaz", null).setVisible(true);
                limparVenda();
            }
        }
    }

    /**
     * Writes stock movements for every item not cancelled. A product with inputs (insumos) moves
     * each input by the item's quantity instead of itself, e.g. 3 units of a product with two
     * inputs give two movements of 3.
     */
    private void atualizarProdutoEstoque() {
        itemNFCETableModel.getListItems().forEach(item -> {
            if (!item.getCodigo_produto().getDescricao().equals("Item cancelado")) {
                List<ProdutoInsumo> listaInsumos = produtoEstoqueDAO.listarInsumos(item.getCodigo_produto().getCodigo());
                if (!listaInsumos.isEmpty()) {
                    listaInsumos.forEach(insumo ->
                        produtoEstoqueDAO.inserirRegistroMovimentacaoEstoque(insumo.getCodigo_produto_insumo().getCodigo(), item.getQuantidade(), "SUBTRAIR DO ESTOQUE (CAIXA)")
                    );
                } else {
                    produtoEstoqueDAO.inserirRegistroMovimentacaoEstoque(item.getCodigo_produto().getCodigo(), item.getQuantidade(), "SUBTRAIR DO ESTOQUE (CAIXA)");
                }
            }
        });
    }

    /**
     * Stores the sale as INDEFINIDO with an empty protocol, and queues the XML as a PENDENTE
     * contingency record for later sending. Only HeadlessException is caught here; other failures
     * reach the catch in transmitirXML.
     */
    private void transmitirXMLContingencia(BuilderXMLNFCe createNFCE, int tp_id) {
        try {
            String xml = createNFCE.build(ini.get("URLQRCODE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()), ini.get("URLCONSULTACHAVE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()));
            logger.info(xml + "\n");
            String motivo = "NFCe emitida em contingencia";
            registrarNFe("", motivo, INDEFINIDO, createNFCE, tp_id);
            NFCeContingencia contingencia = new NFCeContingencia();
            contingencia.setCodigo_caixa(caixa.getCodigo());
            contingencia.setNumero_documento(Integer.parseInt(createNFCE.getInfoFiscal().getnNT()));
            contingencia.setCodigo_serie(createNFCE.getInfoFiscal().getSerie());
            contingencia.setEmissao(sdf.format(Calendar.getInstance().getTime()));
            // The key is stored without its first three characters, the same cut registrarNFe uses
            // for chave_nfe.
            contingencia.setChave(createNFCE.getChaveUtil().getChaveNF().substring(3));
            contingencia.setStatus(PENDENTE);
            contingencia.setXml(xml);
            if (nfceContDAO.inserir(contingencia)) {
                System.out.println("emitida em contingencia...");
            }
            JOptionPane.showMessageDialog(null, motivo, "Venda", JOptionPane.INFORMATION_MESSAGE);
            limparVenda();
        } catch (HeadlessException ex) {
            ErrorController.getViewError(ex, "Venda não realizada!", "", null).setVisible(true);
        }
    }

    /**
     * Stores the sale header and its payment totals for any outcome. Approved and contingency
     * sales also add tax sums, cash balance entries, crediário installments, printing and
     * reservation links. PENDENTE and CANCELADO sales instead mark their items cancelled.
     */
    private void registrarNFe(String protocolo, String motivo, String status, BuilderXMLNFCe createNFCE, int codigoTipoPagamento) {
        BigDecimal baseICMS = BigDecimal.ZERO, baseST = BigDecimal.ZERO, valorICMS = BigDecimal.ZERO, valorST = BigDecimal.ZERO;
        BigDecimal valorPis = BigDecimal.ZERO, valorCofins = BigDecimal.ZERO;
        List<FinalizadorOperacaoPDV> finalizadoras = new ArrayList<>();

        if (!status.equals(PENDENTE) && !status.equals(CANCELADO)) {
            System.out.println("[Venda concluida com sucesso - protocolo] = " + protocolo);
            // Tax sums skip cancelled rows. PIS and COFINS bases are stored below with the ICMS
            // base.
            for (NFCE_ITEM nfce_item : itemNFCETableModel.getListItems()) {
                if (!nfce_item.getCodigo_produto().getDescricao().equals("Item cancelado")) {
                    baseICMS = baseICMS.add(nfce_item.getIcms_bc());
                    valorICMS = valorICMS.add(nfce_item.getIcms_vlr());
                    valorPis = valorPis.add(nfce_item.getPis_vlr());
                    valorCofins = valorCofins.add(nfce_item.getCofins_vlr());
                }
            }
        } else {
            itemNFCETableModel.getListItems().forEach(item -> {
                if (!item.getCodigo_produto().getDescricao().equals("Item cancelado")) {
                    nfceItemDAO.cancelarItem(item);
                }
            });
        }

        Calendar d = Calendar.getInstance();
        NFCE nfce = new NFCE();
        nfce.setCodigo_empresa(caixa.getCodigo_ponto_venda().getCodigo_empresa());
        nfce.setCodigo_cliente(cliente);
        nfce.setCodigo_cidade_cliente(cliente.getCidadeIbge());
        nfce.setCodigo_usuario(usuario);
        nfce.setModelo_doc_fiscal("8");
        nfce.setPonto_venda(String.valueOf(numeroCaixa));
        nfce.setOperacao("1");
        nfce.setCodigo_caixa(caixa);
        nfce.setCodigo_situacao_doc_fiscal("00");
        nfce.setSerie_nfe(String.valueOf(createNFCE.getInfoFiscal().getSerie()));
        nfce.setCodigo_usuario_cancelamento(usuario);
        // Number rules: INDEFINIDO keeps the NFC-e number, and so does any non-empty protocol
        // (including the internal placeholder). An empty or null protocol stores "0", e.g. a
        // cancelled sale.
        nfce.setNumero_nfe((status.equals(INDEFINIDO)) ? createNFCE.getInfoFiscal().getnNT() : (protocolo != null && !protocolo.isEmpty()) ? createNFCE.getInfoFiscal().getnNT() : "0");
        // A cancelled sale stores no access key.
        nfce.setChave_nfe((status.equals(CANCELADO)) ? "" : createNFCE.getChaveUtil().getChaveNF().substring(3));
        nfce.setData_emissao(sdf.format(d.getTime()));
        nfce.setData_saida(sdf.format(d.getTime()));
        nfce.setNome_cliente(cliente.getNome());
        nfce.setCpf_cliente(cliente.getCpf());
        nfce.setCnpj_cliente(cliente.getCnpj());
        nfce.setEndereco_cliente(cliente.getEndereco());
        nfce.setNumero_cliente(cliente.getNumero());
        nfce.setBairro_cliente(cliente.getBairro());
        nfce.setComplemento_cliente(cliente.getComplemento());
        nfce.setIe_cliente(cliente.getIe());
        nfce.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(String.valueOf(codigoTipoPagamento)));
        nfce.setTipo_frete(9);
        nfce.setValor_frete(BigDecimal.ZERO);
        nfce.setValor_seguro(BigDecimal.ZERO);
        nfce.setValor_despesas(totalVendaAcrescimo);
        nfce.setIcms_bc(baseICMS);
        nfce.setIcms_vlr(valorICMS);
        nfce.setIpi_bc(BigDecimal.ZERO);
        nfce.setIpi_vlr(BigDecimal.ZERO);
        nfce.setPis_bc(baseICMS);
        nfce.setPis_vlr(valorPis);
        nfce.setCofins_bc(baseICMS);
        nfce.setCofins_vlr(valorCofins);
        nfce.setData_hora_cadastro(sdf.format(d.getTime()));
        nfce.setSync("1");
        nfce.setValor_total(totalVenda);
        nfce.setValor_descontos(totalVendaDesconto);
        nfce.setData_hora_cancelamento((status.equals(CANCELADO)) ? sdf.format(d.getTime()) : null);
        nfce.setMotivo_cancelamento("");
        nfce.setProtocolo(protocolo);
        nfce.setMotivo(motivo);
        nfce.setStatus(status);
        nfce.setTurno(turno);
        nfce.setValor_troco(BigDecimal.ZERO);
        nfce.setValor_crediario(BigDecimal.ZERO);
        nfce.setValor_credito(BigDecimal.ZERO);
        nfce.setValor_debito(BigDecimal.ZERO);
        nfce.setValor_dinheiro(BigDecimal.ZERO);
        nfce.setValor_pix(BigDecimal.ZERO);
        nfce.setValor_tributos(totalVendaTrib);
        nfce.setObservacao(cliente.getObservacao());

        // Each payment fills its own column, set and not added, so two entries of the same type
        // keep only the last value.
        listaPag.forEach(formaPagamento -> {
            switch (formaPagamento.getCodigo()) {
                case DINHEIRO -> {
                    nfce.setValor_dinheiro(formaPagamento.getValor());
                    // Change is stored only when cash exceeds the total, e.g. 100,00 paid on 87,50
                    // gives 12,50.
                    if (formaPagamento.getValor().compareTo(totalVenda) == 1) {
                        nfce.setValor_troco(formaPagamento.getValor().subtract(totalVenda));
                    }
                }
                case CREDITO ->
                    nfce.setValor_credito(formaPagamento.getValor());
                case DEBITO ->
                    nfce.setValor_debito(formaPagamento.getValor());
                case CREDIARIO -> {
                    nfce.setValor_crediario(formaPagamento.getValor());
                    // Installments are created only for approved or contingency sales, after the
                    // same prompt used for check-out credit.
                    if (status.equals(APROVADO) || status.equals(INDEFINIDO)) {
                        int parcelas = 1;
                        if (ajusteDAO.getBooleanValue("op.pdv.crediario")) {
                            try {
                                parcelas = Integer.parseInt(JOptionPane.showInputDialog("Digite o número de parcelas do crediário: "));
                            } catch (HeadlessException | NumberFormatException ex) {
                                JOptionPane.showMessageDialog(null, "Valor inválido o parcelamento assumiu valor padrão 1");
                            }
                        }
                        setCrediario(createNFCE.getInfoFiscal().getSerie(), createNFCE.getInfoFiscal().getnNT(), parcelas, formaPagamento.getValor());
                    }
                }
                case PIX ->
                    nfce.setValor_pix(formaPagamento.getValor());
                default -> {
                }
            }
            // Non-credit payments of approved or contingency sales go into the cash closing
            // balance and get a finalizer record.
            if ((status.equals(APROVADO) || status.equals(INDEFINIDO)) && formaPagamento.getCodigo() != CREDIARIO) {
                TipoPagamento tipoPagamento = tipoPagamentoDAO.get(String.valueOf(formaPagamento.getCodigo()));
                fechamentoDAO.setSaldo(formaPagamento.getValor(), SOMAR, caixa.getCodigo_ponto_venda().getCodigo_ponto_venda(), turno.getCodigo_turno(), tipoPagamento.getCodigo());
                finalizadoras.add(buildFinalizadorOperacao(formaPagamento));
            }
        });

        // Printing, finalizer records and reservation links happen only when the header was
        // stored.
        if (nfceDAO.inserir(nfce)) {
            if (status.equals(APROVADO) || status.equals(INDEFINIDO)) {
                imprimirNFCe(nfce, IMPRIMIR, status.equals(INDEFINIDO));
            }
            // Finalizer records are written only when the main company's CNPJ equals this literal.
            if ("24254079000145".equals(empresaPrincipal.getCnpj())) {
                realizarRegistroFinalizadorOperacao(finalizadoras, nfce);
            }
            realizarReservaLancamento(nfce);
        }
    }

    private void realizarRegistroFinalizadorOperacao(List<FinalizadorOperacaoPDV> finalizadoras, NFCE nfce) {
        // The code of the row just inserted is read back as the latest one, so the finalizers
        // point to this header.
        nfce.setCodigo(nfceDAO.getUltimoCodigo());
        if (!finalizadoras.isEmpty()) {
            finalizadoras.forEach(finalizador -> {
                finalizador.setCodigo_operacao(nfce);
                finalizador.setCodigo_tipo_doc_financeiro(nfce.getCodigo_tipo_pagamento());
                finalizador.setValor_acrescimo_financeiro(nfce.getValor_despesas());
                finalizador.setValor_troco(nfce.getValor_troco());
                if (finalizadorOperacaoDAO.inserir(finalizador)) {
                    System.out.println("Registrada finalizadora operação caixa");
                }
            });
        }
    }

    private FinalizadorOperacaoPDV buildFinalizadorOperacao(final FormaPagamento formaPagamento) throws NumberFormatException {
        FinalizadorOperacaoPDV finalizador = new FinalizadorOperacaoPDV();

        finalizador.setCodigo_operadora_cartao(formaPagamento.getAdministradoraCartao());
        // Resolves to the card operator's credenciadora, or null when there is no operator.
        finalizador.setCodigo_credenciadora(formaPagamento.getAdministradoraCartao() == null ? null : formaPagamento.getAdministradoraCartao().getCodigo_credenciadora() == null ? null : formaPagamento.getAdministradoraCartao().getCodigo_credenciadora());
        finalizador.setCodigo_finalizador(formaPagamento.getCodigo());
        finalizador.setCodigo_empresa(this.empresaPrincipal);
        finalizador.setCodigo_usuario(this.usuario);
        finalizador.setValor(formaPagamento.getValor());
        finalizador.setDocumento(formaPagamento.getCard() == null ? null : formaPagamento.getCard().getCAut());
        finalizador.setData_vencimento(null);
        finalizador.setData_emissao(LocalDateTime.now());
        finalizador.setTef_nome_rede(formaPagamento.getCard() == null ? null : formaPagamento.getCard().getTBand());
        finalizador.setTef_autorizacao(formaPagamento.getCard() == null ? null : formaPagamento.getCard().getCAut());
        // The card's "1" or "2" integration value becomes a number. Without a card it is 0.
        finalizador.setTef_tipo_transacao(formaPagamento.getCard() == null ? 0 : Integer.parseInt(formaPagamento.getCard().getTpIntegra()));
        finalizador.setTef_tipo_financiamento(0);
        finalizador.setCodigo_devolucao_venda(0);
        // At least one installment is recorded, e.g. 0 becomes 1, while tef_parcelas keeps the raw
        // value.
        finalizador.setParcela(formaPagamento.getParcelas() == 0 ? 1 : formaPagamento.getParcelas());
        finalizador.setTef_parcelas(formaPagamento.getParcelas());
        finalizador.setDevolucao_offline(false);
        return finalizador;
    }

    private void realizarReservaLancamento(NFCE nfce) {

        // Only in launch mode with a reservation present: the stored sale is linked to the
        // reservation as a room launch.
        if ((StatusModePDV.RESERVA_PRODUTOS.equals(statusMode)) && (Biblioteca.verifica(reserva).isPresent())) {
            // PASSAR O CODIGO DA NFCE
            nfce.setCodigo(itemNFCETableModel.getListItems().get(0).getCodigo_nfe());
            ReservaLancamento reservaLancamento = new ReservaLancamento();
            reservaLancamento.setCodigo_nfce(nfce);
            reservaLancamento.setCodigo_reserva(reserva);

            if (reservaLancamentoDAO.inserir(reservaLancamento)) {
                BibliotecaComponents.info(this, "Lançamento realizado com sucesso para o Quarto: " + this.reserva.getCodigo_quarto().getNumero());
            }
        }

    }

    private void setCrediario(int serie, String numero, int parcelas, BigDecimal valor) {
        // Each installment is the value divided by the count, rounded up at the value's own scale.
        // For example, 100,00 in 3 gives 33,34 each and 100,02 in all.
        BigDecimal valorParcelas = valor.divide(BigDecimal.valueOf(parcelas), RoundingMode.UP);
        final Calendar data = Calendar.getInstance(); // VENCIMENTO PRIMEIRA PARCELA
        final Calendar dataAtualCrediario = Calendar.getInstance(); // DATA ATUAL
        ArrayList<String> numeros = new ArrayList<>();
        for (int i = 0; i < parcelas; i++) {
            // The due date moves one month before each installment, so the first is due one month
            // from today.
            data.add(Calendar.MONTH, 1);

            Crediario c = new Crediario();
            c.setUsuario(this.usuario);
            c.setCliente(this.cliente);
            c.setSerie(serie);
            // Installment numbers are the sale number followed by the index, e.g. sale "123" in 3
            // installments gives 1230, 1231 and 1232.
            c.setNumeracao(Integer.parseInt(numero + "" + i));
            numeros.add(numero + "" + i);
            c.setPonto_venda(numeroCaixa);
            c.setData(sdf.format(dataAtualCrediario.getTime()));
            c.setData_vencimento(sdf.format(data.getTime()));
            // Keeps the "HH:mm" part of the sdf timestamp.
            c.setHora((sdf.format(dataAtualCrediario.getTime())).substring(11, 16));
            c.setValor_total(valorParcelas);
            c.setValor_subtotal(new BigDecimal("0.000"));
            c.setObservacao(this.cliente.getObservacao());
            c.setQuitada("N");
            crediarioDAO.inserir(c);
        }

        // A payment book is offered only when op.pdv.crediario is on. It uses the numbers built
        // above and the value of one installment.
        if (ajusteDAO.getBooleanValue("op.pdv.crediario")) {
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja emitir um carnê?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                this.emitirCarne(numeros, numero, valorParcelas);
            }
        }
    }

    private void emitirCarne(ArrayList<String> numeros, String numero_venda, BigDecimal valor) {
        try {
            // The report path is relative to the working directory.
            String arquivo = System.getProperty("user.dir") + "/nfce/jasper/carne.jasper";
            HashMap parameterMap = new HashMap();
            parameterMap.put("fantasia", caixa.getCodigo_ponto_venda().getCodigo_empresa().getNome_fantasia());
            parameterMap.put("cliente", cliente.getNome());
            parameterMap.put("numero_venda", numero_venda);
            parameterMap.put("valor_extenso", CurrencyWriter.getInstance().write(valor).toUpperCase());
            parameterMap.put("numero", numeros);

            // The report reads its data through the till database connection. The viewer opens
            // without ending the application when closed.
            JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, ConexaoBancoCaixa.conexao());
            JasperViewer.viewReport(jp, false);

        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Erro ao emitir carnê!", "", null).setVisible(true);
        }
    }

    public void imprimirNFCe(NFCE nfce, String tipoImp, boolean isContingencia) {
        // "SEMPRE" prints, "PERGUNTAR" asks first, and "NUNCA" or any other value prints nothing.
        switch (ajusteDAO.getStringValue("op.impressao")) {
            case "SEMPRE":
                imprimir(nfce, tipoImp, isContingencia);
                break;
            case "PERGUNTAR":
                int resposta = JOptionPane.showConfirmDialog(null, "Deseja imprimir venda?", "Alerta", JOptionPane.YES_NO_OPTION);
                if (resposta == JOptionPane.YES_OPTION) {
                    imprimir(nfce, tipoImp, isContingencia);
                }
                break;
            case "NUNCA":
            default:
                break;
        }
    }

    /**
     * Fills the NFCe report with company, payment and key data and outputs it in the requested
     * mode. For a contingency sale it then produces the establishment copy in the same mode.
     */
    public void imprimir(NFCE nfce, String tipoImp, boolean isContingencia) {

        String arquivo = System.getProperty("user.dir") + "/nfce/jasper/NFCe.jasper";
        try {
            HashMap parameterMap = new HashMap();
            parameterMap.put("EMPRESA", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCodigo());
            // The stored number must be numeric. Sales reaching this method are APROVADO or
            // INDEFINIDO, which keep the NFC-e number.
            parameterMap.put("NUMERO", Integer.parseInt(nfce.getNumero_nfe()));
            parameterMap.put("qrCode", "http://www.receita.pb.gov.br/nfce?p=" + nfce.getChave_nfe());
            parameterMap.put("emp_razao", caixa.getCodigo_ponto_venda().getCodigo_empresa().getRazao_social());
            parameterMap.put("emp_endereco", caixa.getCodigo_ponto_venda().getCodigo_empresa().getRua());
            parameterMap.put("emp_cnpj", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCnpj());
            parameterMap.put("emp_ie", caixa.getCodigo_ponto_venda().getCodigo_empresa().getIe());
            parameterMap.put("emp_bairro", caixa.getCodigo_ponto_venda().getCodigo_empresa().getBairro());
            parameterMap.put("emp_cidade", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCidadeIbge().getNome());
            parameterMap.put("emp_uf", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCidadeIbge().getUf().getUf());
            parameterMap.put("autorizacao", "Protocolo Autorizacao: " + nfce.getProtocolo() + " " + nfce.getData_emissao());
            parameterMap.put("caixa", String.valueOf(numeroCaixa));
            parameterMap.put("tipovia", "Consumidor");
            parameterMap.put("vlr_dinheiro", nfce.getValor_dinheiro().doubleValue());
            parameterMap.put("vlr_pix", nfce.getValor_pix().doubleValue());
            parameterMap.put("vlr_troco", nfce.getValor_troco().doubleValue());
            parameterMap.put("vlr_cartao", nfce.getValor_credito().add(nfce.getValor_debito()).doubleValue());
            // Shows the surcharge when there is one, otherwise the crediário amount, e.g. no
            // surcharge and 50,00 on credit shows 50.
            parameterMap.put("vlr_outros", nfce.getValor_despesas().signum() > 0 ? nfce.getValor_despesas().doubleValue() : nfce.getValor_crediario().doubleValue());
            parameterMap.put("site", "");
            parameterMap.put("contatoCupom", caixa.getCodigo_ponto_venda().getMensagem_cupom_fiscal());
            parameterMap.put("uriCupom", "http://www.sped.fazenda.pr.gov.br/modules/conteudo/conteudo.php?conteudo=100");
            parameterMap.put("desloca", String.format("%5s", " "));
            parameterMap.put("desloca2", String.format("%10s", " "));
            parameterMap.put("autorizarNFe", isContingencia ? "N" : "S");
            parameterMap.put("tituloCupom", "");
            parameterMap.put("obs_cliente", nfce.getObservacao());
            parameterMap.put("vlr_tributos", nfce.getValor_tributos().doubleValue());

            JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, ConexaoBancoCaixa.conexao());

            switch (tipoImp) {
                case IMPRIMIR:
                    // Prints every page, from 0 to the last, without showing a print dialog.
                    JasperPrintManager.printPages(jp, 0, jp.getPages().size() - 1, false);
                    break;
                case IMPRIMIR_PDF:
                    // The PDF is named after the access key, inside the PDF folder under the
                    // working directory.
                    String arqPdf = System.getProperty("user.dir") + "/nfce/documentos/PDF/" + nfce.getChave_nfe() + ".pdf";
                    File pdf = new File(arqPdf);
                    pdf.createNewFile();
                    try ( FileOutputStream arquivoGerado = new FileOutputStream(pdf)) {
                        JasperExportManager.exportReportToPdfStream(jp, arquivoGerado);
                        arquivoGerado.flush();
                    }
                    break;
                case VISUALIZAR:
                    JasperViewer.viewReport(jp, false);
                    break;
            }

            if (isContingencia) {
                imprimirContingencia(nfce, tipoImp, isContingencia);
            }

        } catch (ClassNotFoundException | SQLException | JRException | IOException ex) {
            ErrorController.getViewError(ex, "Erro", "", null).setVisible(true);
        }
    }

    /**
     * Same report and modes as imprimir, for the establishment copy. It differs in the copy type
     * and leaves out the customer note and tax parameters.
     */
    public void imprimirContingencia(NFCE nfce, String tipoImp, boolean isContingencia) {

        String arquivo = System.getProperty("user.dir") + "/nfce/jasper/NFCe.jasper";
        try {
            HashMap parameterMap = new HashMap();
            parameterMap.put("EMPRESA", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCodigo());
            parameterMap.put("NUMERO", Integer.parseInt(nfce.getNumero_nfe()));
            parameterMap.put("qrCode", "http://www.receita.pb.gov.br/nfce?p=" + nfce.getChave_nfe());
            parameterMap.put("emp_razao", caixa.getCodigo_ponto_venda().getCodigo_empresa().getRazao_social());
            parameterMap.put("emp_endereco", caixa.getCodigo_ponto_venda().getCodigo_empresa().getRua());
            parameterMap.put("emp_cnpj", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCnpj());
            parameterMap.put("emp_ie", caixa.getCodigo_ponto_venda().getCodigo_empresa().getIe());
            parameterMap.put("emp_bairro", caixa.getCodigo_ponto_venda().getCodigo_empresa().getBairro());
            parameterMap.put("emp_cidade", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCidadeIbge().getNome());
            parameterMap.put("emp_uf", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCidadeIbge().getUf().getUf());
            parameterMap.put("autorizacao", "Protocolo Autorizacao: " + nfce.getProtocolo() + " " + nfce.getData_emissao());
            parameterMap.put("caixa", String.valueOf(numeroCaixa));
            parameterMap.put("tipovia", "Estabelecimento");
            parameterMap.put("vlr_dinheiro", nfce.getValor_dinheiro().doubleValue());
            parameterMap.put("vlr_pix", nfce.getValor_pix().doubleValue());
            parameterMap.put("vlr_troco", nfce.getValor_troco().doubleValue());
            parameterMap.put("vlr_cartao", nfce.getValor_credito().add(nfce.getValor_debito()).doubleValue());
            parameterMap.put("vlr_outros", nfce.getValor_despesas().signum() > 0 ? nfce.getValor_despesas().doubleValue() : nfce.getValor_crediario().doubleValue());
            parameterMap.put("site", "");
            parameterMap.put("contatoCupom", caixa.getCodigo_ponto_venda().getMensagem_cupom_fiscal());
            parameterMap.put("uriCupom", "http://www.sped.fazenda.pr.gov.br/modules/conteudo/conteudo.php?conteudo=100");
            parameterMap.put("desloca", String.format("%5s", " "));
            parameterMap.put("desloca2", String.format("%10s", " "));
            parameterMap.put("autorizarNFe", isContingencia ? "N" : "S");
            parameterMap.put("tituloCupom", "");

            JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, ConexaoBancoCaixa.conexao());

            switch (tipoImp) {
                case IMPRIMIR:
                    JasperPrintManager.printPages(jp, 0, jp.getPages().size() - 1, false);
                    break;
                case IMPRIMIR_PDF:
                    // Written beside the consumer copy, under the same key with "-estabelecimento".
                    String arqPdf = System.getProperty("user.dir") + "/nfce/documentos/PDF/" + nfce.getChave_nfe() + "-estabelecimento.pdf";
                    File pdf = new File(arqPdf);
                    pdf.createNewFile();
                    try ( FileOutputStream arquivoGerado = new FileOutputStream(pdf)) {
                        JasperExportManager.exportReportToPdfStream(jp, arquivoGerado);
                        arquivoGerado.flush();
                    }
                    break;
                case VISUALIZAR:
                    JasperViewer.viewReport(jp, false);
                    break;
            }

        } catch (ClassNotFoundException | SQLException | JRException | IOException ex) {
            ErrorController.getViewError(ex, "Erro", "", null).setVisible(true);
        }
    }

    /**
     * Resets everything tied to one sale so the next one starts empty. The series is read again,
     * so a number advanced during emission shows on screen.
     */
    public void limparVenda() {
        listaPag.clear();
        itemNFCETableModel.getListAll().clear();
        itemNFCETableModel.fireTableRowsDeleted(0, 0);
        // The chained assignment puts all four totals back to zero.
        totalVenda = totalVendaTrib = totalVendaDesconto = totalVendaAcrescimo = BigDecimal.ZERO;
        descontoVenda.setText("0,00");
        acrescimoVenda.setText("0,00");
        quantidadeTotal.setText("0");
        valorproduto.setText("0,00");
        valortotalvenda.setText("R$ 0,00");
        codigoproduto.requestFocus();
        this.serie = serieDAO.get("1");
        numeracao.setText(this.serie.getSequencia());

        // A named client, or the default one of type "SS", is replaced by a fresh default
        // consumer.
        if ((cliente.getCodigo() != 1) || (cliente.getTipo().equals("SS"))) {
            setCliente(clienteDAO.getClientePorID(1));
        }

        // RESTAURAR O LOGOTIPO PADRÃO
        if (Biblioteca.verifica(logo).isPresent()) {
            logo.setIcon(logo_principal);
        }

        // Leaves check-out or launch mode and restores the normal labels.
        changeLabelFromStatusMode(StatusModePDV.CAIXA_LIVRE);

    }

    /**
     * Only an internal (non-hotel) setup has the logo label, so the product picture replaces the
     * logo only then.
     */
    private void setImagemProduto(CodigoBarras codigoBarras) {

        // VERIFICAR SE ESTA HABILITADO O MODULO HOTELEIRO
        if ((!enableModuloHoteleiro)) {

            // VERIFICAR SE HA LOGO NO PDV
            if (Biblioteca.verifica(logo).isPresent()) {

                // PEGAR A IMAGEM DO PRODUTO
                ProdutoImagem pImg = produtoImagemDAO.getImagemPorIDProduto(codigoBarras.getProduto().getCodigo());

                // VERIFICAR SE EXISTE UMA IMAGEM
                if ((pImg != null) && (pImg.getImagem() != null)) {

                    // SETAR IMAGEM NA TELA PRINCIPAL DO PDV
                    InputStream input = new ByteArrayInputStream(pImg.getImagem());

                    try {
                        BufferedImage imagem = ImageIO.read(input);
                        // null when no reader decodes the bytes; the logo keeps its icon.
                        if (imagem != null) {
                            logo.setIcon(new ImageIcon(imagem));
                        }

                    } catch (IOException ex) {
                        System.out.println("Erro: " + ex);
                    }

                } else {
                    // SETAR NA TELA PRINCIPAL DO PDV O LOGOTIPO PADRÃO
                    logo.setIcon(logo_principal);

                }
            }
        }

    }

  /**
   * Main way items enter a sale: it checks mode, code, product status and stock, builds a taxed
   * NFCE_ITEM from the screen fields, stores it right away and adds its value to the total.
   * Storing each item right away lets checkVendaAberta restore a sale after a restart.
   */
  public void setItemVenda(CodigoBarras codigoBarras) {
    if (StatusModePDV.CKECK_OUT.equals(PDV.statusMode)) {
      BibliotecaComponents.alert(
          this,
          "Não é possível lançar produtos no modo check-out\nSe desejar lançar produtos para o quarto realize a ação pela opção \"Lançar Produtos\"");
      return;
    }

    if (codigoBarras == null) {
      BibliotecaComponents.alert(this, "Codigo de barras não cadastrado");
      return;
    }

    if (!"A".equals(codigoBarras.getProduto().getSituacao())) {
      BibliotecaComponents.alert(this, "O produto INATIVO no sistema");
      return;
    }

    BigDecimal quantidadeItens = BibliotecaBigDecimal.stringToBigDecimal(quantidade.getText());

    // Quantities with two or more decimals are set to three, e.g. 1,25 becomes 1,250. A scale of 0
    // or 1 is kept.
    if (quantidadeItens.scale() >= 2) {
      quantidadeItens = quantidadeItens.setScale(3, RoundingMode.HALF_UP);
    }

    // When op.estoque allows negative stock, null is passed and any quantity is accepted.
    // Otherwise a balance of 5 allows up to 5 and refuses 6.
    if (!isEstoqueNegativo(
        ajusteDAO.getBooleanValue("op.estoque") ? null : codigoBarras.getProduto().getSaldo(),
        quantidadeItens)) {
      BibliotecaComponents.alert(
          this, String.format("O produto %s não possui saldo suficiente!", codigoBarras.getProduto().getCodigo()));
      limparInformeProdutos();
      return;
    }

    setImagemProduto(codigoBarras);

    // The price is read before the product's price is replaced by the screen value below. For KG
    // or MT items, valorProduto has already set that price.
    BigDecimal preco = codigoBarras.getProduto().getPreco_venda();

    if (!codigoBarras.getUnidade_medida().contains("KG")
        && !codigoBarras.getUnidade_medida().contains("MT")) {
      codigoBarras
          .getProduto()
          .setPreco_venda(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
    }

    valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(preco));

    NFCE_ITEM item = new NFCE_ITEM();
    // Item numbers count every table row, cancelled ones included, so numbers are never reused
    // within a sale.
    item.setItem(tabela.getModel().getRowCount() + 1);
    item.setCaixa(numeroCaixa);
    item.setCodigo_produto(codigoBarras.getProduto());
    item.setCodigoBarras(codigoBarras);
    item.setCodigo_cfop(codigoBarras.getProduto().getCfop());
    item.setUsuario_vendedor(usuario);
    item.setUnidade_medida(codigoBarras.getUnidade_medida());
    item.setQuantidade(
        quantidadeItens.multiply(BibliotecaBigDecimal.stringToBigDecimal(codigoBarras.getMultiplicador())));
    item.setVlr_unitario(preco);
    item.setVlr_unitario_subtotal(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
    // Total = stored quantity × price, rounded half up to 2 places. For example, 0,347 kg at 12,90
    // gives 4,4763, stored as 4,48.
    BigDecimal total = item.getQuantidade().multiply(preco).setScale(2, RoundingMode.HALF_UP);
    item.setVlr_total(total);
    item.setCancelada("N");
    item.setString_ECF("A");
    item.setUsuario_desconto(usuario);
    item.setVlr_desconto(BigDecimal.ZERO);
    item.setVlr_acrescimo(BigDecimal.ZERO);
    item.setPreco_custo(codigoBarras.getProduto().getPreco_compra());
    item.setVlr_ajustado(preco);
    item.setNum_serie(serie.getSequencia());
    item.setObservacao("");
    // Taxes are filled after the total because every tax base is the item total.
    completaRegraTributacaoItem(item);
    // The sale header does not exist yet, so items point to the next header id.
    item.setCodigo_nfe(nfceDAO.getLastId() + 1);

    itemNFCETableModel.addRow(item);
    // Stored at once, and then the item takes the id the database gave it.
    nfceItemDAO.inserir(item);
    item.setCodigo(nfceItemDAO.getLastId());

    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));

    setTotalVenda(total, SOMAR);
    limparInformeProdutos();
  }

  /**
   * Copy of setItemVenda for items already launched to a room. It keeps their stored item code,
   * skips the check-out and stock checks, and does not insert them again. setQuartoItem calls it
   * after switching to check-out mode, where setItemVenda would refuse.
   */
  public void setItemVendaFromReserva(CodigoBarras codigoBarras, int codigo_item) {
    if (codigoBarras == null) {
      BibliotecaComponents.alert(this, "Codigo de barras não cadastrado");
      return;
    }

    if (!"A".equals(codigoBarras.getProduto().getSituacao())) {
      BibliotecaComponents.alert(this, "O produto INATIVO no sistema");
      return;
    }

    BigDecimal quantidadeItens = BibliotecaBigDecimal.stringToBigDecimal(quantidade.getText());

    if (quantidadeItens.scale() >= 2) {
      quantidadeItens = quantidadeItens.setScale(3, RoundingMode.HALF_UP);
    }

    setImagemProduto(codigoBarras);

    BigDecimal preco = codigoBarras.getProduto().getPreco_venda();

    if (!codigoBarras.getUnidade_medida().contains("KG")
        && !codigoBarras.getUnidade_medida().contains("MT")) {
      codigoBarras
          .getProduto()
          .setPreco_venda(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
    }

    valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(preco));

    NFCE_ITEM item = new NFCE_ITEM();
    item.setCodigo(codigo_item);
    item.setItem(tabela.getModel().getRowCount() + 1);
    item.setCaixa(numeroCaixa);
    item.setCodigo_produto(codigoBarras.getProduto());
    item.setCodigoBarras(codigoBarras);
    item.setCodigo_cfop(codigoBarras.getProduto().getCfop());
    item.setUsuario_vendedor(usuario);
    item.setUnidade_medida(codigoBarras.getUnidade_medida());
    item.setQuantidade(
        quantidadeItens.multiply(BibliotecaBigDecimal.stringToBigDecimal(codigoBarras.getMultiplicador())));
    item.setVlr_unitario(preco);
    item.setVlr_unitario_subtotal(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
    BigDecimal total = item.getQuantidade().multiply(preco).setScale(2, RoundingMode.HALF_UP);
    item.setVlr_total(total);
    item.setCancelada("N");
    item.setString_ECF("A");
    item.setUsuario_desconto(usuario);
    item.setVlr_desconto(BigDecimal.ZERO);
    item.setVlr_acrescimo(BigDecimal.ZERO);
    item.setPreco_custo(codigoBarras.getProduto().getPreco_compra());
    item.setVlr_ajustado(preco);
    item.setNum_serie(serie.getSequencia());
    item.setObservacao("");
    completaRegraTributacaoItem(item);
    item.setCodigo_nfe(nfceDAO.getLastId() + 1);

    itemNFCETableModel.addRow(item);
    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));

    setTotalVenda(total, SOMAR);
    limparInformeProdutos();
  }

  /**
   * Starts a check-out: with an empty cart it switches to CKECK_OUT, adds a synthetic room item
   * priced at the reservation total, then reloads every product launched to that reservation as
   * further rows.
   */
  public void setQuartoItem(Reserva reserva) {
    if (!this.itemNFCETableModel.getListItems().isEmpty()) {
      BibliotecaComponents.alert(
          this,
          "Não é possível realizar reserva quando há itens no caixa\nSe desejar reservar o quarto finalize ou cancele venda em aberto");
      return;
    }

    // Must be set before changeLabelFromStatusMode, which reads the room number from it.
    this.reserva = reserva;

    String legenda = "Quarto n°: " + reserva.getCodigo_quarto().getNumero();

    changeLabelFromStatusMode(StatusModePDV.CKECK_OUT);

    BigDecimal tarifa = reserva.getValor_total();
    Produto produto = converterReservaToProduto(reserva);

    NFCE_ITEM item = new NFCE_ITEM();
    item.setItem(tabela.getModel().getRowCount() + 1);
    item.setCaixa(numeroCaixa);
    item.setCodigo_produto(produto);
    // The room item has a placeholder barcode and CFOP, and fixed CST 90 and CSOSN 900, instead of
    // product tax data.
    item.setCodigoBarras(new CodigoBarras("0"));
    item.setCodigo_cfop(new CFOP(0));
    item.setUsuario_vendedor(usuario);
    item.setUnidade_medida("UN");
    item.setQuantidade(BigDecimal.ONE);
    item.setVlr_unitario(tarifa);
    item.setVlr_unitario_subtotal(tarifa);
    item.setVlr_total(tarifa);
    item.setCancelada("N");
    item.setString_ECF("A");
    item.setUsuario_desconto(usuario);
    item.setVlr_desconto(BigDecimal.ZERO);
    item.setVlr_acrescimo(BigDecimal.ZERO);
    item.setIcms_perc(BigDecimal.ZERO);
    item.setPreco_custo(tarifa);
    item.setVlr_ajustado(tarifa);
    item.setNum_serie(serie.getSequencia());
    item.setObservacao(legenda);
    item.setCst(CodigoSituacaoTribuaria.getByCodigo(90));
    item.setCstSimplesNacional(CodigoCSTSimplesNacional.getByCodigo(900));
    item.setCodigo_nfe(nfceDAO.getLastId() + 1);
    // Marks the row as the room, so cancelling it does not update the database and
    // registrarCheckout can find it.
    item.setIsQuarto(true);

    itemNFCETableModel.addRow(item);
    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));

    setTotalVenda(tarifa, SOMAR);
    limparInformeProdutos();

    List<NFCE_ITEM> itensFromReserva = reservaLancamentoDAO.getItensFromReserva(reserva.getCodigo());
    itensFromReserva.forEach(itemLancamento -> {
      // The stored quantity already includes the barcode multiplier, so it is divided back. For
      // example, 6 stored with multiplier "6" shows as 1.
      BigDecimal quantidadeLancamento = itemLancamento.getQuantidade()
          .divide(BibliotecaBigDecimal.stringToBigDecimal(itemLancamento.getCodigoBarras().getMultiplicador()));

      // Whole quantities show with no decimals; others show with three, rounded up.
      this.setQuantidade(BibliotecaBigDecimal.isFracaoIgualZero(quantidadeLancamento)
          ? quantidadeLancamento.setScale(0, RoundingMode.HALF_UP).toString()
          : quantidadeLancamento.setScale(3, RoundingMode.UP).toString());

      // The price field gets the unit price × multiplier, the price of one barcode unit.
      this.setValorProduto(BibliotecaBigDecimal
          .bigDecimalToString(
              (itemLancamento.getCodigoBarras()
                      .getProduto()
                      .getPreco_venda())
                  .multiply(BibliotecaBigDecimal.stringToBigDecimal(itemLancamento.getCodigoBarras().getMultiplicador()))));

      this.setItemVendaFromReserva(itemLancamento.getCodigoBarras(), itemLancamento.getCodigo());
    });
  }

  public void setReservaProduto(Reserva reserva) {
    // Launch mode: later sales are stored as usual and then linked to this reservation by
    // realizarReservaLancamento.
    this.reserva = reserva;

    changeLabelFromStatusMode(StatusModePDV.RESERVA_PRODUTOS);
  }

  private void changeLabelFromStatusMode(StatusModePDV status) {
    // The mode is static, so every reader sees the change at once.
    statusMode = status;

    switch (status) {
      case CAIXA_LIVRE:
        this.labelVendaVista.setText("Venda À Vista");
        this.labelFinalizarVenda.setText("Finalizar Venda (F3)");
        this.labelStatusLegenda.setText("CAIXA LIVRE");
        break;
      case CKECK_OUT:
        this.labelVendaVista.setText("Check-Out Rápido");
        this.labelFinalizarVenda.setText("Finalizar Check-Out (F3)");
        this.labelStatusLegenda.setText("Quarto n°: " + reserva.getCodigo_quarto().getNumero());
        break;
      case RESERVA_PRODUTOS:
        this.labelVendaVista.setText("Lançar À Vista");
        this.labelFinalizarVenda.setText("Finalizar Lançamento (F3)");
        this.labelStatusLegenda
            .setText("(Lançamento) Quarto n°: " + reserva.getCodigo_quarto().getNumero());
        break;
      default:
        this.labelVendaVista.setText("Venda À Vista");
        this.labelFinalizarVenda.setText("Finalizar Venda (F3)");
        this.labelStatusLegenda.setText("CAIXA LIVRE");
        break;
    }
  }

  /**
   * Puts the entry fields back to their defaults after each item.
   */
  private void limparInformeProdutos() {
    this.codigoproduto.setText("");
    this.quantidade.setText("1");
    this.valorproduto.setText("0,00");
  }

  /**
   * Regular tax regime: ICMS, PIS and COFINS are each the item total × the product rate / 100,
   * rounded half up to 2 places. For example, 4,48 at 18 gives 0,8064 and so 0,81. FCP is zero.
   */
  private void completaImpostoNormal(NFCE_ITEM item) {
    final BigDecimal cem = new BigDecimal("100.00");

    item.setCst(item.getCodigo_produto().getCodigo_situacao_tributaria());
    item.setCstSimplesNacional(item.getCodigo_produto().getCodigo_CST_simples_nacional());
    // base de calculo do ICMS
    item.setIcms_bc(item.getVlr_total());
    item.setIcms_pred(BigDecimal.ZERO);
    item.setIcms_perc(item.getCodigo_produto().getAliquota_percentual());
    // valor total do ICMS
    item.setIcms_vlr(item.getIcms_bc().multiply(item.getIcms_perc()).divide(cem).setScale(2, RoundingMode.HALF_UP));

    // codigo da situacao do pis
    item.setPis_cst(String.valueOf(item.getCodigo_produto().getCodigo_situacao_pis().getCodigo()));
    // base de calculo do PIS
    item.setPis_bc(item.getVlr_total());
    // aliquota percentual do PIS
    item.setPis_perc(item.getCodigo_produto().getPis_percentual());
    // valor total do PIS
    item.setPis_vlr(item.getPis_bc().multiply(item.getPis_perc()).divide(cem).setScale(2, RoundingMode.HALF_UP));

    // codigo da situacao do cofins
    item.setCofins_cst(String.valueOf(item.getCodigo_produto().getCodigo_situacao_cofins().getCodigo()));
    // base de calculo do Cofins
    item.setCofins_bc(item.getVlr_total());
    item.setCofins_perc(item.getCodigo_produto().getCofins_percentual());
    // valor total do cofins
    item.setCofins_vlr(
        item.getCofins_bc().multiply(item.getCofins_perc()).divide(cem).setScale(2, RoundingMode.HALF_UP));

    // codigo do pedido de venda
    item.setCodigo_pedido_venda(0);

    // base de calculo do fcp
    item.setFcp_bc(BigDecimal.ZERO);
    // aliquota percentual do fcp
    item.setFcp_perc(BigDecimal.ZERO);
    // valor total do fcp
    item.setFcp_vlr(BigDecimal.ZERO);
  }

  /**
   * Simples Nacional: ICMS base and value are zero, and a rate is kept only for CSOSN B. PIS and
   * COFINS keep the item total as base with zero rate and value.
   */
  private void completaImpostoSimples(NFCE_ITEM item) {
    item.setCst(item.getCodigo_produto().getCodigo_situacao_tributaria());
    item.setCstSimplesNacional(item.getCodigo_produto().getCodigo_CST_simples_nacional());
    // base de calculo do ICMS
    item.setIcms_bc(BigDecimal.ZERO);
    item.setIcms_pred(BigDecimal.ZERO);
    item.setIcms_perc(
        CodigoCSTSimplesNacional.B == item.getCodigo_produto().getCodigo_CST_simples_nacional()
            ? BibliotecaBigDecimal.getBigDecimalOrZero(item.getCodigo_produto().getAliquota_percentual())
            : BigDecimal.ZERO);
    // valor total do ICMS
    item.setIcms_vlr(BigDecimal.ZERO);

    // codigo da situacao do pis
    item.setPis_cst(String.valueOf(item.getCodigo_produto().getCodigo_situacao_pis().getCodigo()));
    // base de calculo do PIS
    item.setPis_bc(item.getVlr_total());
    // aliquota percentual do PIS
    item.setPis_perc(BigDecimal.ZERO);
    // valor total do PIS
    item.setPis_vlr(BigDecimal.ZERO);

    // codigo da situacao do cofins
    item.setCofins_cst(String.valueOf(item.getCodigo_produto().getCodigo_situacao_cofins().getCodigo()));
    // base de calculo do Cofins
    item.setCofins_bc(item.getVlr_total());
    // aliquota percentual do cofins
    item.setCofins_perc(BigDecimal.ZERO);
    // valor total do cofins
    item.setCofins_vlr(BigDecimal.ZERO);

    // codigo do pedido de venda
    item.setCodigo_pedido_venda(0);

    // base de calculo do fcp
    item.setFcp_bc(BigDecimal.ZERO);
    // aliquota percentual do fcp
    item.setFcp_perc(BigDecimal.ZERO);
    // valor total do fcp
    item.setFcp_vlr(BigDecimal.ZERO);
  }

  private void completaRegraTributacaoItem(NFCE_ITEM item) {
    // CRT "1" uses the Simples rules. Any other value uses the regular ones.
    if (this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getCrt().equals("1")) {
      completaImpostoSimples(item);
    } else {
      completaImpostoNormal(item);
    }
  }

  public void setTotalVenda(BigDecimal precoVenda, String operacao) {
    // SOMAR adds. Any other string, such as the "-" sent by cancelarItemVenda, subtracts.
    totalVenda = (operacao.equals(SOMAR)) ? totalVenda.add(precoVenda) : totalVenda.subtract(precoVenda);
    valortotalvenda.setText("R$ " + BibliotecaBigDecimal.bigDecimalToString(totalVenda));
    valorproduto.setText("0,00");
  }

  /**
   * Each setF method binds one key in the root pane's WHEN_IN_FOCUSED_WINDOW map, so the shortcut
   * works whatever field has focus.
   */
  private void setEsc(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");

    // getRootPane() on a root pane returns itself, so the action is stored in the same root pane's
    // action map.
    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "ESCAPE",
            new AbstractAction("ESCAPE") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // In launch mode Esc acts as the "Cancelar Venda (Esc)" tile, which leaves the mode.
                if (StatusModePDV.RESERVA_PRODUTOS.equals(statusMode)) {
                  cancelaroperacaoMouseClicked(null);
                  return;
                }
                // With items, Esc offers to cancel the sale. With an empty sale, it offers to
                // leave the program.
                verificarCaixaAberto();
              }
            });
  }

  private void setF1(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "F1");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F1",
            new AbstractAction("F1") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Same check as a click on the quick-sale tile: only a positive total is finished,
                // as cash.
                if (pdv.totalVenda.signum() > 0) {
                  pdv.encerrarOperacao(DINHEIRO, true);
                }
              }
            });
  }

  private void setF2(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "F2");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F2",
            new AbstractAction("F2") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Same as a click on the Crediário tile.
                finalizarCrediario();
              }
            });
  }

  private void setF3(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F3",
            new AbstractAction("F3") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Same as the Finalizar Venda panel: the payment dialog opens only for a positive
                // total.
                if (pdv.totalVenda.signum() > 0) {
                  new PDVFormasPagamento(pdv, pdv.totalVenda).setVisible(true);
                }
              }
            });
  }

  private void setF4(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F4",
            new AbstractAction("F4") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Opens the product view, the same as clicking the magnifier in the code field.
                setPDVPView();
              }
            });
  }

  private void setF5(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F5",
            new AbstractAction("F5") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Needs rows in the table and permission "3.8". Without the permission nothing
                // happens, while the click opens the validation dialog.
                if (pdv.tabela.getRowCount() > 0
                    && Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.8")) {
                  pdv.cancelarItemVenda();
                }
              }
            });
  }

  private void setF6(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F6",
            new AbstractAction("F6") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Same checks as a click on the surcharge/discount label, except that no
                // validation dialog opens without "3.4".
                if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.4")
                    && (totalVenda.signum() > 0)) {
                  new PDVAcrescimoDescontoView(pdv, true).setVisible(true);
                }
              }
            });
  }

  private void setF7(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");

    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "F7",
            new AbstractAction("F7") {
              @Override
              public void actionPerformed(ActionEvent e) {
                // Same as a click on the Consultar Preço tile.
                new PDVConsultaProdutoView(pdv, true).setVisible(true);
              }
            });
  }

    private void setF8(final PDV pdv) {

        final JRootPane meurootpane = pdv.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");

        meurootpane.getRootPane().getActionMap().put("F8", new AbstractAction("F8") {
            public void actionPerformed(ActionEvent e) {
                // Same check as a click on the Fechamento tile.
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
                // Same as a click on the client label.
                new PDVCadastraClienteGUI(pdv).setVisible(true);
            }
        });
    }

    private void setF10(final PDV pdv) {
        final JRootPane meurootpane = pdv.getRootPane();

        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "F10");

        meurootpane.getRootPane().getActionMap().put("F10", new AbstractAction("F10") {
            public void actionPerformed(ActionEvent e) {
                // Same check as a click on the Sangria/Suprimento tile.
                if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.5")) {
                    new PDVSangriaSuprimentoGUI(pdv, true).setVisible(true);
                } else {
                    new PDVValidarPermissaoGUI(pdv, 3).setVisible(true);
                }
            }
        });
    }

    private void eventClose() {

        // Together with DO_NOTHING_ON_CLOSE, this routes the close button through
        // verificarCaixaAberto.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                verificarCaixaAberto();
            }
        });
    }

    /**
     * Places the "Produtos" label on the left and the magnifier with "(F4)" on the right inside
     * the code field. setResources gives the magnifier its click listener.
     */
    private void setCampoPesquisa() {
        ImageIcon loupe = new ImageIcon(getClass().getResource("/icons/transparency.png"));
        JLabel lbproduto = new JLabel("Produtos");
        lbproduto.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18));
        lbproduto.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        lupa = new JLabel();
        lupa.setIcon(loupe);
        lupa.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18));
        lupa.setText("(F4)");
        lupa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        codigoproduto.setLayout(new BorderLayout());
        codigoproduto.add(lupa, BorderLayout.EAST);
        codigoproduto.add(lbproduto, BorderLayout.WEST);

    }

    private void setLogo() {

        // An empty op.logo leaves logo_principal null. A readable image is resized to 480×138, and
        // a read failure is only logged.
        String pathLogo = ajusteDAO.getStringValue("op.logo");
        if (!pathLogo.isEmpty()) {
            BufferedImage imagem = null;
            try {
                imagem = ImageIO.read(new File(pathLogo));
                imagem = ImageUtils.resizeImage(imagem, 480, 138);
                logo_principal = new ImageIcon(imagem);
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

    public MovimentoCaixaDAO getMovimentoCaixaDAO() {
        return movimentoCaixaDAO;
    }

    public FinalizadorOperacaoPDVDAO getFinalizadorOperacaoDAO() {
        return finalizadorOperacaoDAO;
    }

    public Turno getTurno() {
        return turno;
    }

    public PontoVenda getPv() {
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
        // With rows, this behaves as a sale cancel and needs permission "3.3". With no rows, it
        // asks to leave and ends the process.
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
        if (Biblioteca.verifica(logo).isPresent()) {
            this.logo.setIcon(logo_principal);
        }
    }

    /**
     * The room becomes a product with the fixed code 3001, a description of room number and room
     * type, and unit "UN".
     */
    private Produto converterReservaToProduto(Reserva reserva) {
        Produto produto = new Produto();
        produto.setCodigo(3001);
        produto.setDescricao(reserva.getCodigo_quarto().getNumero() + " - " + reserva.getCodigo_quarto().getTipoQuarto().getDescricao());
        produto.setUnidade(new UnidadeMedida("UN", 1, "UNIDADE"));
        return produto;
    }

    private void imprimirComprovante(Map<String, String> realizarTransacaoCredito) {
        // Joins the result values in the map's iteration order and prints them to standard output
        // only.
        StringBuilder comprovante = new StringBuilder();
        realizarTransacaoCredito.forEach((key, value) -> comprovante.append(value));
        System.out.println("Comprovante transação\n\n" + comprovante);
    }

    /**
     * Writes an authorized nfeProc XML to nfce/documentos/AUTORIZADO/<MMyyyy>/<key>.xml under the
     * working directory, creating the month folder when missing. It is an inner class so it can
     * use the outer simple_date_format.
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
                path = System.getProperty("user.dir") + "/nfce/documentos/AUTORIZADO/" + simple_date_format.format(Calendar.getInstance().getTime());
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File fileXml = new File(path + "/" + chave + ".xml");
                fileXml.createNewFile();
                try (FileWriter writeFile = new FileWriter(fileXml.toString())) {
                    writeFile.write(retorno);
                }
            } catch (IOException ex) {
                // A write failure opens the error view from this background thread. The sale
                // itself is already stored.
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

    private void initComponentsDAOHoteleiro() {

        // Hotel DAOs exist only when the module is on. Hotel paths elsewhere are reached only
        // through the room panel built from them.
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
     * Module on: one tile per room type, and the table starts with the first type's rooms. Module
     * off: the hotel panel is replaced by a centered logo label, the only place logo is created.
     */
    private void initModuloHoteleiro(PDV pdv) {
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
     * Each tile uses the main color when its type has available rooms and red otherwise. Clicking
     * a red tile shows an error instead of loading the table.
     */
    private void carregarPainelTipoQuarto(PDV pdv, List<TipoQuarto> tiposQuarto, GridLayout gridLayout) {
        Color indisponivel = new Color(215, 68, 62);
        for (TipoQuarto tipoQuarto : tiposQuarto) {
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

    /**
     * The legend shows the room type. Column 0 gets the status renderer each time, because
     * setModel rebuilds the columns.
     */
    public void carregarTabelaQuartos(TipoQuarto tipoQuarto) {
        labelStatusLegenda.setText(tipoQuarto.getNome());
        quartoTableModel.addList(quartoDAO.listarPorTipoQuarto(tipoQuarto.getCodigo()));
        tabelaQuartos.setModel(quartoTableModel);
        tabelaQuartos.getColumnModel().getColumn(0).setCellRenderer(new StatusCellRenderer());
    }

    private void selecionar() throws HeadlessException {
        if (tabelaQuartos.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
            return;
        }

        // The model's column 1 holds the room code. The view row is converted to a model row so
        // sorting does not pick the wrong room.
        String codigo = tabelaQuartos.getModel().getValueAt(tabelaQuartos.convertRowIndexToModel(tabelaQuartos.getSelectedRow()), 1).toString();
        Quarto quarto = quartoDAO.get(codigo);

        // An available room opens a new reservation with that room chosen. Any other status goes
        // to the action menu.
        if (quarto.getStatus().getCodigo() == DISPONIVEL) {
            ReservaGUI reservaGUI = new ReservaGUI(this, true, null, quarto.getTipoQuarto());
            reservaGUI.resetarComboQuarto();
            reservaGUI.setarQuartoAoCombo(quarto);
            reservaGUI.setVisible(true);
        } else {
            selecionarAcao(quarto);
        }
    }

    private void selecionarAcao(Quarto quarto) throws HeadlessException {
        if (quarto.getStatus().getCodigo() == OCUPADO) {
            String[] opcoes = new String[]{"Check-Out", "Lançar Produtos", "Cancelar"
            };
            // The dialog returns the index of the chosen option: 0 (YES_OPTION) for check-out, 1
            // (NO_OPTION) for launching products, 2 (CANCEL_OPTION) for cancel. Closing it returns
            // -1, which matches none of the cases.
            int resposta = JOptionPane.showOptionDialog(this, "Escolha uma das opções", "O que você deseja realizar?",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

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
        // The point of sale's tipo_tef decides the card path in registrarTransacao: 1 for TEF
        // here, 2 for POS in isPOS.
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
