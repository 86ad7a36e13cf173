package br.com.fennelor.view.gui;

import br.com.certificado.Certificado;
import br.com.certificado.CertificadoService;
import br.com.hoteleiro.infra.tablemodel.QuartoTableModel;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaArquivo;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.biblioteca.BibliotecaDatas;
import br.com.fennelor.classes.biblioteca.BibliotecaJson;
import br.com.fennelor.classes.controller.ControllerDatasource;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.CaixaDAO;
import br.com.fennelor.classes.dao.ClienteDAO;
import br.com.fennelor.classes.dao.CodigoBarrasDAO;
import br.com.fennelor.classes.dao.CrediarioDAO;
import br.com.fennelor.classes.dao.FechamentoDAO;
import br.com.fennelor.classes.dao.IbptDAO;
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
import br.com.fennelor.classes.dao.UtilsDAO;
import br.com.fennelor.classes.dao.financeiro.FinalizadorOperacaoPDVDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.nfe.util.WebServiceDFe;
import br.com.systech.classes.licenca.Licenca;
import br.com.systech.classes.licenca.SubLicenca;
import br.com.tef.main.TEFController;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.KeyStoreException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.ini4j.Ini;
import org.json.JSONException;
import org.json.JSONObject;

public class PDV extends javax.swing.JFrame {

    // <editor-fold defaultstate="collapsed" desc="VARIÁVEIS">
    private static StatusModePDV statusMode;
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
    // VENDA
    private BigDecimal totalVenda; // SOMA TODOS OS ITENS 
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
    private UtilsDAO uDAO;
    private SimpleDateFormat sdf;
    private SimpleDateFormat simple_date_format;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private SerieDAO serieDAO;
    private Serie serie;
    private FechamentoDAO fechamentoDAO;
    private Random rand;
    private TEFController tefController;
    private ControllerDatasource controller;
    private ProdutoImagemDAO piDAO;
    private WebServiceDFe wsDFe;
    private Ini ini;
    private boolean enableModuloFiscal;
    private List<Integer> codigoBarras;
    private QuartoTableModel quartoTableModel;

    private static Logger logger = LogManager.getLogger(PDV.class);
    
    private Licenca licenca;

    private JLabel cancelar_itens;
    private JPanel cancelaroperacao;
    private JTextField codigoproduto;
    private JPanel consultarpreco;
    private JPanel crediario;
    private JLabel desconto_total;
    private JLabel esc;
    private JLabel f1;
    private JLabel f10;
    private JLabel f2;
    private JLabel f7;
    private JLabel f8;
    private JLabel labelCancelar;
    private JLabel labelConsultarPreco;
    private JLabel labelCrediario;
    private JLabel labelMovimentoCaixa;
    private JLabel labelSangriaSuprimento;
    private JLabel labelVendaVista;
    private JPanel movimentocaixa;
    private JLabel paineloperacoes;
    private JPanel sangriaSuprimento;
    private JTextField valorproduto;
    private JPanel vendarapida;
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="EVENTOS DE CLICK">
    private void identificarClienteMouseClicked(java.awt.event.MouseEvent evt) {
        new PDVCadastraClienteGUI(this).setVisible(true);
    }

