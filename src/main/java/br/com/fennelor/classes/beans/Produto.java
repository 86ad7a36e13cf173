/*
 * Product catalogue bean holding a description, status, prices, stock balance, tax rates and the
 * codes needed to tax a sale: CFOP, NCM, unit, ICMS CST, Simples Nacional CST and PIS/COFINS
 * situations. Fields are set one by one through setters and read back unchanged, and nothing is
 * derived or validated.
 */
package br.com.fennelor.classes.beans;

import br.com.fennelor.classes.beans.enums.CodigoCSTSimplesNacional;
import br.com.fennelor.classes.beans.enums.CodigoSituacaoTribuaria;
import java.math.BigDecimal;

public class Produto {
    private int codigo;
    private String descricao;
    /**
     * situacao is free text, and the class does not decide what counts as active.
     */
    private String situacao;
    /**
     * Sale and purchase prices are independent, and no margin or minimum is enforced.
     */
    private BigDecimal preco_venda;
    private BigDecimal preco_compra;
    /**
     * saldo is only stored, not decremented here when items are sold, and negative values are
     * accepted.
     */
    private BigDecimal saldo;
    /**
     * Rates are stored as given. Applying them happens outside this class; for example, 18 on
     * 50.00 gives 9.00 if read as a percentage.
     */
    private BigDecimal aliquota_percentual;
    private BigDecimal pis_percentual;
    private BigDecimal cofins_percentual;
    /**
     * cfop holds a CFOP object whose no-argument constructor yields code 0, so a zero code and a
     * null object are different cases.
     */
    private CFOP cfop;
    /**
     * The NCM is a String, which keeps leading zeros that an int would drop.
     */
    private String ncm;
    private UnidadeMedida unidade;
    /**
     * Both tax-situation enums can be set together, and the choice between the regular and Simples
     * Nacional codes is left to callers.
     */
    private CodigoSituacaoTribuaria codigo_situacao_tributaria;
    private CodigoCSTSimplesNacional codigo_CST_simples_nacional;
    private SituacaoPisCofins codigo_situacao_pis;
    private SituacaoPisCofins codigo_situacao_cofins;

    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public String getSituacao() { return situacao; }
    public BigDecimal getPreco_venda() { return preco_venda; }
    public void setPreco_venda(BigDecimal preco_venda) { this.preco_venda = preco_venda; }
    public BigDecimal getPreco_compra() { return preco_compra; }
    public BigDecimal getSaldo() { return saldo; }
    public BigDecimal getAliquota_percentual() { return aliquota_percentual; }
    public BigDecimal getPis_percentual() { return pis_percentual; }
    public BigDecimal getCofins_percentual() { return cofins_percentual; }
    public CFOP getCfop() { return cfop; }
    public String getNcm() { return ncm; }
    public void setNcm(String ncm) { this.ncm = ncm; }
    public void setUnidade(UnidadeMedida unidade) { this.unidade = unidade; }
    public CodigoSituacaoTribuaria getCodigo_situacao_tributaria() { return codigo_situacao_tributaria; }
    public CodigoCSTSimplesNacional getCodigo_CST_simples_nacional() { return codigo_CST_simples_nacional; }
    public SituacaoPisCofins getCodigo_situacao_pis() { return codigo_situacao_pis; }
    public SituacaoPisCofins getCodigo_situacao_cofins() { return codigo_situacao_cofins; }
    public void setSituacao(String situacao) { this.situacao = situacao; }
    public void setPreco_compra(BigDecimal preco_compra) { this.preco_compra = preco_compra; }
    public void setSaldo(BigDecimal saldo) { this.saldo = saldo; }
    public void setAliquota_percentual(BigDecimal aliquota_percentual) { this.aliquota_percentual = aliquota_percentual; }
    public void setPis_percentual(BigDecimal pis_percentual) { this.pis_percentual = pis_percentual; }
    public void setCofins_percentual(BigDecimal cofins_percentual) { this.cofins_percentual = cofins_percentual; }
    public void setCfop(CFOP cfop) { this.cfop = cfop; }
    public void setCodigo_situacao_tributaria(CodigoSituacaoTribuaria codigo_situacao_tributaria) { this.codigo_situacao_tributaria = codigo_situacao_tributaria; }
    public void setCodigo_CST_simples_nacional(CodigoCSTSimplesNacional codigo_CST_simples_nacional) { this.codigo_CST_simples_nacional = codigo_CST_simples_nacional; }
    public void setCodigo_situacao_pis(SituacaoPisCofins codigo_situacao_pis) { this.codigo_situacao_pis = codigo_situacao_pis; }
    public void setCodigo_situacao_cofins(SituacaoPisCofins codigo_situacao_cofins) { this.codigo_situacao_cofins = codigo_situacao_cofins; }
}
