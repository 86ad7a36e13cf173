package br.com.fennelor.view.gui;

import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.beans.ReservaLancamento;
import br.com.hoteleiro.infra.dao.ReservaLancamentoDAO;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.Crediario;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.NFCE;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.ProdutoImagem;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.ClienteDAO;
import br.com.fennelor.classes.dao.CrediarioDAO;
import br.com.fennelor.classes.dao.ProdutoImagemDAO;
import br.com.fennelor.classes.dao.SerieDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.fennelor.classes.utils.CurrencyWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Sales terminal window. It holds the sale in progress, its totals and payments, and prints the
 * NFC-e and the installment booklet.
 */
public class PDV extends JFrame {

    /**
     * The mode is static, so every PDV instance shares it.
     */
    private static StatusModePDV statusMode;
    private int numeroCaixa;
    private Usuario usuario; // USUARIO LOGADO
    private AjusteDAO ajusteDAO;
    private CrediarioDAO credDAO;
    private Cliente cliente;
    private ClienteDAO clienteDAO;
    private BigDecimal totalVenda, totalVendaTrib, totalVendaDesconto, totalVendaAcrescimo;
    private ItemNFCeTableModel itemNFCETableModel; // ITENS NA NOTA QUE SERÃO SALVOS NA VENDA
    private ArrayList<FormaPagamento> listaPag;
    private SimpleDateFormat sdf;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private SerieDAO serieDAO;
    private Serie serie;

    private ProdutoImagemDAO piDAO;
    private ImageIcon logo_principal;

    private JLabel logo;

    private boolean enableModuloHoteleiro;
    private ReservaLancamentoDAO reservaLancamentoDAO;
    private Reserva reserva;

    private JLabel acrescimoVenda;
    private JTextField codigoproduto;
    private JLabel descontoVenda;
    private JLabel numeracao;
    private JLabel quantidadeTotal;
    private JTextField valorproduto;
    private JLabel valortotalvenda;

    /**
     * Builds the financial record for one payment method of the sale, with the issue time set to
     * now and no due date.
     */
    private FinalizadorOperacaoPDV buildFinalizadorOperacao(final FormaPagamento formaPagamento) throws NumberFormatException {
        FinalizadorOperacaoPDV finalizador = new FinalizadorOperacaoPDV();

        finalizador.setCodigo_operadora_cartao(formaPagamento.getAdministradoraCartao());
        // This is null when there is no card administrator or it has no acquirer code. Otherwise
        // it is that code.
        finalizador.setCodigo_credenciadora(formaPagamento.getAdministradoraCartao() == null ? null : formaPagamento.getAdministradoraCartao().getCodigo_credenciadora() == null ? null : formaPagamento.getAdministradoraCartao().getCodigo_credenciadora());
        finalizador.setCodigo_finalizador(formaPagamento.getCodigo());
        finalizador.setCodigo_empresa(this.empresaPrincipal);
        finalizador.setCodigo_usuario(this.usuario);
        finalizador.setValor(formaPagamento.getValor());
        // The document number and the TEF authorization both take the card's cAut. Without a card,
        // both are null.
        finalizador.setDocumento(formaPagamento.getCard() == null ? null : formaPagamento.getCard().getCAut());
        finalizador.setData_vencimento(null);
        finalizador.setData_emissao(LocalDateTime.now());
        finalizador.setTef_nome_rede(formaPagamento.getCard() == null ? null : formaPagamento.getCard().getTBand());
        finalizador.setTef_autorizacao(formaPagamento.getCard() == null ? null : formaPagamento.getCard().getCAut());
        // A card transaction type that is not numeric throws NumberFormatException out of this
        // method.
        finalizador.setTef_tipo_transacao(formaPagamento.getCard() == null ? 0 : Integer.parseInt(formaPagamento.getCard().getTpIntegra()));
        finalizador.setTef_tipo_financiamento(0);
        finalizador.setCodigo_devolucao_venda(0);
        // A zero installment count is stored as 1 in parcela. tef_parcelas keeps the raw value, so
        // the two can differ.
        finalizador.setParcela(formaPagamento.getParcelas() == 0 ? 1 : formaPagamento.getParcelas());
        finalizador.setTef_parcelas(formaPagamento.getParcelas());
        finalizador.setDevolucao_offline(false);
        return finalizador;
    }