    private void tabelaQuartosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            selecionar();
        }
    }

    private void sangriaSuprimentoMouseClicked(java.awt.event.MouseEvent evt) {
        if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.5")) {
            new PDVSangriaSuprimentoGUI(this, true).setVisible(true);
        } else {
            new PDVValidarPermissaoGUI(this, 3).setVisible(true);
        }
    }

    private void paineloperacoesMouseClicked(java.awt.event.MouseEvent evt) {
        if (usuario.getNome().equals("Administrador")) {
            PDVPaineldeOperacoes mdc = new PDVPaineldeOperacoes(this);
            mdc.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "Usuário sem permissão de acesso!");
            new PDVValidarPermissaoGUI(this, 2).setVisible(true);
        }
    }

    private void vendarapidaMouseClicked(java.awt.event.MouseEvent evt) {
        if (totalVenda.signum() > 0) {
            encerrarOperacao(1, true);
        }
    }

    private void finalizarVendaMouseClicked(java.awt.event.MouseEvent evt) {
        if (totalVenda.signum() > 0) {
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
            if (Biblioteca.verificaPermissao(usuario.getPermissoes(), "3.3")) {
                cancelarVenda();
                codigoproduto.requestFocus();
            } else {
                new PDVValidarPermissaoGUI(this, 0).setVisible(true);
            }
        }
    }

    private void cancelar_itensMouseClicked(java.awt.event.MouseEvent evt) {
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
            CodigoBarras codigoBarras = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(codigoproduto.getText().replace("/", ""));
            if (codigoBarras != null) {
                valorProduto(codigoBarras);
            } else {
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
            CodigoBarras codigoBarras = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(codigoproduto.getText());
            valorQuantidade(codigoBarras);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="EVENTOS PERSONALIZADOS">
    // Troca as cores de fundo e texto do botão para destacar a passagem do mouse
    private void mudarCorMouseAcao(javax.swing.JPanel panel, javax.swing.JLabel titulo, javax.swing.JLabel desc) {
        Color backgounrButao = panel.getBackground();
        Color foregroundText = titulo.getForeground();
        panel.setBackground(foregroundText);
        titulo.setForeground(backgounrButao);
        desc.setForeground(backgounrButao);
    }
    // </editor-fold>

    public SimpleDateFormat getSimple_date_format() {
        return simple_date_format;
    }
    
    // <editor-fold defaultstate="collapsed" desc="MÉTODOS DE INICIALIZAÇÃO">
    private void initComponentsDAO() {
        ajusteDAO = new AjusteDAO();
        serieDAO = new SerieDAO();
        fechamentoDAO = new FechamentoDAO();
        clienteDAO = new ClienteDAO();
        tipoPagamentoDAO = new TipoPagamentoDAO();
        codigoBarrasDAO = new CodigoBarrasDAO();
        produtoDAO = new ProdutoDAO();
        produtoEstoqueDAO = new ProdutoEstoqueDAO();
        credDAO = new CrediarioDAO();
        nfceItemDAO = new NFCeItemDAO();
        nfceDAO = new NFCeDAO();
        nfceContDAO = new NfceContingenciaDAO();
        turnoDAO = new TurnoDAO();
        mDAO = new MovimentoCaixaDAO();
        uDAO = new UtilsDAO();
        piDAO = new ProdutoImagemDAO();
        caixaDAO = new CaixaDAO();
        finalizadorOperacaoDAO = new FinalizadorOperacaoPDVDAO();
    }

    private void initSubComponents() {
        propPDV = Biblioteca.getProp(System.getProperty("user.dir") + "/conf/config.properties");

        caixa = caixaDAO.get(propPDV.getProperty("openpdv.pdv"));
        if (caixa != null) {
            empresaPrincipal = caixa.getCodigo_ponto_venda().getCodigo_empresa();
            serie = serieDAO.get("1");
            listaIbpt = new IbptDAO().listar();
            cliente = clienteDAO.getClientePorID(1);//PEGA O CLIENTE DE ID 1
            //INICIANDOS AS LISTAS -------------------------------------------------
            itemNFCETableModel = new ItemNFCeTableModel();
            // INICIANDO A LISTA DE PAGAMENTOS
            listaPag = new ArrayList<>();
            rand = new Random();
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simple_date_format = new SimpleDateFormat("MMyyyy");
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
        logger.info("Validando licenca...");

        Map<String, Object> licencaMap = controller.findById("LICENCAS", empresaPrincipal.getCnpj());
        if (!Biblioteca.verifica(licencaMap).isPresent()) {
            throw new Exception("Licença online não encontrada");
        }

        logger.info("[LINCENÇA] " + licencaMap);
        String json = new ObjectMapper().writeValueAsString(licencaMap);
        licenca = new Gson().fromJson(json, Licenca.class);

        if (!licenca.getStatus().equalsIgnoreCase("ATIVO")) {
            JOptionPane.showMessageDialog(this, "Licença INATIVA - Entrar em contato com o suporte!", "Erro licença", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        if (!enableModuloFiscal) {
            SubLicenca sublicenca = getSubLicencaPorTipo("INTERNO");
            if (sublicenca == null || !sublicenca.isStatus()) {
                JOptionPane.showMessageDialog(this, "Não possui licença INTERNO!\nPor favor entre em contato com suporte!", "Alerta", JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            }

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
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        licencaMap.put("data_limite", Biblioteca.encode(sdf.format(c.getTime())));
        BibliotecaArquivo.createFile(System.getProperty("user.dir") + "/conf/", BibliotecaJson.mapToJson(licencaMap), "licence.json");
        if (enableModuloFiscal) {
            validaCertificado();
        }
    }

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
            ErrorController.getViewError(ex, "Erro ao carregar arquivo .ini", "Revise as configurações do certificado. Verifique se existe o arquivo .ini dentro da pasta (\\app\\conf\\ini)", null).setVisible(true);
        } catch (Exception ex) {
            ErrorController.getViewError(ex, "Erro", "Revise as configurações do certificado. Verifique o log de erro em (\\app\\logs)", null).setVisible(true);
        }
    }
    // </editor-fold>

    // </editor-fold>
}
