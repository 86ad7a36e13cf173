package br.com.fennelor.view.gui;

import br.com.certificado.Certificado;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.Conexao;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.InfoFiscal;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.Turno;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.controller.ControllerDatasource;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.CodigoBarrasDAO;
import br.com.fennelor.classes.dao.IbptDAO;
import br.com.fennelor.classes.dao.NFCeDAO;
import br.com.fennelor.classes.dao.NFCeItemDAO;
import br.com.fennelor.classes.dao.TurnoDAO;
import br.com.fennelor.classes.dao.UtilsDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.fennelor.classes.exceptions.NFCeException;
import br.com.fennelor.classes.migration.FlywayMigration;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.fennelor.classes.utils.BuilderXMLNFCe;
import br.com.fennelor.classes.utils.DropBoxAPI;
import br.com.fennelor.classes.utils.TrayAlertUtil;
import br.com.fennelor.monitor.MainNFCeContingencia;
import br.com.nfe.util.WebServiceDFe;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Main point-of-sale window. It keeps the running sale totals (net, discount, surcharge) in step
 * with the item table and with the labels in the footer.
 */
public class PDV extends JFrame {

    private static StatusModePDV statusMode;
    private int numeroCaixa;
    private Usuario usuario;

    private AjusteDAO ajusteDAO;
    private CodigoBarrasDAO codigoBarrasDAO;
    private Cliente cliente;
    private BigDecimal totalVenda;
    private BigDecimal totalVendaTrib;
    private BigDecimal totalVendaDesconto;
    private BigDecimal totalVendaAcrescimo;
    private JLabel lupa;
    private Properties propPDV;

    private ItemNFCeTableModel itemNFCETableModel;
    private NFCeItemDAO nfceItemDAO;
    private NFCeDAO nfceDAO;
    private TurnoDAO turnoDAO;

    private ArrayList<FormaPagamento> listaPag;
    private List<Ibpt> listaIbpt;

    private SimpleDateFormat sdf;
    private Turno turno;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private Serie serie;
    private ControllerDatasource controller;
    private WebServiceDFe wsDFe;
    private boolean enableModuloFiscal;
    private List<Integer> codigoBarras;
    private boolean enableModuloHoteleiro;

    private static Logger logger = LogManager.getLogger(br.com.fennelor.view.gui.PDV.class);

    private JLabel acrescimoVenda;
    private JPanel cancelaroperacao;
    private JLabel codigoCaixa;
    private JTextField codigoproduto;
    private JPanel consultarpreco;
    private JPanel crediario;
    private JLabel dataAtual;
    private JLabel descontoVenda;
    private JPanel finalizarVenda;
    private JLabel lbCertificado;
    private JPanel movimentocaixa;
    private JLabel nomeCliente;
    private JLabel nomeusuario;
    private JLabel numeracao;
    private JPanel painelCabecalho;
    private JPanel painelRodape;
    private JTextField quantidade;
    private JLabel quantidadeTotal;
    private JPanel sangriaSuprimento;
    private JScrollPane scroll;
    private JTable tabela;
    private JLabel turnoSequencial;
    private JTextField valorproduto;
    private JPanel vendarapida;

    /**
     * Order matters. The database migration runs before any setting is read, and sdf is created
     * here before setResources uses it in initTurno. Any exception, including a null
     * "op.modulo.fiscal" value reaching equals, falls through to the error view and then to
     * validaLicencaLocal.
     */
    public void init() {
        try {
            checkUpdateDatabase();

            this.enableModuloHoteleiro = ajusteDAO.getBooleanValue("op.modulo.hoteleiro");
            this.codigoBarras = codigoBarrasDAO.listarCodigoBarras();
            this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String modulo = ajusteDAO.getStringValue("op.modulo.fiscal");
            // The fiscal module is on only for the exact value "Fiscal". Any other text leaves it
            // off.
            this.enableModuloFiscal = modulo.equals("Fiscal") ? true : false;

            controller = new ControllerDatasource();

            validaLicenca();

            initComponentsDAOHoteleiro();

        } catch (Exception ex) {
            ErrorController.getViewError(ex, "Licença Online",
                    "No processo de inicialização do sistema ocorreu "
                    + "algum erro. Verifique o log", null).setVisible(true);
            validaLicencaLocal();
        }
    }

    /**
     * The host and database path come from the sale point of this caixa. The port is always 3050.
     */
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
     * This expects caixa, usuario, serie and the DAOs to be set already. The four totals are reset
     * to zero before checkVendaAberta adds restored items to them.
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
        numeracao.setText(serie.getSequencia());
        initTurno();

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
        setCompoPesquisa();
        setLogo();

        tabela.setModel(itemNFCETableModel);
        tabela.getColumnModel().getColumn(0).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(1).setCellRenderer(BibliotecaComponents.retornCellRendere());
        tabela.getColumnModel().getColumn(2).setCellRenderer(BibliotecaComponents.retornCellRendere());