    private void realizarReservaLancamento(NFCE nfce) {

        // This only runs in product-reservation mode with a reservation selected. Otherwise the
        // sale is not linked to any room.
        if ((StatusModePDV.RESERVA_PRODUTOS.equals(statusMode)) && (Biblioteca.verifica(reserva).isPresent())) {
            // PASSAR O CODIGO DA NFCE
            nfce.setCodigo(((NFCE_ITEM) itemNFCETableModel.getListItems().get(0)).getCodigo_nfe());
            ReservaLancamento reservaLancamento = new ReservaLancamento();
            reservaLancamento.setCodigo_nfce(nfce);
            reservaLancamento.setCodigo_reserva(reserva);

            // The confirmation appears only when the insert reports success. A failed insert shows
            // nothing here.
            if (reservaLancamentoDAO.inserir(reservaLancamento)) {
                BibliotecaComponents.info(this, "Lançamento realizado com sucesso para o Quarto: " + this.reserva.getCodigo_quarto().getNumero());
            }
        }

    }

    private void setCrediario(int serie, String numero, int parcelas, BigDecimal valor) {
        // Each installment is the total divided by the count and rounded up at the scale of valor,
        // so 100.00 over 3 gives 33.34 each. parcelas must be above zero, since zero makes divide
        // throw ArithmeticException.
        BigDecimal valorParcelas = valor.divide(BigDecimal.valueOf(parcelas), RoundingMode.UP);
        final Calendar data = Calendar.getInstance(); // VENCIMENTO PRIMEIRA PARCELA
        final Calendar dataAtualCrediario = Calendar.getInstance(); // DATA ATUAL
        ArrayList<String> numeros = new ArrayList<>();
        String numero_venda = numero;
        for (int i = 0; i < parcelas; i++) {
            // The month is advanced before first use, so installment i falls due i+1 months from
            // today.
            data.add(Calendar.MONTH, 1);

            Crediario c = new Crediario();
            c.setUsuario(this.usuario);
            c.setCliente(this.cliente);
            c.setSerie(serie);
            // The installment number is the sale number with the loop index appended as text. For
            // sale "123" with 3 installments this gives 1230, 1231 and 1232. From the 11th
            // installment on the suffix has two digits, and a long enough result no longer fits
            // parseInt.
            c.setNumeracao(Integer.parseInt(numero + "" + i));
            numeros.add(numero + "" + i);
            c.setPonto_venda(numeroCaixa);
            c.setData(sdf.format(dataAtualCrediario.getTime()));
            c.setData_vencimento(sdf.format(data.getTime()));
            // This relies on the sdf pattern putting hours and minutes at characters 11 to 15. A
            // shorter formatted date makes substring throw.
            c.setHora((sdf.format(dataAtualCrediario.getTime())).substring(11, 16));
            c.setValor_total(valorParcelas);
            c.setValor_subtotal(new BigDecimal("0.000"));
            c.setObservacao(this.cliente.getObservacao());
            c.setQuitada("N");
            credDAO.inserir(c);
        }

        if (ajusteDAO.getBooleanValue("op.pdv.crediario")) {
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja emitir um carnê?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                // The booklet shows the value of a single installment, not the sale total.
                this.emitirCarne(numeros, numero_venda, valorParcelas);
            }
        }
    }

    private void emitirCarne(ArrayList<String> numeros, String numero_venda, BigDecimal valor) {
        try {
            // The report path is relative to the working directory and uses Windows separators.
            String arquivo = System.getProperty("user.dir") + "\\nfce\\jasper\\carne.jasper";
            HashMap parameterMap = new HashMap();
            parameterMap.put("fantasia", caixa.getCodigo_ponto_venda().getCodigo_empresa().getNome_fantasia());
            parameterMap.put("cliente", cliente.getNome());
            parameterMap.put("numero_venda", numero_venda);
            parameterMap.put("valor_extenso", CurrencyWriter.getInstance().write(valor).toUpperCase());
            parameterMap.put("numero", numeros);

            JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, ConexaoBancoCaixa.conexao());
            JasperViewer.viewReport(jp, false);

        } catch (ClassNotFoundException | SQLException | JRException ex) {
            ErrorController.getViewError(ex, "Erro ao emitir carnê!", "", null).setVisible(true);
        }
    }

    public void imprimirNFCe(NFCE nfce, String tipoImp, boolean isContingencia) {
        // "SEMPRE" always prints and "PERGUNTAR" asks first. "NUNCA" and any unrecognized setting
        // skip printing.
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

    public void imprimir(NFCE nfce, String tipoImp, boolean isContingencia) {

        String arquivo = System.getProperty("user.dir") + "\\nfce\\jasper\\NFCe.jasper";
        try {
            HashMap parameterMap = new HashMap();
            parameterMap.put("EMPRESA", caixa.getCodigo_ponto_venda().getCodigo_empresa().getCodigo());
            // numero_nfe must hold digits only, or parseInt throws NumberFormatException. That
            // exception is not in the catch list.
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
            // The "other" amount shows expenses when they are positive, and otherwise the
            // store-credit amount.
            parameterMap.put("vlr_outros", nfce.getValor_despesas().signum() > 0 ? nfce.getValor_despesas().doubleValue() : nfce.getValor_crediario().doubleValue());
            parameterMap.put("site", "");
            parameterMap.put("contatoCupom", caixa.getCodigo_ponto_venda().getMensagem_cupom_fiscal());
            parameterMap.put("uriCupom", "http://www.sped.fazenda.pr.gov.br/modules/conteudo/conteudo.php?conteudo=100");
            parameterMap.put("desloca", String.format("%5s", " "));
            parameterMap.put("desloca2", String.format("%10s", " "));
            // In contingency the report is told the note is not authorized.
            parameterMap.put("autorizarNFe", isContingencia ? "N" : "S");
            parameterMap.put("tituloCupom", "");
            parameterMap.put("obs_cliente", nfce.getObservacao());
            parameterMap.put("vlr_tributos", nfce.getValor_tributos().doubleValue());

            JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, ConexaoBancoCaixa.conexao());

            // "I" prints every page without opening the print dialog, "P" writes a PDF and "J"
            // opens the viewer. Any other value fills the report but outputs nothing.
            switch (tipoImp) {
                case "I":
                    JasperPrintManager.printPages(jp, 0, jp.getPages().size() - 1, false);
                    break;
                case "P":
                    // The file is named after the access key, so a later export for the same note
                    // replaces it.
                    String arqPdf = System.getProperty("user.dir") + "\\nfce\\documentos\\PDF\\" + nfce.getChave_nfe() + ".pdf";
                    File pdf = new File(arqPdf);
                    pdf.createNewFile();
                    try ( FileOutputStream arquivoGerado = new FileOutputStream(pdf)) {
                        JasperExportManager.exportReportToPdfStream(jp, arquivoGerado);
                        arquivoGerado.flush();
                    }
                    break;
                case "J":
                    JasperViewer.viewReport(jp, false);
                    break;
            }

            // In contingency the consumer copy is produced first. Then a second copy for the
            // establishment follows in the same output mode.
            if (isContingencia) {
                imprimirContingencia(nfce, tipoImp, isContingencia);
            }

        } catch (ClassNotFoundException | SQLException | JRException | IOException ex) {
            ErrorController.getViewError(ex, "Erro", "", null).setVisible(true);
        }
    }

    /**
     * Prints the establishment copy of a note issued in contingency. imprimir calls it only when
     * isContingencia is true.
     */
    public void imprimirContingencia(NFCE nfce, String tipoImp, boolean isContingencia) {

        String arquivo = System.getProperty("user.dir") + "\\nfce\\jasper\\NFCe.jasper";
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
            parameterMap.put("caixa", numeroCaixa);
            parameterMap.put("tipovia", "Estabelecimento");
            parameterMap.put("vlr_dinheiro", nfce.getValor_dinheiro().doubleValue());
            parameterMap.put("vlr_pix", nfce.getValor_pix().doubleValue());
            parameterMap.put("vlr_troco", nfce.getValor_troco());
            parameterMap.put("vlr_cartao", nfce.getValor_credito().add(nfce.getValor_debito()));
            parameterMap.put("vlr_outros", nfce.getValor_despesas().signum() > 0 ? nfce.getValor_despesas() : nfce.getValor_crediario());
            parameterMap.put("site", "");
            parameterMap.put("contatoCupom", caixa.getCodigo_ponto_venda().getMensagem_cupom_fiscal());
            parameterMap.put("uriCupom", "http://www.sped.fazenda.pr.gov.br/modules/conteudo/conteudo.php?conteudo=100");
            parameterMap.put("desloca", String.format("%5s", " "));
            parameterMap.put("desloca2", String.format("%10s", " "));
            parameterMap.put("autorizarNFe", isContingencia ? "N" : "S");
            parameterMap.put("tituloCupom", "");

            JasperPrint jp = JasperFillManager.fillReport(arquivo, parameterMap, ConexaoBancoCaixa.conexao());

            switch (tipoImp) {
                case "I":
                    JasperPrintManager.printPages(jp, 0, jp.getPages().size() - 1, false);
                    break;
                case "P":
                    // This path is the same one the consumer copy uses. In contingency with "P",
                    // the PDF left on disk is therefore this establishment copy.
                    String arqPdf = System.getProperty("user.dir") + "\\nfce\\documentos\\PDF\\" + nfce.getChave_nfe() + ".pdf";
                    File pdf = new File(arqPdf);
                    pdf.createNewFile();
                    try ( FileOutputStream arquivoGerado = new FileOutputStream(pdf)) {
                        JasperExportManager.exportReportToPdfStream(jp, arquivoGerado);
                        arquivoGerado.flush();
                    }
                    break;
                case "J":
                    JasperViewer.viewReport(jp, false);
                    break;
            }

        } catch (ClassNotFoundException | SQLException | JRException | IOException ex) {
            ErrorController.getViewError(ex, "Erro", "", null).setVisible(true);
        }
    }

    public void limparVenda() {
        listaPag.clear();
        itemNFCETableModel.getListAll().clear();
        itemNFCETableModel.fireTableRowsDeleted(0, 0);
        totalVenda = totalVendaTrib = totalVendaDesconto = totalVendaAcrescimo = BigDecimal.ZERO;
        descontoVenda.setText("0,00");
        acrescimoVenda.setText("0,00");
        quantidadeTotal.setText("0");
        valorproduto.setText("0,00");
        valortotalvenda.setText("R$ 0,00");
        codigoproduto.requestFocus();
        // Each new sale reloads series "1" so the label shows its current sequence.
        this.serie = serieDAO.get("1");
        numeracao.setText(this.serie.getSequencia());

        // The default customer with id 1 is restored unless it is already selected. A customer of
        // type "SS" is always replaced, even when its id is 1. cliente must not be null here.
        if ((cliente.getCodigo() != 1) || (cliente.getTipo().equals("SS"))) {
            setCliente(clienteDAO.getClientePorID(1));
        }

        // RESTAURAR O LOGOTIPO PADRÃO
        if (Biblioteca.verifica(logo).isPresent()) {
            logo.setIcon(logo_principal);
        }

        // Clearing the sale always leaves the terminal in the free-register state.
        changeLabelFromStatusMode(StatusModePDV.CAIXA_LIVRE);

    }

    private void setImagemProduto(CodigoBarras codigoBarras) {

        // VERIFICAR SE ESTA HABILITADO O MODULO HOTELEIRO
        if ((!enableModuloHoteleiro)) {

            // VERIFICAR SE HA LOGO NO PDV
            if (Biblioteca.verifica(logo).isPresent()) {

                // PEGAR A IMAGEM DO PRODUTO
                ProdutoImagem pImg = piDAO.getImagemPorIDProduto(codigoBarras.getProduto().getCodigo());

                // VERIFICAR SE EXISTE UMA IMAGEM
                if ((pImg != null) && (pImg.getImagem() != null)) {

                    // SETAR IMAGEM NA TELA PRINCIPAL DO PDV
                    InputStream input = new ByteArrayInputStream(pImg.getImagem());

                    try {
                        BufferedImage imagem = ImageIO.read(input);
                        logo.setIcon(new ImageIcon(imagem));

                    } catch (IOException ex) {
                        // An unreadable image is only logged, and the logo keeps its previous
                        // icon.
                        System.out.println("Erro: " + ex);
                    }

                } else {
                    // SETAR NA TELA PRINCIPAL DO PDV O LOGOTIPO PADRÃO
                    logo.setIcon(logo_principal);

                }
            }
        }

    }

}
