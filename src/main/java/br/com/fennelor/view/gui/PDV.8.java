package br.com.fennelor.view.gui;
import br.com.hoteleiro.infra.beans.Reserva;
import br.com.hoteleiro.infra.dao.ReservaLancamentoDAO;
import br.com.fennelor.classes.beans.CFOP;
import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.CodigoBarras;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.Produto;
import br.com.fennelor.classes.beans.Serie;
import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import br.com.fennelor.classes.beans.enums.StatusModePDV;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.biblioteca.BibliotecaBigDecimal;
import br.com.fennelor.classes.biblioteca.BibliotecaComponents;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.dao.NFCeDAO;
import br.com.fennelor.classes.dao.NFCeItemDAO;
import br.com.fennelor.classes.tablemodel.ItemNFCeTableModel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Point-of-sale frame that builds NFC-e items from scanned barcodes and from hotel reservations,
 * keeps the running total and binds the function keys.
 */
public class PDV extends JFrame {
  private static StatusModePDV statusMode;
  private int numeroCaixa;
  private Usuario usuario;
  private AjusteDAO ajusteDAO;
  private BigDecimal totalVenda;
  private ItemNFCeTableModel itemNFCETableModel;
  private NFCeItemDAO nfceItemDAO;
  private NFCeDAO nfceDAO;
  private Caixa caixa;
  private Serie serie;
  private ReservaLancamentoDAO reservaLancamentoDAO;
  private Reserva reserva;

  private JTextField codigoproduto;
  private JLabel labelFinalizarVenda;
  private JLabel labelStatusLegenda;
  private JLabel labelVendaVista;
  private JTextField quantidade;
  private JScrollPane scroll;
  private JTable tabela;
  private JTextField valorproduto;
  private JLabel valortotalvenda;

  public void setItemVenda(CodigoBarras codigoBarras) {
    // Scanning is refused in check-out mode; because statusMode is static, this reflects the last
    // mode set on any PDV.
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

    // Only products whose situacao is exactly "A" can be sold.
    if (!"A".equals(codigoBarras.getProduto().getSituacao())) {
      BibliotecaComponents.alert(this, "O produto INATIVO no sistema");
      return;
    }

    BigDecimal quatItens = BibliotecaBigDecimal.stringToBigDecimal(quantidade.getText());

    // Quantities with two or more decimals are normalised to three, e.g. 1,25 becomes 1.250 and
    // 0,1234 becomes 0.123. Whole and one-decimal quantities keep their scale.
    if (quatItens.scale() >= 2) {
      quatItens = quatItens.setScale(3, RoundingMode.HALF_UP);
    }

    // When the "op.estoque" setting is on, a null balance is passed instead of the product's
    // saldo. A false result aborts the entry and clears the input fields.
    if (!isEstoqueNegativo(
        ajusteDAO.getBooleanValue("op.estoque") ? null : codigoBarras.getProduto().getSaldo(),
        quatItens)) {
      BibliotecaComponents.alert(
          this, String.format("O produto %s não possui saldo suficiente!", codigoBarras.getProduto().getCodigo()));
      limparInformeProdutos();
      return;
    }

    setImagemProduto(codigoBarras);

    // The price is read before the product's sale price may be replaced below, so the item is
    // priced from the catalog value even when the typed value is written back into the product.
    BigDecimal preco = codigoBarras.getProduto().getPreco_venda();

    // contains matches substrings, so any unit text holding KG or MT leaves the product's price
    // untouched.
    if (!codigoBarras.getUnidade_medida().contains("KG")
        && !codigoBarras.getUnidade_medida().contains("MT")) {
      codigoBarras
          .getProduto()
          .setPreco_venda(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
    }

    valorproduto.setText(BibliotecaBigDecimal.bigDecimalToString(preco));

    NFCE_ITEM item = new NFCE_ITEM();
    // Numbered from the row count before addRow, so the first item on an empty sale is 1.
    item.setItem(tabela.getModel().getRowCount() + 1);
    item.setCaixa(numeroCaixa);
    item.setCodigo_produto(codigoBarras.getProduto());
    item.setCodigoBarras(codigoBarras);
    item.setCodigo_cfop(codigoBarras.getProduto().getCfop());
    item.setUsuario_vendedor(usuario);
    item.setUnidade_medida(codigoBarras.getUnidade_medida());
    // The stored quantity is the typed quantity times the barcode multiplier, e.g. 2 × 12 = 24.
    item.setQuantidade(
        quatItens.multiply(BibliotecaBigDecimal.stringToBigDecimal(codigoBarras.getMultiplicador())));
    item.setVlr_unitario(preco);
    // This reads the field just rewritten with preco, so the subtotal holds preco as formatted and
    // parsed back, not the value the operator typed.
    item.setVlr_unitario_subtotal(BibliotecaBigDecimal.stringToBigDecimal(valorproduto.getText()));
    // Example: 1.250 × 7.99 = 9.98750, stored as 9.99.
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
    // Must follow setVlr_total, because every tax base is taken from the item total.
    completaRegraTributacaoItem(item);
    // The item is tied to the next NFC-e id, one above the last stored; the NFC-e itself is not
    // created here.
    item.setCodigo_nfe(nfceDAO.getLastId() + 1);

    itemNFCETableModel.addRow(item);
    nfceItemDAO.inserir(item);
    // The generated key is read back right after the insert, so no other item may be inserted
    // between these two calls.
    item.setCodigo(nfceItemDAO.getLastId());

    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));