        tabela.getColumnModel().getColumn(0).setPreferredWidth(80);
        tabela.getColumnModel().getColumn(1).setPreferredWidth(420);
        tabela.getColumnModel().getColumn(2).setPreferredWidth(250);
        tabela.getColumnModel().getColumn(3).setPreferredWidth(200);

        if (enableModuloFiscal) {
            checkTabelaIBPT();
            initInfomacaoCertificado();
        }

        // This must run after the table model is attached and the totals are zeroed, because each
        // restored item is added to both.
        checkVendaAberta();
        initColorizacao();
        initLogo();
        initModuloHoleteiro(this);

        // The contingency monitor starts only when the sale point has "S". It runs on its own
        // thread so a slow start does not block the window. A failure only shows an error view.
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

        lupa.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                setPDVPView();
            }
        });
    }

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
     * Grey means the fiscal module is off. Dark green means the homologation environment. Blue
     * means production.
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

    private boolean isHomologacao() {
        return empresaPrincipal.getAmbiente().equals("H") ? true : false;
    }

    private void initInfomacaoCertificado() {
        try {
            Certificado certificado = wsDFe.getCertificado();

            String status = certificado.isValido() ? "válido até " : "vencido desde ";
            ImageIcon img = new javax.swing.ImageIcon(lbCertificado.getClass().getResource(certificado.isValido()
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
            // A failure here is only printed, and the certificate label keeps its previous text
            // and icon.
            System.out.println("Erro ao carregar informações do certificado digital!\n" + e);
        }
    }

    private void checkUpdateDatabase() {
        FlywayMigration.migrate();
    }

    /**
     * A sale counts as open only when the last stored item has cancelada "N". Its items are
     * reloaded only when getCodigoPorNumero finds no code for that series number.
     */
    private void checkVendaAberta() {
        NFCE_ITEM ultimoNFCeItem = nfceItemDAO.getUltimoNFCeItem();
        if (ultimoNFCeItem.getCancelada() == null
                || !ultimoNFCeItem.getCancelada().equals("N")) {
            System.out.println("Não há venda aberta!");
        } else {
            String codigoPorNumero = nfceDAO.getCodigoPorNumero(ultimoNFCeItem.getNum_serie());
            if (codigoPorNumero != null) {
                System.out.println("Venda não encontrada!");
            } else {
                List<NFCE_ITEM> itensVendaAberta = nfceItemDAO.recuperarItensVendaAberta(ultimoNFCeItem.getNum_serie());
                itensVendaAberta.forEach((item) -> {
                    System.out.println(item.getCodigo());
                    System.out.println(item.getCodigoBarras().getProduto().getDescricao());
                    itemNFCETableModel.addRow(item);
                    // This scrolls to the bottom after each row so the latest item stays visible.
                    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));
                    setTotalVenda(item.getVlr_total(), "+");
                });
                System.out.println("Numero da ultima nfce em aberto " + ultimoNFCeItem.getNum_serie());
            }
        }
    }

    /**
     * The shift key is today's date at midnight. The first 10 characters of "yyyy-MM-dd HH:mm:ss"
     * are the date part, and " 00:00:00" is appended to them. With no shift today, sequence 1 is
     * opened. If the found shift is not "A", a new one is opened with the last sequence of the day
     * plus 1. Either way the current shift is then reread.
     */
    private void initTurno() {
        String data = sdf.format(Calendar.getInstance().getTime()).substring(0, 10) + " 00:00:00";
        turno = turnoDAO.get(data);

        if (turno == null) {
            turnoDAO.inserir(new Turno(caixa.getCodigo_ponto_venda(), usuario, data,
                    sdf.format(Calendar.getInstance().getTime()), null, "A", 1));
        } else if (!turno.getStatus().equals("A")) {
            turnoDAO.inserir(new Turno(caixa.getCodigo_ponto_venda(), usuario, data,
                    sdf.format(Calendar.getInstance().getTime()), null, "A", turnoDAO.getLastTurno(data) + 1));
        }

        turno = turnoDAO.getTurno();
        turnoSequencial.setText("Turno: " + turno.getSequencial());
    }

    /**
     * The download is attempted only after the local IBPT validity has ended. A missing access
     * token, or any failure while checking the remote version, only shows a tray notice.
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
                    // This drops the first 14 characters and the ".csv" extension of the remote
                    // file name, leaving the version string that is compared with the local one.
                    String versaoTabelaIBPT = dropBox.getVersaoTabelaIBPT().substring(14).replace(".csv", "");
                    System.out.println(versaoTabelaIBPT);
                    String arquivo = caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf() + versaoTabelaIBPT;
                    if (!versao.equals(versaoTabelaIBPT)) {
                        // Download and import run off the UI thread. listaIbpt is replaced only
                        // after the import finishes, so sales started before then use the old
                        // list.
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

    /**
     * Gross total is net total plus discount minus surcharge. For example, a net of 90.00 with
     * 15.00 discount and 5.00 surcharge gives 100.00.
     */
    public BigDecimal getTotalVendaBruto() {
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
     * Acts only when code, quantity and value fields are all filled. For units containing "KG" or
     * "MT", the typed value is an amount and quantity is value divided by unit price, rounded up
     * to 3 decimals. For example, 10.00 at 3.00 gives 3.334. A zero unit price makes divide throw
     * ArithmeticException. For other units, the typed value replaces the product's sale price on
     * this CodigoBarras object before the item is added.
     */
    private void valorProduto(CodigoBarras codigoBarras) {
        if (!valorproduto.getText().isEmpty()
                && !codigoproduto.getText().isEmpty()
                && !quantidade.getText().isEmpty()) {
            if (codigoBarras.getUnidade_medida().contains("KG")
                    || codigoBarras.getUnidade_medida().contains("MT")) {
                BigDecimal preco_venda = codigoBarras.getProduto().getPreco_venda();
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

    /**
     * Client code 1 is treated as no client chosen, so the client form opens instead of closing
     * the sale. Payment type 5 is used only when the net total is positive.
     */
    private void finalizarCrediario() {
        if (tabela.getRowCount() > 0) {
            if (cliente.getCodigo() == 1) {
                JOptionPane.showMessageDialog(null,
                        "Por favor, cadastre ou selecione um cliente para o crediario!");
                PDVCadastraClienteGUI pdvCCG = new PDVCadastraClienteGUI(this);
                pdvCCG.setVisible(true);
            } else {
                if (totalVenda.signum() > 0) {
                    encerrarOperacao(5, true);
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
        PDVProdutoView pdvP = new PDVProdutoView(this, true);
        pdvP.setVisible(true);
    }

    public void setCliente(Cliente c) {
        cliente = c;
        // The name is shown if present. Otherwise the CPF is shown, or the CNPJ when the CPF is
        // empty.
        nomeCliente.setText(!c.getNome().isEmpty() ? c.getNome()
                : c.getCpf().isEmpty() ? c.getCnpj() : c.getCpf());
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void cancelarVenda() {
        int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente cancelar operação?",
                "Alerta", JOptionPane.YES_NO_OPTION);
        // 0 is JOptionPane.YES_OPTION.
        if (resposta == 0) {
            // A cancelled NFC-e is recorded only when there are items and the sale is not in
            // checkout. It carries a single payment of code "01" for the whole net total.
            // limparVenda runs after any confirmed cancel, even when recording fails.
            if (!itemNFCETableModel.getListItems().isEmpty() && !StatusModePDV.CKECK_OUT.equals(statusMode)) {
                try {
                    InfoFiscal infoFiscal = new InfoFiscal("0", 0, "1", "1", "1", "0", "0", "0");
                    FormaPagamento formaPagamento = new FormaPagamento(1, "01", totalVenda);
                    listaPag.add(formaPagamento);
                    BuilderXMLNFCe createNFCE = new BuilderXMLNFCe(cliente, caixa.getCodigo_ponto_venda(), infoFiscal,
                            itemNFCETableModel.getListItems(), listaIbpt);
                    createNFCE.setFormaPagamento(listaPag);
                    registrarNFe("", "Venda cancelada", "C", createNFCE, 1);
                } catch (NFCeException ex) {
                    ErrorController.getViewError(ex, "Venda não realizada!", ex.getMessage(), null).setVisible(true);
                }
            }
            limparVenda();
        }
    }

    /**
     * A cancelled item stays in the table as a zeroed row marked "Item cancelado". That
     * description also stops the same row from being cancelled twice.
     */
    public void cancelarItemVenda() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Não há itens selecionados para cancelar");
        } else {
            // The selected row index is used against getListAll, which includes already cancelled
            // rows.
            NFCE_ITEM item = (NFCE_ITEM) itemNFCETableModel.getListAll().get(tabela.getSelectedRow());
            if (!item.getCodigo_produto().getDescricao().equals("Item cancelado")) {
                // Totals are reduced using the item's values before those values are zeroed below.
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
                // Only non-room items are persisted. They are saved with cancelada "S" before
                // quantity and values are zeroed, so the stored row keeps its original amounts.
                if (item.isNotQuarto()) {
                    nfceItemDAO.alterar(item);
                }
                item.setQuantidade(BigDecimal.ZERO);
                item.setVlr_unitario(BigDecimal.ZERO);
                item.setVlr_total(BigDecimal.ZERO);
                // Reloading the full list refreshes the table with the zeroed row.
                itemNFCETableModel.addList(itemNFCETableModel.getListAll());
            }
        }
    }

    private void habilitaQuantidade() {
        quantidade.requestFocus();
        quantidade.selectAll();
    }

    private void habilitaValorProduto() {
        valorproduto.setEnabled(true);
        valorproduto.setEditable(true);
        valorproduto.requestFocus();
        valorproduto.selectAll();
    }
}
