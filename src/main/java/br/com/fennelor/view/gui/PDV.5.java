package br.com.fennelor.view.gui;
import br.com.hoteleiro.infra.beans.CheckOut;
import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.beans.ReservaLancamentoItem;
import br.com.hoteleiro.infra.beans.StatusDisponibilidade;
import br.com.hoteleiro.infra.beans.enums.Status;
import br.com.hoteleiro.infra.dao.CheckOutDAO;
import br.com.hoteleiro.infra.dao.QuartoDAO;
import br.com.hoteleiro.infra.dao.ReservaDAO;
import br.com.hoteleiro.infra.dao.ReservaLancamentoItemDAO;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.InfoFiscal;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.fennelor.classes.beans.Turno;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.ClienteDAO;
import br.com.fennelor.classes.dao.CodigoBarrasDAO;
import br.com.fennelor.classes.dao.FechamentoDAO;
import br.com.fennelor.classes.dao.ProdutoDAO;
import br.com.fennelor.classes.dao.TipoPagamentoDAO;
import br.com.fennelor.classes.dao.UtilsDAO;
import br.com.fennelor.classes.error.ErrorController;
import br.com.fennelor.classes.exceptions.NFCeException;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import br.com.fennelor.classes.utils.BuilderXMLNFCe;
import br.com.nfe.envinfe.TNFe;
import br.com.tef.main.TEFController;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PDV extends javax.swing.JFrame {

	private static StatusModePDV statusMode;

	private AjusteDAO ajusteDAO;
	private TipoPagamentoDAO tipoPagamentoDAO;
	private CodigoBarrasDAO codigoBarrasDAO;
	private Cliente cliente;
	private ClienteDAO clienteDAO;

	private BigDecimal totalVenda;
	private BigDecimal totalVendaDesconto;
	private BigDecimal totalVendaAcrescimo;

	private ItemNFCeTableModel itemNFCETableModel;
	private ArrayList<FormaPagamento> listaPag;
	private List<Ibpt> listaIbpt;

	private UtilsDAO uDAO;
	private Turno turno;
	private Caixa caixa;
	private Serie serie;
	private FechamentoDAO fechamentoDAO;
	private TEFController tefController;
	private boolean enableModuloFiscal;

	private List<Integer> codigoBarras;

	// propriedades de quarto e reserva
	private QuartoDAO quartoDAO;

	private CheckOutDAO checkOutDAO;

	private ReservaDAO reservaDAO;

	private ReservaLancamentoItemDAO reservaLancamentoItemDAO;

	private Reserva reserva;

	private static Logger logger = LogManager.getLogger(PDV.class);
	private javax.swing.JTextField codigoproduto;
	private javax.swing.JPanel finalizarVenda;
	private javax.swing.JTextField quantidade;
	private javax.swing.JTextField valorproduto;

	private void setItemBalanca(String codigo) {

		int tamanhoCodigo = Integer.parseInt(ajusteDAO.getStringValue("op.balanca.codigo"));
		int tipoVenda = Integer.parseInt(ajusteDAO.getStringValue("op.balanca.venda"));

		// Skips the first character, which was already matched against op.balanca.tipo, and reads
		// the product code from op.balanca.codigo digits. The weight or value field is always read
		// from positions 7 to 11, whatever that length is.
		int codigoProduto = Integer.parseInt(codigo.substring(1, tamanhoCodigo + 1));
		CodigoBarras c = codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(String.valueOf(codigoProduto));
		// Here 0 means the five digits are a weight in thousandths, so "01250" becomes 1.2500. Any
		// other value means a price in cents.
		if (tipoVenda == 0) { // Peso
			BigDecimal peso = new BigDecimal(codigo.substring(7, 12)).divide(new BigDecimal("1000"), 4,
					RoundingMode.HALF_UP);
			quantidade.setText(peso.toString());
		} else {
			if (c != null) { // Valor
				// With "01250" and a sale price of 5.00, the value is 12.50 and the quantity is
				// 2.5000. A zero sale price makes the division below throw ArithmeticException.
				BigDecimal valor = new BigDecimal(codigo.substring(7, 12)).divide(new BigDecimal("100"));
				BigDecimal valorUnitario = c.getProduto().getPreco_venda();
				BigDecimal peso = valor.divide(valorUnitario, 4, RoundingMode.HALF_UP);
				quantidade.setText(BibliotecaBigDecimal.bigDecimalFracionadoToString(peso.setScale(4, RoundingMode.HALF_UP)));
				valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(valorUnitario));
			}
		}
		// Runs in both modes. In weight mode it runs even when the lookup found nothing.
		setItemVenda(c);
	}

	private void validaCodigoBarras() {
		if (codigoproduto.getText().isEmpty()) {
			finalizarVenda.requestFocus();
		} else {
			String codigo = codigoproduto.getText();
			/*
			 * QUANTIDADE DA VENDA RAPIDA DIGITADA ANTES DO CODIGO DE BARRAS
			 */
			if ((codigo.charAt(codigo.length()-1) == '*' || codigo.charAt(0) == '*')  
					&& !codigo.replace("*", "").isEmpty() && codigo.replace("*", "").matches("^[0-9]*$")) {

				// Quantity prefix for a fast sale, for example "3*" or "*3". Only whole digits
				// pass, so "1.5*" falls through to the barcode lookup. A lone "*" also falls
				// through, because stripping leaves it empty.
				quantidade.setText(codigo.replace("*", ""));
				codigoproduto.setText("");

			} else if (codigo.charAt(0) == '/' && !codigo.replace("/", "").isEmpty() && codigo.replace("/", "").matches("^[0-9]*$")) {

				// A "/" followed by digits only opens the value field. The typed digits are not
				// read here.
				habilitaValorProduto();

			} else if (codigo.length() == 13 && codigo.substring(0, 1).equals(ajusteDAO.getStringValue("op.balanca.tipo"))) { // codigo de 13 digitos da balanca
				// This check runs before the plain barcode lookup. Any 13-character code starting
				// with the configured scale prefix is read as a scale label, never as a product
				// barcode.
				setItemBalanca(codigo);
			} else if (codigo.charAt(0) == '$') { // geracao automatica de venda
				tratarGerarVenda();
			} else {
				// Blocked unless op.listagem.usoeconsumo allows it. The check runs before the
				// product lookup.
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
				// KG and MT items wait for manual entry. With op.venda.unidade.pdv set to "Peso"
				// the quantity is entered, otherwise the value is.
				if (codigoDeBarras.getUnidade_medida().contains("KG") || codigoDeBarras.getUnidade_medida().contains("MT")) {
					int tipo = ajusteDAO.getStringValue("op.venda.unidade.pdv").equals("Peso") ? 0 : 1;
					if (tipo == 0)
						habilitaQuantidade();
					else {
						valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(codigoDeBarras.getProduto().getPreco_venda()));
						habilitaValorProduto();
					}
				} else {
					// Every other unit is added at once with whatever is in the quantity field.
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
			// non-numeric one, and the product list running empty, where nextInt(0) throws.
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

		// The budget is the no-identification limit minus 50. With a limit of 200.00 the budget is
		// 150.00. At 50 or below the loop never runs.
		BigDecimal valorMaximoVenda = getCaixa().getCodigo_ponto_venda().getValor_venda_indent_cliente().subtract(new BigDecimal("50"));

		CodigoBarrasDAO codigoBarrasDAO = getCodigoBarrasDAO();
		ProdutoDAO produtoDAO = getProdutoDAO();

		List<Integer> codigoBarras = getCodigoBarras();

		boolean permiteEstoqueNegativo = ajusteDAO.getBooleanValue("op.estoque");
		int csosn = Integer.parseInt(getPropPDV().getProperty("openpdv.csosn"));

		// Stops only once the budget is zero or negative. The last product can push the total past
		// the budget by less than its own price.
		while (valorMaximoVenda.signum() > 0) {

			int codigoAleatorio = getRand().nextInt(codigoBarras.size());
			Integer codigoBusca = codigoBarras.get(codigoAleatorio);

			CodigoBarras codigoBarrasAleatorio = codigoBarrasDAO.getCodigoBarrasPorIDProduto(codigoBusca, csosn, produtoDAO);

			if (codigoBarrasAleatorio != null) {
				if (permiteEstoqueNegativo) {
					valorMaximoVenda = setProdutoPDV(valorMaximoVenda, codigoBarrasAleatorio);
				} else {
					if (codigoBarrasAleatorio.getProduto().getSaldo().signum() > 0) {
						valorMaximoVenda = setProdutoPDV(valorMaximoVenda, codigoBarrasAleatorio);
					} else if (codigoBarrasAleatorio.getProduto().getSaldo().signum() <= 0) {
						// remove(int) drops the drawn position, not a matching Integer value.
						// Out-of-stock products are never drawn again.
						codigoBarras.remove(codigoAleatorio);
					}
				}
			}
		}

	}

	private BigDecimal setProdutoPDV(BigDecimal valorMaximoVenda, CodigoBarras codigoBarrasAleatorio) {
		// Each pick is added with quantity 1, so the budget drops by exactly one sale price.
		valorMaximoVenda = valorMaximoVenda.subtract(codigoBarrasAleatorio.getProduto().getPreco_venda());
		setQuantidade(BigDecimal.ONE.toString());
		setValorProduto(BibliotecaBigDecimal.bigDecimalToString(codigoBarrasAleatorio.getProduto().getPreco_venda()));
		setItemVenda(codigoBarrasAleatorio);
		return valorMaximoVenda;
	}

	private String getCodigoBandeira(String cartao) {
		String codigo = "";
		try {
			// Quotes are stripped and only the first non-empty word is looked up. Any exception,
			// or an empty result, yields "99".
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

		if (isVendaRapida) {
			addFormaPagamentoPadrao(codigoTipoPagamento);
		} else {
			for (int index = 0; index < this.listaPag.size(); index++) {
				// Only payment codes 3 and 4 get card data. All other entries are left as they
				// are.
				if (this.listaPag.get(index).getCodigo() == 3 || this.listaPag.get(index).getCodigo() == 4) {
					registrarTransacao(numeroDoc, index);
				}
			}
		}
	}

	private void verificarPagamentosInterno(int codigoTipoPagamento) {

		if (codigoTipoPagamento == 1) {
			addFormaPagamentoPadrao(codigoTipoPagamento);
		}
		if (codigoTipoPagamento == 5) {
			addFormaPagamentoCrediario(codigoTipoPagamento);
		}

	}

	public void registrarTransacao(String numeroDoc, int index) {
		// The TEF and POS checks are independent. If both hold, the POS card with tpIntegra "2"
		// replaces the TEF one.
		if (isTEF()) {
			registrarTransacaoPorTEF(numeroDoc, index);
		}
		if (isPOS()) {
			TNFe.InfNFe.Pag.DetPag.Card cardCredito = new TNFe.InfNFe.Pag.DetPag.Card();
			cardCredito.setTpIntegra("2"); // Pagamento não integrado com o sistema de emissão
			this.listaPag.get(index).setCard(cardCredito);
			this.listaPag.set(index, this.listaPag.get(index));
		}
	}

	public void registrarTransacaoPorTEF(String numeroDoc, int novoIndex) {
		
		Map<String, String> realizarTransacaoCredito = tefController.realizarTransacao(numeroDoc, listaPag.get(novoIndex).getValor().doubleValue());
		imprimirComprovante(realizarTransacaoCredito);
		// An empty response means no transaction. It clears every collected payment, not just this
		// one.
		if (!realizarTransacaoCredito.isEmpty()) {
			
			// A failure while printing the receipt is only logged. The card data below is still
			// recorded.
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
			cardCredito.setTpIntegra("1"); // Pagamento integrado com o sistema de emissão
			// Values come from the TEF response keys. In homologation the CNPJ is a fixed value.
			cardCredito.setCNPJ(isHomologacao() ? "59438325000101" : realizarTransacaoCredito.get("010-001"));
			cardCredito.setTBand(getCodigoBandeira(realizarTransacaoCredito.get("029-019")));
			cardCredito.setCAut(realizarTransacaoCredito.get("013-000"));
			this.listaPag.get(novoIndex).setCard(cardCredito);
			this.listaPag.set(novoIndex, this.listaPag.get(novoIndex));
		} else {
			this.listaPag.clear();
		}
	}

	public void encerrarOperacao(int codigoTipoOperacao, boolean isVendaRapida) {

		// Only CKECK_OUT takes the reservation path. Any other mode, null included, ends a sale.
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

		if (validarEncerramentoVenda()) {

			try {

				// Monta um objeto para a nota fiscal
				Serie s = this.serie;

				String tPag = "01";
				String idDest = "1"; // Identificador de destino da operação: 1-Operação interna; 2-Operação
										// interestadual; 3-Operação com exterior.
				String indFinal = "1"; // Indica operação com Consumidor final (0=Normal;1=Consumidor final;)

				// Ambient "P" maps to tpAmb "1". Anything else maps to "2".
				String tpAmb = caixa.getCodigo_ponto_venda().getCodigo_empresa().getAmbiente().equals("P") ? "1" : "2";
				InfoFiscal infoFiscal = new InfoFiscal(s.getSequencia(), Integer.parseInt(s.getSerie()), "1", tpAmb, "1", tPag, idDest, indFinal);

				BuilderXMLNFCe builderNFCE = new BuilderXMLNFCe(this.cliente, this.caixa.getCodigo_ponto_venda(), infoFiscal, this.itemNFCETableModel.getListItems(),
						this.listaIbpt);

				if (enableModuloFiscal) {
					// Runs before transmitirXML so listaPag already holds the card data when the
					// note is transmitted.
					verificarPagamentos(tp_id, isVendaRapida, builderNFCE.getInfoFiscal().getnNT());
					transmitirXML(builderNFCE, tp_id);
				} else {

					if (isVendaRapida) {
						// Without the fiscal module, only fast sales with code 1 or 5 get a
						// payment. Other codes add none.
						verificarPagamentosInterno(tp_id);
					}

					// atualiza o item no estoque que foi escolhido
					atualizarProdutoEstoque();

					// registra a venda interna
					registrarNFe("999999999999999", "Venda interna", "A", builderNFCE, tp_id);

					JOptionPane.showMessageDialog(this, "Venda realizada com sucesso!");
					limparVenda();
				}
			} catch (NFCeException ex) {
				ErrorController.getViewError(ex, "Venda não realizada!", ex.getMessage(), null).setVisible(true);
			}

		} else if (cliente.getCodigo() == 0) {
			// The customer is reset to ID 1 and the sale is not closed.
			JOptionPane.showMessageDialog(null, "Cliente inválido!", "Alerta", JOptionPane.WARNING_MESSAGE);
			setCliente(clienteDAO.getClientePorID(1));
		} else {
			// The sale is at or over the limit with no CPF or CNPJ. Payments are cleared so they
			// are collected again once the customer is registered.
			JOptionPane.showMessageDialog(null,
					"Vendas acima de " + BibliotecaBigDecimal.bigDecimalToString(this.caixa.getCodigo_ponto_venda().getValor_venda_indent_cliente())
							+ " deve ser informado o cliente final",
					"Alerta", JOptionPane.WARNING_MESSAGE);
			listaPag.clear();
			new PDVCadastraClienteGUI(this).setVisible(true);
		}
	}

	private boolean validarEncerramentoVenda() {
		BigDecimal limiteVenda = caixa.getCodigo_ponto_venda().getValor_venda_indent_cliente();
		// Below the limit always passes. With a limit of 200.00, a total of 199.99 passes, but
		// 200.00 needs a CPF or CNPJ.
		return totalVenda.compareTo(limiteVenda) == -1 || (totalVenda.compareTo(limiteVenda) >= 0 && (!Biblioteca.isEmpty(cliente.getCnpj()) || !Biblioteca.isEmpty(cliente.getCpf())));
	}

	/**
	 * Fecha a operação do check-out
	 * 
	 * @param codigoTipoPagamento codigo do tipo de pagamento
	 */
	private void encerrarCheckout(int codigoTipoPagamento, boolean isVendaRapida) {
		if (reserva == null) {
			BibliotecaComponents.alert(this, "Não é possível realizar o check-out" + "\nReserva não encontrada");
		} else {
			if (enableModuloFiscal) {
				verificarPagamentos(codigoTipoPagamento, isVendaRapida, "1");
			}
			// Payments and register balances are written before the check-out row is inserted.
			registrarTranscaoesQuarto(codigoTipoPagamento);
			registrarCheckout();
		}
	}

	/**
	 * Registra o lancamento do check out
	 */
	private void registrarCheckout() {

		CheckOut checkOut = new CheckOut();
		checkOut.setCodigo_reserva(reserva);
		checkOut.setCodigo_cliente(cliente);
		checkOut.setData_check_out(LocalDateTime.now());
		checkOut.setValor_acrescimo(totalVendaAcrescimo);
		checkOut.setValor_descontos(totalVendaDesconto);
		// The subtotal is rebuilt as total minus surcharge plus discount. A total of 90 with a
		// surcharge of 10 and a discount of 20 gives 100.
		checkOut.setValor_subtotal(totalVenda.subtract(totalVendaAcrescimo).add(totalVendaDesconto));
		checkOut.setValor_total(totalVenda);

		if (checkOutDAO.inserir(checkOut)) {

			// The first entry of the room list is taken as the room charge, so that list must not
			// be empty.
			NFCE_ITEM quartoItem = (NFCE_ITEM) itemNFCETableModel.getListQuarto().get(0);

			reserva.setValor_acrescimo(quartoItem.getVlr_acrescimo());
			reserva.setValor_descontos(quartoItem.getVlr_desconto());
			reserva.setValor_subtotal(quartoItem.getVlr_total().add(quartoItem.getVlr_desconto()).subtract(quartoItem.getVlr_acrescimo()));
			reserva.setValor_total(quartoItem.getVlr_total());
			reserva.getCodigo_quarto().setStatus(new StatusDisponibilidade(1));
			reserva.setStatus(Status.FECHADO);

			// && short-circuits. If the reservation update fails, the room status is not written
			// and no items are linked.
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
	private void registrarTranscaoesQuarto(int codigoTipoPagamento) {

		// If no payment was collected, a single payment covers the whole totalVenda.
		if (listaPag.isEmpty()) {
			addFormaPagamentoPadrao(codigoTipoPagamento);
		}

		this.listaPag.forEach(formaPagamento -> {

			String codigo_aux = String.valueOf(formaPagamento.getCodigo());
			TipoPagamento tipoPagamento = tipoPagamentoDAO.get(codigo_aux);

			// Code 5 skips the register balance and is recorded through setCrediario instead.
			if (formaPagamento.getCodigo() != 5) {

				fechamentoDAO.setSaldo(formaPagamento.getValor(), "+", caixa.getCodigo_ponto_venda().getCodigo_ponto_venda(), turno.getCodigo_turno(),
						tipoPagamento.getCodigo());

			}

			// Codes not listed here update the balance but record no transaction.
			switch (formaPagamento.getCodigo()) {
			case 1:
			case 3:
			case 4:
			case 17:
				registrarTransacaoQuarto(tipoPagamento, formaPagamento);
				break;
			case 5:
				// Registro da Transação
				registrarTransacaoQuarto(tipoPagamento, formaPagamento);
				// Registrando o crediário
				int parcelas = 1;
				if (ajusteDAO.getBooleanValue("op.pdv.crediario")) {

					try {
						// Cancelling the dialog returns null. parseInt then throws
						// NumberFormatException and the installment count stays 1.
						parcelas = Integer.parseInt(JOptionPane.showInputDialog("Digite o número de parcelas do crediário: "));
					} catch (HeadlessException | NumberFormatException ex) {
						JOptionPane.showMessageDialog(null, "Valor inválido o parcelamento assumiu valor padrão 1");
					}
				}
				setCrediario(999, String.valueOf(reserva.getCodigo()), parcelas, formaPagamento.getValor());
				break;
			}
		});

	}

	private boolean addFormaPagamentoPadrao(int codigoTipoPagamento) {
		// A single "01" entry for the full totalVenda, whatever the actual payment split.
		return this.listaPag.add(new FormaPagamento(codigoTipoPagamento, "01", this.totalVenda));
	}

	private boolean addFormaPagamentoCrediario(int codigoTipoPagamento) {
		return this.listaPag.add(new FormaPagamento(codigoTipoPagamento, "05", this.totalVenda));
	}

}
