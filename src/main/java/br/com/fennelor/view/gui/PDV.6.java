package br.com.fennelor.view.gui;

import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.beans.Transacao;
import br.com.hoteleiro.infra.dao.TransacaoDAO;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.NFCE;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.NFCeContingencia;
import br.com.fennelor.classes.beans.ProdutoInsumo;
import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.fennelor.classes.beans.Turno;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.Rejeicao;
import br.com.fennelor.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.FechamentoDAO;
import br.com.fennelor.classes.dao.NFCeDAO;
import br.com.fennelor.classes.dao.NFCeItemDAO;
import br.com.fennelor.classes.dao.NfceContingenciaDAO;
import br.com.fennelor.classes.dao.ProdutoEstoqueDAO;
import br.com.fennelor.classes.dao.SerieDAO;
import br.com.fennelor.classes.dao.TipoPagamentoDAO;
import br.com.fennelor.classes.dao.financeiro.FinalizadorOperacaoPDVDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.fennelor.classes.exceptions.NFCeException;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.fennelor.classes.utils.BuilderXMLNFCe;
import br.com.nfe.envinfe.TNFe;
import br.com.nfe.envinfe.TRetEnviNFe;
import br.com.nfe.util.DFeServiceUtil;
import br.com.nfe.util.TransformXmlUtil;
import br.com.nfe.util.WebServiceDFe;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.ini4j.Ini;

public class PDV extends JFrame {

    private int numeroCaixa;
    private Usuario usuario;
    private AjusteDAO ajusteDAO;
    private TipoPagamentoDAO tipoPagamentoDAO;
    private ProdutoEstoqueDAO produtoEstoqueDAO;
    private Cliente cliente;
    private BigDecimal totalVenda;
    private BigDecimal totalVendaTrib;
    private BigDecimal totalVendaDesconto;
    private BigDecimal totalVendaAcrescimo;
    private ItemNFCeTableModel itemNFCETableModel;
    private NFCeItemDAO nfceItemDAO;
    private NFCeDAO nfceDAO;
    private NfceContingenciaDAO nfceContDAO;
    private FinalizadorOperacaoPDVDAO finalizadorOperacaoDAO;
    private ArrayList<FormaPagamento> listaPag;
    private SimpleDateFormat sdf;
    private Turno turno;
    private Caixa caixa;
    private Empresa empresaPrincipal;
    private SerieDAO serieDAO;
    private FechamentoDAO fechamentoDAO;
    private WebServiceDFe wsDFe;
    private Ini ini;
    private TransacaoDAO transacaoDAO;
    private Reserva reserva;

    private static Logger logger = LogManager.getLogger(PDV.class);
    private JTextField codigoproduto;

    /**
     * Records one room transaction per payment. A failed insert only shows an alert and does not
     * stop the sale.
     */
    private void registrarTransacaoQuarto(TipoPagamento tipoPagamento, FormaPagamento formaPagamento) {
        Transacao transacao = new Transacao();
        transacao.setCodigo_ponto_venda(caixa.getCodigo_ponto_venda());
        transacao.setCodigo_reserva(reserva);
        transacao.setData_transacao(LocalDateTime.now());
        transacao.setTipo_pagamento(tipoPagamento);
        transacao.setValor(formaPagamento.getValor());
        if (!transacaoDAO.inserir(transacao)) {
            BibliotecaComponents.alert(this, "Tipo de pagamento não realizado: " + tipoPagamento.getDescricao());
        }
    }

