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

/**
 * Main point-of-sale window. It holds the DAOs, the running sale totals and the Swing widgets for
 * the sale screen and the hotel panel; the enableModuloFiscal and enableModuloHoteleiro flags sit
 * beside them.
 */
public class PDV extends javax.swing.JFrame {

    private static final String INTEGRACAO_TEF = "1";
    private static final String INTEGRACAO_POS = "2";
    private static final int DISPONIVEL = 1;
    private static final int OCUPADO = 2;

    private static final String INDEFINIDO = "X";
    private static final String APROVADO = "A";
    private static final String CANCELADO = "C";
    private static final String PENDENTE = "P";
    private static final String IMPRIMIR = "I";
    /**
     * PENDENTE and IMPRIMIR_PDF are both "P", so comparing a code against one also matches the
     * other; the two must be told apart by context, not by value.
     */
    private static final String IMPRIMIR_PDF = "P";
    private static final String VISUALIZAR = "J";
    private static final String SOMAR = "+";
    /**
     * Payment-type codes compared against the values of the payment records; they are ints, unlike
     * the single-letter status codes above.
     */
    private static final int PIX = 17;
    private static final int CREDIARIO = 5;
    private static final int DEBITO = 4;
    private static final int CREDITO = 3;
    private static final int DINHEIRO = 1;

    public static PDV instance = null;
    private static StatusModePDV statusMode;
    private int numeroCaixa;
    private Usuario usuario;
    private AjusteDAO ajusteDAO;
    private TipoPagamentoDAO tipoPagamentoDAO;
    private CodigoBarrasDAO codigoBarrasDAO;
    private ProdutoDAO produtoDAO;
    private ProdutoEstoqueDAO produtoEstoqueDAO;
    private CrediarioDAO credDAO;
    private Cliente cliente;
    private ClienteDAO clienteDAO;
    private CaixaDAO caixaDAO;
    private BigDecimal totalVenda;
    private BigDecimal totalVendaTrib;
    private BigDecimal totalVendaDesconto;
    private BigDecimal totalVendaAcrescimo;
    private javax.swing.JLabel lupa;
    private Properties propPDV;
    private ItemNFCeTableModel itemNFCETableModel;
    private NFCeItemDAO nfceItemDAO;
    private NFCeDAO nfceDAO;
    private NfceContingenciaDAO nfceContDAO;
    private TurnoDAO turnoDAO;
    private MovimentoCaixaDAO mDAO;
    private FinalizadorOperacaoPDVDAO finalizadorOperacaoDAO;
    private ArrayList<FormaPagamento> listaPag;
    private List<Ibpt> listaIbpt;
    private List<Integer> listaCodigos;
    private UtilsDAO uDAO;
    private SimpleDateFormat sdf;
    private SimpleDateFormat simple_date_format;
    private Turno turno;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private SerieDAO serieDAO;
    private Serie serie;
    private FechamentoDAO fechamentoDAO;
    private Random rand;

    private JSONObject configJson;
    private TEFController tefController;
    private ControllerDatasource controller;
    private ProdutoImagemDAO piDAO;
    private ImageIcon logo_principal;
    private WebServiceDFe wsDFe;
    private Ini ini;

    private boolean enableModuloFiscal;

    private List<Integer> codigoBarras;

    private javax.swing.JLabel logo;

    private boolean enableModuloHoteleiro;

    private TipoQuartoDAO tipoQuartoDAO;
    private StatusDisponibilidadeDAO statusDisponibilidadeDAO;
    private QuartoDAO quartoDAO;
    private TransacaoDAO transacaoDAO;
    private CheckOutDAO checkOutDAO;
    private ReservaDAO reservaDAO;
    private ReservaLancamentoDAO reservaLancamentoDAO;
    private ReservaLancamentoItemDAO reservaLancamentoItemDAO;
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
    private JLabel jLabel1;
    private JLabel jLabel21;
    private JLabel jLabel23;
    private JLabel jLabel25;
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
    private JLabel labeldesconto1;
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

    /**
     * Construtor da classe PDV
     *
     * @param usuario
     */
    public PDV(Usuario usuario) {
        // Order matters. The parameter is stored in this.usuario only after these three calls, so
        // while they run the field still holds whatever it held before, not the user passed in.
        // initComponents and setResources run after it is set.
        this.initComponentsDAO();
        this.initSubComponents();
        this.init();
        // The title always carries the version code from Versao.VERSAO.
        this.setTitle("Dominios PDV " + Versao.VERSAO.getCodigo());
        this.usuario = usuario;
        this.initComponents();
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

        // Set before any window exists so every component picks up this look and feel. If the
        // Windows look-and-feel class is not available in the running JRE, the exception leaves
        // main and no window opens.
        javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

        // Swing components are created on the event dispatch thread, never on the main thread.
        java.awt.EventQueue.invokeLater(() -> {
            UsuarioDAO usuarioDAO = new UsuarioDAO();
            // There is no login step here; the window always opens as the user with code "1".
            Usuario usuario = usuarioDAO.get("1");
            // Permissions are attached before the frame is built, so the constructor and
            // everything it calls get a user that already has them.
            usuario.setPermissoes(usuarioDAO.getPermissoes(usuario.getCodigo()));
            PDV pdv = new PDV(usuario);
            pdv.setVisible(true);
            // Set after setVisible so the window opens in its normal state, neither maximized nor
            // iconified.
            pdv.setExtendedState(JFrame.NORMAL);
        });

    }

}
