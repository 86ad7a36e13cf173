/*
 * Mutable record of one NFC-e sale document. It links to the company, customer, city, users,
 * register, payment type and shift, and holds copies of the customer's data, fiscal identifiers
 * and status text. It also keeps BigDecimal totals for taxes, freight, discounts and each payment
 * medium. Everything flows through plain getters and setters, and nothing is computed or
 * cross-checked. Unset BigDecimal and object fields stay null while int fields stay 0, so readers
 * must guard each value they use.
 */
package br.com.fennelor.classes.beans;

import java.math.BigDecimal;

public class NFCE {
    /**
     * Own numeric key, left at 0 until setCodigo is called.
     */
    private int codigo;
    /**
     * Despite the codigo_ prefix, these fields hold whole objects, not keys; callers reach the key
     * through the object, for example getCodigo_empresa().getCodigo().
     */
    private Empresa codigo_empresa;
    private Cliente codigo_cliente;
    private CidadeIbge codigo_cidade_cliente;
    private Usuario codigo_usuario;
    /**
     * A separate Usuario for cancellation, so the issuing and cancelling users can differ; both
     * are null until set.
     */
    private Usuario codigo_usuario_cancelamento;
    private Caixa codigo_caixa;
    private TipoPagamento codigo_tipo_pagamento;
    private Turno turno;
    /**
     * Model, point-of-sale, operation and situation codes are free text, and no allowed set is
     * enforced here.
     */
    private String modelo_doc_fiscal;
    private String ponto_venda;
    private String operacao;
    private String codigo_situacao_doc_fiscal;
    /**
     * Series and number are Strings, so they keep any leading zeros and are compared as text, not
     * numerically.
     */
    private String serie_nfe;
    private String numero_nfe;
    /**
     * The access key is kept as text exactly as given; its length and check digit are not verified
     * here.
     */
    private String chave_nfe;
    /**
     * Dates and timestamps are Strings in whatever format the caller writes, so ordering or
     * arithmetic requires parsing first.
     */
    private String data_emissao;
    private String data_saida;
    /**
     * A snapshot of customer data held beside codigo_cliente. Setting the Cliente does not fill
     * these fields, and changing them does not touch the Cliente, so both must be set together.
     */
    private String nome_cliente;
    private String cpf_cliente;
    private String cnpj_cliente;
    private String endereco_cliente;
    private String numero_cliente;
    private String bairro_cliente;
    private String complemento_cliente;
    private String ie_cliente;
    private String data_hora_cadastro;
    /**
     * sync is a String flag whose values are chosen by callers; no boolean conversion happens
     * here.
     */
    private String sync;
    private String data_hora_cancelamento;
    private String motivo_cancelamento;
    /**
     * motivo, status and protocolo hold response text and codes as given, and no rule links a
     * status to a protocol being present.
     */
    private String motivo;
    private String status;
    private String protocolo;
    private String observacao;
    /**
     * The freight type is an int defaulting to 0, unlike the amounts below, which default to null.
     */
    private int tipo_frete;
    private BigDecimal valor_frete;
    private BigDecimal valor_seguro;
    /**
     * Tax bases and values are kept per tax with no check that a value equals its base times a
     * rate, so the caller must set both.
     */
    private BigDecimal icms_bc;
    private BigDecimal icms_vlr;
    private BigDecimal ipi_bc;
    private BigDecimal ipi_vlr;
    private BigDecimal pis_bc;
    private BigDecimal pis_vlr;
    private BigDecimal cofins_bc;
    private BigDecimal cofins_vlr;
    /**
     * valor_total is stored, not derived, and is not recalculated from discounts, expenses,
     * freight or taxes when those change.
     */
    private BigDecimal valor_total;
    private BigDecimal valor_descontos;
    private BigDecimal valor_despesas;
    /**
     * Change given and the per-medium amounts are independent fields, and nothing here makes
     * crediario, credito, debito, dinheiro and pix add up to the total. For example, a 100.00 sale
     * paid with 60.00 in dinheiro and 40.00 in pix needs each amount set separately.
     */
    private BigDecimal valor_troco;
    private BigDecimal valor_crediario;
    private BigDecimal valor_credito;
    private BigDecimal valor_debito;
    private BigDecimal valor_dinheiro;
    private BigDecimal valor_pix;
    /**
     * The tax total is stored as given; it is not computed here from item data or Ibpt rates.
     */
    private BigDecimal valor_tributos;

    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setCodigo_empresa(Empresa codigo_empresa) { this.codigo_empresa = codigo_empresa; }
    public void setCodigo_cliente(Cliente codigo_cliente) { this.codigo_cliente = codigo_cliente; }
    public void setCodigo_cidade_cliente(CidadeIbge codigo_cidade_cliente) { this.codigo_cidade_cliente = codigo_cidade_cliente; }
    public void setCodigo_usuario(Usuario codigo_usuario) { this.codigo_usuario = codigo_usuario; }
    public void setCodigo_usuario_cancelamento(Usuario codigo_usuario_cancelamento) { this.codigo_usuario_cancelamento = codigo_usuario_cancelamento; }
    public void setCodigo_caixa(Caixa codigo_caixa) { this.codigo_caixa = codigo_caixa; }
    /**
     * Getter and setter order is mixed, and each accessor reads or writes only its own field, with
     * no side effects.
     */
    public TipoPagamento getCodigo_tipo_pagamento() { return codigo_tipo_pagamento; }
    public void setCodigo_tipo_pagamento(TipoPagamento codigo_tipo_pagamento) { this.codigo_tipo_pagamento = codigo_tipo_pagamento; }
    public void setTurno(Turno turno) { this.turno = turno; }
    public void setModelo_doc_fiscal(String modelo_doc_fiscal) { this.modelo_doc_fiscal = modelo_doc_fiscal; }
    public void setPonto_venda(String ponto_venda) { this.ponto_venda = ponto_venda; }
    public void setOperacao(String operacao) { this.operacao = operacao; }
    public void setCodigo_situacao_doc_fiscal(String codigo_situacao_doc_fiscal) { this.codigo_situacao_doc_fiscal = codigo_situacao_doc_fiscal; }
    public void setSerie_nfe(String serie_nfe) { this.serie_nfe = serie_nfe; }
    public String getNumero_nfe() { return numero_nfe; }
    public void setNumero_nfe(String numero_nfe) { this.numero_nfe = numero_nfe; }
    public String getChave_nfe() { return chave_nfe; }
    public void setChave_nfe(String chave_nfe) { this.chave_nfe = chave_nfe; }
    public String getData_emissao() { return data_emissao; }
    public void setData_emissao(String data_emissao) { this.data_emissao = data_emissao; }
    public void setData_saida(String data_saida) { this.data_saida = data_saida; }
    public void setNome_cliente(String nome_cliente) { this.nome_cliente = nome_cliente; }
    public void setCpf_cliente(String cpf_cliente) { this.cpf_cliente = cpf_cliente; }
    public void setCnpj_cliente(String cnpj_cliente) { this.cnpj_cliente = cnpj_cliente; }
    public void setEndereco_cliente(String endereco_cliente) { this.endereco_cliente = endereco_cliente; }
    public void setNumero_cliente(String numero_cliente) { this.numero_cliente = numero_cliente; }
    public void setBairro_cliente(String bairro_cliente) { this.bairro_cliente = bairro_cliente; }
    public void setComplemento_cliente(String complemento_cliente) { this.complemento_cliente = complemento_cliente; }
    public void setIe_cliente(String ie_cliente) { this.ie_cliente = ie_cliente; }
    public void setData_hora_cadastro(String data_hora_cadastro) { this.data_hora_cadastro = data_hora_cadastro; }
    public void setSync(String sync) { this.sync = sync; }
    public void setData_hora_cancelamento(String data_hora_cancelamento) { this.data_hora_cancelamento = data_hora_cancelamento; }
    public void setMotivo_cancelamento(String motivo_cancelamento) { this.motivo_cancelamento = motivo_cancelamento; }
    public void setMotivo(String motivo) { this.motivo = motivo; }
    public void setStatus(String status) { this.status = status; }
    public String getProtocolo() { return protocolo; }
    public void setProtocolo(String protocolo) { this.protocolo = protocolo; }
    public String getObservacao() { return observacao; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public void setTipo_frete(int tipo_frete) { this.tipo_frete = tipo_frete; }
    public void setValor_frete(BigDecimal valor_frete) { this.valor_frete = valor_frete; }
    public void setValor_seguro(BigDecimal valor_seguro) { this.valor_seguro = valor_seguro; }
    public void setIcms_bc(BigDecimal icms_bc) { this.icms_bc = icms_bc; }
    public void setIcms_vlr(BigDecimal icms_vlr) { this.icms_vlr = icms_vlr; }
    public void setIpi_bc(BigDecimal ipi_bc) { this.ipi_bc = ipi_bc; }
    public void setIpi_vlr(BigDecimal ipi_vlr) { this.ipi_vlr = ipi_vlr; }
    public void setPis_bc(BigDecimal pis_bc) { this.pis_bc = pis_bc; }
    public void setPis_vlr(BigDecimal pis_vlr) { this.pis_vlr = pis_vlr; }
    public void setCofins_bc(BigDecimal cofins_bc) { this.cofins_bc = cofins_bc; }
    public void setCofins_vlr(BigDecimal cofins_vlr) { this.cofins_vlr = cofins_vlr; }
    public void setValor_total(BigDecimal valor_total) { this.valor_total = valor_total; }
    public void setValor_descontos(BigDecimal valor_descontos) { this.valor_descontos = valor_descontos; }
    public BigDecimal getValor_despesas() { return valor_despesas; }
    public void setValor_despesas(BigDecimal valor_despesas) { this.valor_despesas = valor_despesas; }
    public BigDecimal getValor_troco() { return valor_troco; }
    public void setValor_troco(BigDecimal valor_troco) { this.valor_troco = valor_troco; }
    public BigDecimal getValor_crediario() { return valor_crediario; }
    public void setValor_crediario(BigDecimal valor_crediario) { this.valor_crediario = valor_crediario; }
    public BigDecimal getValor_credito() { return valor_credito; }
    public void setValor_credito(BigDecimal valor_credito) { this.valor_credito = valor_credito; }
    public BigDecimal getValor_debito() { return valor_debito; }
    public void setValor_debito(BigDecimal valor_debito) { this.valor_debito = valor_debito; }
    public BigDecimal getValor_dinheiro() { return valor_dinheiro; }
    public void setValor_dinheiro(BigDecimal valor_dinheiro) { this.valor_dinheiro = valor_dinheiro; }
    public BigDecimal getValor_pix() { return valor_pix; }
    public void setValor_pix(BigDecimal valor_pix) { this.valor_pix = valor_pix; }
    public BigDecimal getValor_tributos() { return valor_tributos; }
    public void setValor_tributos(BigDecimal valor_tributos) { this.valor_tributos = valor_tributos; }
    /**
     * Object getters return the stored reference itself, so changes made through it are visible to
     * every holder of this NFCE.
     */
    public Empresa getCodigo_empresa() { return codigo_empresa; }
    public Cliente getCodigo_cliente() { return codigo_cliente; }
    public Usuario getCodigo_usuario() { return codigo_usuario; }
    public Caixa getCodigo_caixa() { return codigo_caixa; }
    public Turno getTurno() { return turno; }
    public String getModelo_doc_fiscal() { return modelo_doc_fiscal; }
    public String getPonto_venda() { return ponto_venda; }
    public String getSerie_nfe() { return serie_nfe; }
    public String getNome_cliente() { return nome_cliente; }
    public String getCpf_cliente() { return cpf_cliente; }
    public String getCnpj_cliente() { return cnpj_cliente; }
    public String getData_hora_cancelamento() { return data_hora_cancelamento; }
    public String getMotivo() { return motivo; }
    public String getStatus() { return status; }
    /**
     * BigDecimal getters return null when the setter was never called, so add a zero default
     * before summing; for example, getIcms_vlr() on a fresh NFCE is null.
     */
    public BigDecimal getIcms_bc() { return icms_bc; }
    public BigDecimal getIcms_vlr() { return icms_vlr; }
    public BigDecimal getPis_vlr() { return pis_vlr; }
    public BigDecimal getCofins_vlr() { return cofins_vlr; }
    public BigDecimal getValor_total() { return valor_total; }
    public BigDecimal getValor_descontos() { return valor_descontos; }
}