    // setTotalVenda also resets the price field; limparInformeProdutos then resets the code and
    // quantity.
    setTotalVenda(total, "+");
    limparInformeProdutos();
  }

  /**
   * Puts a product already launched on the reservation on screen, without the check-out and stock
   * checks and without inserting it. The item keeps the codigo of the reservation entry.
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

    BigDecimal quatItens = BibliotecaBigDecimal.stringToBigDecimal(quantidade.getText());

    if (quatItens.scale() >= 2) {
      quatItens = quatItens.setScale(3, RoundingMode.HALF_UP);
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
        quatItens.multiply(BibliotecaBigDecimal.stringToBigDecimal(codigoBarras.getMultiplicador())));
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

    setTotalVenda(total, "+");
    limparInformeProdutos();
  }

  /**
   * Starts a check-out. It is allowed only with an empty item list, so the room line is always
   * item 1. It adds the room tariff as a single item and then replays every product launched on
   * the reservation.
   */
  public void setQuartoItem(Reserva reserva) {
    if (!this.itemNFCETableModel.getListItems().isEmpty()) {
      BibliotecaComponents.alert(
          this,
          "Não é possível realizar reserva quando há itens no caixa\nSe desejar reservar o quarto finalize ou cancele venda em aberto");
      return;
    }

    // Must be set before changeLabelFromStatusMode, which reads the room number from this
    // reservation.
    this.reserva = reserva;

    String legenda = "Quarto n°: " + reserva.getCodigo_quarto().getNumero();

    changeLabelFromStatusMode(StatusModePDV.CKECK_OUT);

    BigDecimal tarifa = reserva.getValor_total();
    Produto produto = converterReservaToProduto(reserva);

    NFCE_ITEM item = new NFCE_ITEM();
    item.setItem(tabela.getModel().getRowCount() + 1);
    item.setCaixa(numeroCaixa);
    item.setCodigo_produto(produto);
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
    // The room line takes fixed CST 90 and Simples code 900 and skips completaRegraTributacaoItem,
    // so no ICMS, PIS or COFINS values are computed for it.
    item.setCst(CodigoSituacaoTribuaria.getByCodigo(90));
    item.setCstSimplesNacional(CodigoCSTSimplesNacional.getByCodigo(900));
    item.setCodigo_nfe(nfceDAO.getLastId() + 1);
    item.setIsQuarto(true);

    itemNFCETableModel.addRow(item);
    scroll.getViewport().setViewPosition(new Point(0, scroll.getVerticalScrollBar().getMaximum()));

    setTotalVenda(tarifa, "+");
    limparInformeProdutos();

    List<NFCE_ITEM> itensFromReserva = reservaLancamentoDAO.getItensFromReserva(reserva.getCodigo());
    itensFromReserva.forEach(itemLancamento -> {
      // Undoes the multiplier applied on entry to recover the typed quantity, e.g. 24 / 12 = 2.
      // Division without a MathContext throws ArithmeticException when the quotient does not
      // terminate, such as 1 / 3, and also on a zero multiplier.
      BigDecimal quantidadeLancamento = itemLancamento.getQuantidade()
          .divide(BibliotecaBigDecimal.stringToBigDecimal(itemLancamento.getCodigoBarras().getMultiplicador()));

      // A whole quotient is written without decimals ("2"); otherwise it is rounded up to three
      // places, e.g. 1.2341 becomes 1.235.
      this.setQuantidade(BibliotecaBigDecimal.isFracaoIgualZero(quantidadeLancamento)
          ? quantidadeLancamento.setScale(0, RoundingMode.HALF_UP).toString()
          : quantidadeLancamento.setScale(3, RoundingMode.UP).toString());

      // The price field gets the unit sale price times the multiplier, e.g. 1.50 × 12 = 18.00, so
      // it holds the price of one scanned unit of that barcode.
      this.setValorProduto(BibliotecaBigDecimal
          .bigDecimalToString(
              (itemLancamento.getCodigoBarras()
                      .getProduto()
                      .getPreco_venda())
                  .multiply(BibliotecaBigDecimal.stringToBigDecimal(itemLancamento.getCodigoBarras().getMultiplicador()))));

      // Runs after the quantity and price fields are filled, since setItemVendaFromReserva reads
      // both from the screen. It goes through this path rather than setItemVenda because the mode
      // is already check-out, which setItemVenda rejects.
      this.setItemVendaFromReserva(itemLancamento.getCodigoBarras(), itemLancamento.getCodigo());
    });
  }

  public void setReservaProduto(Reserva reserva) {
    this.reserva = reserva;

    changeLabelFromStatusMode(StatusModePDV.RESERVA_PRODUTOS);
  }

  private void changeLabelFromStatusMode(StatusModePDV status) {
    // statusMode is static, so the mode is shared by every PDV instance. The CKECK_OUT and
    // RESERVA_PRODUTOS labels read reserva, which must be set beforehand.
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

  private void limparInformeProdutos() {
    // Restores the defaults that the entry methods read: quantity 1 and price "0,00".
    this.codigoproduto.setText("");
    this.quantidade.setText("1");
    this.valorproduto.setText("0,00");
  }

  /**
   * Fills the taxes from the product's own rates, with the item total as the base for ICMS, PIS
   * and COFINS. FCP is always zero.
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
    // Each tax value is base × rate / 100 rounded half-up to cents, e.g. 9.99 × 18 / 100 = 1.7982
    // becomes 1.80. Dividing by 100 always terminates, so divide needs no MathContext.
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
   * Under Simples the ICMS value and the PIS and COFINS rates and values are all zero, while the
   * PIS and COFINS bases still carry the item total.
   */
  private void completaImpostoSimples(NFCE_ITEM item) {
    item.setCst(item.getCodigo_produto().getCodigo_situacao_tributaria());
    item.setCstSimplesNacional(item.getCodigo_produto().getCodigo_CST_simples_nacional());
    // base de calculo do ICMS
    item.setIcms_bc(BigDecimal.ZERO);
    item.setIcms_pred(BigDecimal.ZERO);
    // The ICMS rate is carried only for CSOSN B, with null read as zero. The ICMS value stays zero
    // in every case.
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
    // A CRT of exactly "1" selects the Simples rules; any other value uses the normal rules.
    if (this.caixa.getCodigo_ponto_venda().getCodigo_empresa().getCrt().equals("1")) {
      completaImpostoSimples(item);
    } else {
      completaImpostoNormal(item);
    }
  }

  public void setTotalVenda(BigDecimal precoVenda, String operacao) {
    // Any operation other than "+" subtracts.
    totalVenda = (operacao.equals("+")) ? totalVenda.add(precoVenda) : totalVenda.subtract(precoVenda);
    valortotalvenda.setText("R$ " + BibliotecaBigDecimal.bigDecimalToString(totalVenda));
    valorproduto.setText("0,00");
  }

  private void setEsc(PDV pdv) {
    JRootPane meurootpane = pdv.getRootPane();

    // WHEN_IN_FOCUSED_WINDOW makes the key work whichever component in the frame has focus.
    meurootpane
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");

    // getRootPane on a JRootPane returns that same pane, so the key and its action live on one
    // component.
    meurootpane
        .getRootPane()
        .getActionMap()
        .put(
            "ESCAPE",
            new AbstractAction("ESCAPE") {
              @Override
              public void actionPerformed(ActionEvent e) {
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
                // F1 acts only while the sale total is positive.
                if (pdv.totalVenda.signum() > 0) {
                  pdv.encerrarOperacao(1, true);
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
                // The payment window opens only for a positive total and receives that total.
                if (pdv.totalVenda.signum() > 0) {
                  PDVFormasPagamento PDVF = new PDVFormasPagamento(pdv, pdv.totalVenda);
                  PDVF.setVisible(true);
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
                // Cancelling needs at least one row and permission "3.8".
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
                // Discount and surcharge need permission "3.4" and a positive total.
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
                new PDVConsultaProdutoView(pdv, true).setVisible(true);
              }
            });
  }
}
