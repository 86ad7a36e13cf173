/*
 * Mutable record of one line of an NFC-e. It holds the parent document key, item sequence,
 * register and order numbers, the product, barcode and CFOP, the seller and discount users, and
 * per-line amounts with tax bases, rates and values for ICMS, PIS, COFINS and FCP. All data flows
 * through plain accessors and nothing is calculated, so callers must write in totals and taxes.
 * Unset BigDecimal fields stay null.
 */
package br.com.fennelor.classes.beans;

import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import java.math.BigDecimal;

public class NFCE_ITEM {
    private int codigo;
    /**
     * The parent document link is a plain int key, unlike NFCE's object references, and is 0 until
     * set.
     */
    private int codigo_nfe;
    /**
     * Item sequence within the document; no uniqueness or ordering is enforced here.
     */
    private int item;
    private int caixa;
    private int codigo_pedido_venda;
    /**
     * Despite the codigo_ prefix, codigo_produto and codigo_cfop hold objects, so
     * getCodigo_produto() returns a Produto, not a number.
     */
    private Produto codigo_produto;
    /**
     * Nothing checks that this barcode's own Produto matches codigo_produto, because the two are
     * set independently.
     */
    private CodigoBarras codigoBarras;
    private CFOP codigo_cfop;
    private Usuario usuario_vendedor;
    private Usuario usuario_desconto;
    /**
     * The unit text is stored per line, so it can differ from the product's UnidadeMedida.
     */
    private String unidade_medida;
    private String string_ECF;
    private String observacao;
    /**
     * PIS and COFINS CSTs are Strings here, while Produto holds them as SituacaoPisCofins objects,
     * so any conversion happens outside this class.
     */
    private String pis_cst;
    private String cofins_cst;
    /**
     * cancelada and num_serie are Strings whose flag and serial values are chosen by callers.
     */
    private String cancelada;
    private String num_serie;
    /**
     * Quantity is a BigDecimal, so fractional amounts such as 1.250 are kept exactly.
     */
    private BigDecimal quantidade;
    /**
     * vlr_total is not derived from quantidade and vlr_unitario: quantity 2 at 10.00 with a 1.00
     * discount yields 19.00 only if the caller sets it.
     */
    private BigDecimal vlr_total;
    private BigDecimal vlr_desconto;
    private BigDecimal vlr_acrescimo;
    /**
     * Each tax's base, rate and value are independent fields; with base 100.00 and rate 18, a
     * caller must itself store 18.00 as the value.
     */
    private BigDecimal icms_bc;
    private BigDecimal icms_perc;
    private BigDecimal icms_vlr;
    private BigDecimal pis_bc;
    private BigDecimal pis_perc;
    private BigDecimal pis_vlr;
    private BigDecimal cofins_bc;
    private BigDecimal cofins_perc;
    private BigDecimal cofins_vlr;
    /**
     * vlr_unitario and vlr_unitario_subtotal are separate stored prices, and nothing keeps them
     * related.
     */
    private BigDecimal vlr_unitario;
    private BigDecimal vlr_unitario_subtotal;
    private BigDecimal preco_custo;
    /**
     * The adjusted value and the ICMS reduction are stored as given and are not applied to the
     * ICMS base here.
     */
    private BigDecimal vlr_ajustado;
    private BigDecimal icms_pred;
    /**
     * FCP base, rate and value follow the same unvalidated pattern as the other taxes.
     */
    private BigDecimal fcp_bc;
    private BigDecimal fcp_perc;
    private BigDecimal fcp_vlr;
    /**
     * Both the regular CST and the Simples Nacional CST may be set at once; this class does not
     * choose between them.
     */
    private CodigoSituacaoTribuaria cst;
    private CodigoCSTSimplesNacional cstSimplesNacional;
    /**
     * Defaults to false, so isNotQuarto() returns true until setIsQuarto(true) is called.
     */
    private boolean isQuarto;

    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public int getCodigo_nfe() { return codigo_nfe; }
    public void setCodigo_nfe(int codigo_nfe) { this.codigo_nfe = codigo_nfe; }
    public void setItem(int item) { this.item = item; }
    public void setCaixa(int caixa) { this.caixa = caixa; }
    public void setCodigo_pedido_venda(int codigo_pedido_venda) { this.codigo_pedido_venda = codigo_pedido_venda; }
    public Produto getCodigo_produto() { return codigo_produto; }
    public void setCodigo_produto(Produto codigo_produto) { this.codigo_produto = codigo_produto; }
    public CodigoBarras getCodigoBarras() { return codigoBarras; }
    public void setCodigoBarras(CodigoBarras codigoBarras) { this.codigoBarras = codigoBarras; }
    public void setCodigo_cfop(CFOP codigo_cfop) { this.codigo_cfop = codigo_cfop; }
    public void setUsuario_vendedor(Usuario usuario_vendedor) { this.usuario_vendedor = usuario_vendedor; }
    public void setUsuario_desconto(Usuario usuario_desconto) { this.usuario_desconto = usuario_desconto; }
    public void setUnidade_medida(String unidade_medida) { this.unidade_medida = unidade_medida; }
    public void setString_ECF(String string_ECF) { this.string_ECF = string_ECF; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public void setPis_cst(String pis_cst) { this.pis_cst = pis_cst; }
    public void setCofins_cst(String cofins_cst) { this.cofins_cst = cofins_cst; }
    public String getCancelada() { return cancelada; }
    public void setCancelada(String cancelada) { this.cancelada = cancelada; }
    public String getNum_serie() { return num_serie; }
    public void setNum_serie(String num_serie) { this.num_serie = num_serie; }
    public BigDecimal getQuantidade() { return quantidade; }
    public void setQuantidade(BigDecimal quantidade) { this.quantidade = quantidade; }
    public BigDecimal getVlr_total() { return vlr_total; }
    public void setVlr_total(BigDecimal vlr_total) { this.vlr_total = vlr_total; }
    public BigDecimal getVlr_desconto() { return vlr_desconto; }
    public void setVlr_desconto(BigDecimal vlr_desconto) { this.vlr_desconto = vlr_desconto; }
    public BigDecimal getVlr_acrescimo() { return vlr_acrescimo; }
    public void setVlr_acrescimo(BigDecimal vlr_acrescimo) { this.vlr_acrescimo = vlr_acrescimo; }
    public BigDecimal getIcms_bc() { return icms_bc; }
    public void setIcms_bc(BigDecimal icms_bc) { this.icms_bc = icms_bc; }
    public BigDecimal getIcms_perc() { return icms_perc; }
    public void setIcms_perc(BigDecimal icms_perc) { this.icms_perc = icms_perc; }
    public BigDecimal getIcms_vlr() { return icms_vlr; }
    public void setIcms_vlr(BigDecimal icms_vlr) { this.icms_vlr = icms_vlr; }
    public BigDecimal getPis_bc() { return pis_bc; }
    public void setPis_bc(BigDecimal pis_bc) { this.pis_bc = pis_bc; }
    public BigDecimal getPis_perc() { return pis_perc; }
    public void setPis_perc(BigDecimal pis_perc) { this.pis_perc = pis_perc; }
    public BigDecimal getPis_vlr() { return pis_vlr; }
    public void setPis_vlr(BigDecimal pis_vlr) { this.pis_vlr = pis_vlr; }
    public BigDecimal getCofins_bc() { return cofins_bc; }
    public void setCofins_bc(BigDecimal cofins_bc) { this.cofins_bc = cofins_bc; }
    public BigDecimal getCofins_perc() { return cofins_perc; }
    public void setCofins_perc(BigDecimal cofins_perc) { this.cofins_perc = cofins_perc; }
    public BigDecimal getCofins_vlr() { return cofins_vlr; }
    public void setCofins_vlr(BigDecimal cofins_vlr) { this.cofins_vlr = cofins_vlr; }
    public void setVlr_unitario(BigDecimal vlr_unitario) { this.vlr_unitario = vlr_unitario; }
    public void setVlr_unitario_subtotal(BigDecimal vlr_unitario_subtotal) { this.vlr_unitario_subtotal = vlr_unitario_subtotal; }
    public void setPreco_custo(BigDecimal preco_custo) { this.preco_custo = preco_custo; }
    public void setVlr_ajustado(BigDecimal vlr_ajustado) { this.vlr_ajustado = vlr_ajustado; }
    public void setIcms_pred(BigDecimal icms_pred) { this.icms_pred = icms_pred; }
    public void setFcp_bc(BigDecimal fcp_bc) { this.fcp_bc = fcp_bc; }
    public void setFcp_perc(BigDecimal fcp_perc) { this.fcp_perc = fcp_perc; }
    public void setFcp_vlr(BigDecimal fcp_vlr) { this.fcp_vlr = fcp_vlr; }
    public void setCst(CodigoSituacaoTribuaria cst) { this.cst = cst; }
    public void setCstSimplesNacional(CodigoCSTSimplesNacional cstSimplesNacional) { this.cstSimplesNacional = cstSimplesNacional; }
    /**
     * Returns the negation of the stored flag; there is no direct getter for isQuarto itself.
     */
    public boolean isNotQuarto() { return !isQuarto; }
    public void setIsQuarto(boolean isQuarto) { this.isQuarto = isQuarto; }
    public int getItem() { return item; }
    public int getCaixa() { return caixa; }
    public CFOP getCodigo_cfop() { return codigo_cfop; }
    public String getUnidade_medida() { return unidade_medida; }
    public BigDecimal getPreco_custo() { return preco_custo; }
    public CodigoSituacaoTribuaria getCst() { return cst; }
    public CodigoCSTSimplesNacional getCstSimplesNacional() { return cstSimplesNacional; }
    public String getPis_cst() { return pis_cst; }
    public String getCofins_cst() { return cofins_cst; }
    public String getObservacao() { return observacao; }
    public Usuario getUsuario_vendedor() { return usuario_vendedor; }
    public BigDecimal getVlr_unitario() { return vlr_unitario; }
}