    /**
     * Sends the sale only when at least one payment has been entered; otherwise it warns and
     * returns. The work runs on a separate thread while the window is disabled. The finally block
     * clears listaPag and re-enables the window. The clear must stay after transmission, because
     * registrarNFe reads listaPag to split the amounts.
     */
    private void transmitirXML(BuilderXMLNFCe builderNFCe, int codigoTipoPagamento) {
        if (!listaPag.isEmpty()) {
            builderNFCe.setFormaPagamento(listaPag);
            PDVLoading loading = new PDVLoading(this, false);
            setEnabled(false);
            new Thread() {
                @Override
                public void run() {
                    try {
                        loading.setVisible(true);
                        String xml = builderNFCe.build(ini.get("URLQRCODE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()), ini.get("URLCONSULTACHAVE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()));
                        loading.count.setText("Validando licença... Assinando XML");
                        // Only the value "N" sends through the web service; any other value goes
                        // straight to contingency. With "N" and a null wsDFe, nothing is sent, but
                        // the payments are still cleared.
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

    private void transmitirXMLWS(String xml, BuilderXMLNFCe createNFCE, int codigoTipoPagamento) {
        String protocolo, motivo, situacao = "P";
        try {
            Map<String, TRetEnviNFe> map = DFeServiceUtil.enviNFe(wsDFe.getCertificado(), wsDFe.getCacerts(), xml, false, wsDFe.getIni().get(caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf(), "NfeRecepcao4"));
            // Takes the first key and the first value of the returned map, so it relies on the map
            // holding one entry: the signed XML and its return.
            String xmlAssinado = map.keySet().toArray()[0].toString();
            TRetEnviNFe enviNFe = (TRetEnviNFe) map.values().toArray()[0];
            // A batch-level XML failure is thrown before protNFe is read. Its message is not "Read
            // timed out", so the sale is neither registered nor cleared.
            if (enviNFe.getCStat().equals(br.com.fennelor.classes.beans.enums.Status.FALHA_XML.getCodigo())) {
                // Motives are cut to 300 characters, both here and in the line that sets motivo
                // after the protocol is read.
                motivo = (enviNFe.getXMotivo().length() <= 300) ? enviNFe.getXMotivo() : enviNFe.getXMotivo().substring(0, 300);
                throw new NFCeException("Código: " + enviNFe.getCStat() + " " + motivo + "\n\nConsulte esse rejeição para mais detalhes no site: https://www.oobj.com.br");
            }
            // Only an authorized note takes the tax total from the built NFe, saves the processed
            // XML and moves stock. In every other case situacao stays "P".
            if (enviNFe.getProtNFe().getInfProt().getCStat().equals(br.com.fennelor.classes.beans.enums.Status.AUTORIZADO.getCodigo())) {
                situacao = "A";
                totalVendaTrib = new BigDecimal(((TNFe) createNFCE.getEnviNFe().getNFe().get(0)).getInfNFe().getTotal().getICMSTot().getVTotTrib());
                String xmlProcNFe = TransformXmlUtil.marshal(enviNFe);
                // Builds the nfeProc document from the signed NFe and the returned protocol
                String nfeXml = xmlAssinado.substring(xmlAssinado.indexOf("<NFe>"), xmlAssinado.indexOf("</NFe>")) + "</NFe>";
                nfeXml = nfeXml.replaceAll("<NFe>", "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
                // Expects the marshalled return to contain exactly the opening tag with version
                // 4.00. If indexOf finds nothing, substring throws and the catch reports the
                // failure.
                String procNfeXml = xmlProcNFe.substring(xmlProcNFe.indexOf("<protNFe versao=\"4.00\">"), xmlProcNFe.indexOf("</protNFe>")) + "</protNFe>";
                String nfeProc = "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">" + nfeXml + procNfeXml + "</nfeProc>";
                System.out.println("[XML Protolocado]: " + nfeProc);
                new Thread(new SalvaArquivoNFCE(nfeProc, createNFCE.getChaveUtil().getChaveNF())).start();
                atualizarProdutoEstoque();
            }
            // On a duplicity rejection the series numbering is advanced, so the next attempt uses
            // a new number.
            if (enviNFe.getProtNFe().getInfProt().getCStat().equals(Rejeicao.DUPLICIDADE_DE_NFE.getCodigo())) {
                serieDAO.incrementaNumeracao();
            }
            protocolo = enviNFe.getProtNFe().getInfProt().getNProt();
            motivo = (enviNFe.getProtNFe().getInfProt().getXMotivo().length() <= 300) ? enviNFe.getProtNFe().getInfProt().getXMotivo() : enviNFe.getProtNFe().getInfProt().getXMotivo().substring(0, 300);
            // Registration and clearing happen before the rejection check. A rejected note is
            // therefore stored with status "P" and its items cancelled, and only then is the
            // rejection shown.
            registrarNFe(protocolo, motivo, situacao, createNFCE, codigoTipoPagamento);
            limparVenda();
            if (motivo.contains("Rejeicao") || motivo.contains("Rejeição")) {
                throw new NFCeException("Código: " + enviNFe.getProtNFe().getInfProt().getCStat() + " " + motivo + "\n\nConsulte esse rejeição para mais detalhes no site: https://www.oobj.com.br");
            }
            JOptionPane.showMessageDialog(null, enviNFe.getProtNFe().getInfProt().getXMotivo(), "Venda", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ErrorController.getViewError(ex, "Erro ao transmitir nfce", ex.getMessage(), null).setVisible(true);
            logger.error("[XML Rejeitado]: " + xml);
            // No answer from the web service: the sale is still registered with a placeholder protocol
            if ("Read timed out".equals(ex.getMessage())) {
                // situacao is still "P" here, so the items are cancelled. The protocol is not
                // empty, so the note number is kept.
                registrarNFe("999999999999999", "Read timed out", situacao, createNFCE, codigoTipoPagamento);
                ErrorController.getViewError(ex, "Erro ao transmitir nfce", "Emissão por falta de retorno da sefaz", null).setVisible(true);
                limparVenda();
            }
        }
    }

    private void atualizarProdutoEstoque() {
        // Items described as "Item cancelado" are skipped. A product with inputs subtracts each
        // input instead of itself. For example, quantity 2 with 3 inputs gives 3 movements of 2
        // each.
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
     * Stores the sale with status "X" and an empty protocol, then queues the XML as a contingency
     * record with status "P". Only HeadlessException is caught here.
     */
    private void transmitirXMLContingencia(BuilderXMLNFCe createNFCE, int tp_id) {
        try {
            String xml = createNFCE.build(wsDFe.getIni().get("URLQRCODE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()), wsDFe.getIni().get("URLCONSULTACHAVE", caixa.getCodigo_ponto_venda().getCodigo_empresa().getUf()));
            logger.info(xml + "\n");
            String st = "X", protocolo = "", motivo = "NFCe emitida em contingencia";
            registrarNFe(protocolo, motivo, st, createNFCE, tp_id);
            NFCeContingencia contingencia = new NFCeContingencia();
            contingencia.setCodigo_caixa(caixa.getCodigo());
            contingencia.setNumero_documento(Integer.parseInt(createNFCE.getInfoFiscal().getnNT()));
            contingencia.setCodigo_serie(createNFCE.getInfoFiscal().getSerie());
            contingencia.setEmissao(sdf.format(Calendar.getInstance().getTime()));
            // Drops the first three characters of the key, the same way registrarNFe stores
            // chave_nfe.
            contingencia.setChave(createNFCE.getChaveUtil().getChaveNF().substring(3));
            contingencia.setStatus("P");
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

    private void registrarNFe(String protocolo, String motivo, String status, BuilderXMLNFCe createNFCE, int codigoTipoPagamento) {
        BigDecimal baseICMS = BigDecimal.ZERO, baseST = BigDecimal.ZERO, valorICMS = BigDecimal.ZERO, valorST = BigDecimal.ZERO;
        BigDecimal valorPis = BigDecimal.ZERO, valorCofins = BigDecimal.ZERO;
        List<FinalizadorOperacaoPDV> finalizadoras = new ArrayList<>();

        // Tax totals are summed only for statuses other than "P" and "C". For those two, every
        // active item is cancelled instead, and the stored tax bases stay zero.
        if (!status.equals("P") && !status.equals("C")) {
            System.out.println("[Venda concluida com sucesso - protocolo] = " + protocolo);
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
        // With "X" the number is always kept. Otherwise it is kept only when a protocol was
        // received, and "0" is stored when it is null or empty.
        nfce.setNumero_nfe((status.equals("X")) ? createNFCE.getInfoFiscal().getnNT() : (protocolo != null && !protocolo.isEmpty()) ? createNFCE.getInfoFiscal().getnNT() : "0");
        // A note with status "C" stores an empty key.
        nfce.setChave_nfe((status.equals("C")) ? "" : createNFCE.getChaveUtil().getChaveNF().substring(3));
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
        nfce.setData_hora_cancelamento((status.equals("C")) ? sdf.format(d.getTime()) : null);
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

        // Each payment overwrites the zero defaults for its own kind. If two payments share a
        // code, the last one wins.
        listaPag.forEach(formaPagamento -> {
            switch (formaPagamento.getCodigo()) {
                case 1 -> {
                    nfce.setValor_dinheiro(formaPagamento.getValor());
                    // compareTo returning 1 means cash strictly above the total. For example,
                    // 50.00 paid on 42.30 gives 7.70 change. Only cash produces change.
                    if (formaPagamento.getValor().compareTo(totalVenda) == 1) {
                        nfce.setValor_troco(formaPagamento.getValor().subtract(totalVenda));
                    }
                }
                case 3 ->
                    nfce.setValor_credito(formaPagamento.getValor());
                case 4 ->
                    nfce.setValor_debito(formaPagamento.getValor());
                case 5 -> {
                    nfce.setValor_crediario(formaPagamento.getValor());
                    if (status.equals("A") || status.equals("X")) {
                        int parcelas = 1;
                        if (ajusteDAO.getBooleanValue("op.pdv.crediario")) {
                            try {
                                // A cancelled dialog returns null, and parseInt then throws
                                // NumberFormatException, so the installment count stays at 1.
                                parcelas = Integer.parseInt(JOptionPane.showInputDialog("Digite o número de parcelas do crediário: "));
                            } catch (HeadlessException | NumberFormatException ex) {
                                JOptionPane.showMessageDialog(null, "Valor inválido o parcelamento assumiu valor padrão 1");
                            }
                        }
                        setCrediario(createNFCE.getInfoFiscal().getSerie(), createNFCE.getInfoFiscal().getnNT(), parcelas, formaPagamento.getValor());
                    }
                }
                case 17 ->
                    nfce.setValor_pix(formaPagamento.getValor());
                default -> {
                }
            }
            // Code 5 is left out because its amount goes to setCrediario, not to the shift balance
            // or the operation list. Nothing is booked unless the status is "A" or "X".
            if ((status.equals("A") || status.equals("X")) && formaPagamento.getCodigo() != 5) {
                String codigo_aux = String.valueOf(formaPagamento.getCodigo());
                TipoPagamento tipoPagamento = tipoPagamentoDAO.get(codigo_aux);
                fechamentoDAO.setSaldo(formaPagamento.getValor(), "+", caixa.getCodigo_ponto_venda().getCodigo_ponto_venda(), turno.getCodigo_turno(), tipoPagamento.getCodigo());
                finalizadoras.add(buildFinalizadorOperacao(formaPagamento));
            }
        });

        // Printing, operation records and the reservation entry run only after the NFCe row was
        // inserted.
        if (nfceDAO.inserir(nfce)) {
            if (status.equals("A") || status.equals("X")) {
                // The boolean passed to imprimirNFCe is true only for a contingency note.
                imprimirNFCe(nfce, "I", status.equals("X") ? true : false);
            }
            // The operation records are written only when the main company's CNPJ equals this
            // exact value.
            if ("24254079000145".equals(empresaPrincipal.getCnpj())) {
                realizarRegistroFinalizadorOperacao(finalizadoras, nfce);
            }
            realizarReservaLancamento(nfce);
        }
    }

    private void realizarRegistroFinalizadorOperacao(List<FinalizadorOperacaoPDV> finalizadoras, NFCE nfce) {
        // Takes the newest code from the table as this NFCe's code. It must run right after
        // nfceDAO.inserir, before any other insert, so that the newest code belongs to this note.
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

}
