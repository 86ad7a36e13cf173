/*
 * Mutable record that ties one payment to a sale. It holds the NFCE operation, the payment type,
 * the card administrator, company and user, the amounts, the issue and due dates, and
 * card-transaction details such as network name, authorization and installment count. Every field
 * is written through a setter and starts at Java defaults: null for objects, 0 for ints and false
 * for the flag. Nothing here checks the fields against each other, so valor, valor_troco and
 * valor_acrescimo_financeiro can hold any combination the caller sets.
 */
package br.com.fennelor.classes.beans.financeiro;

import br.com.fennelor.classes.beans.AdministradoraCartao;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.NFCE;
import br.com.fennelor.classes.beans.TipoPagamento;
import br.com.fennelor.classes.beans.Usuario;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/** Registro financeiro de uma forma de pagamento de uma venda do PDV. */
public class FinalizadorOperacaoPDV {
    /**
     * The sale this payment belongs to, held as the NFCE object rather than as a numeric key.
     */
    private NFCE codigo_operacao;
    private TipoPagamento codigo_tipo_doc_financeiro;
    private AdministradoraCartao codigo_operadora_cartao;
    /**
     * Boxed Integer, unlike the other codes, so it can stay null when no value is given, while the
     * int codes default to 0 instead.
     */
    private Integer codigo_credenciadora;
    private int codigo_finalizador;
    private int tef_tipo_transacao;
    private int tef_tipo_financiamento;
    private int codigo_devolucao_venda;
    private int parcela;
    private int tef_parcelas;
    private Empresa codigo_empresa;
    private Usuario codigo_usuario;
    /**
     * The amounts are BigDecimal and start as null, not zero.
     * BibliotecaBigDecimal.getBigDecimalOrZero can turn a null into zero before arithmetic.
     */
    private BigDecimal valor;
    private BigDecimal valor_acrescimo_financeiro;
    private BigDecimal valor_troco;
    private String documento;
    private String tef_nome_rede;
    private String tef_autorizacao;
    /**
     * Both dates are LocalDateTime and start as null, and nothing here orders data_vencimento
     * against data_emissao.
     */
    private LocalDateTime data_vencimento;
    private LocalDateTime data_emissao;
    /**
     * Stays false unless the setter is called.
     */
    private boolean devolucao_offline;

    /**
     * The setters store the references passed in, so a later change to the NFCE, Empresa or
     * Usuario object shows through this record.
     */
    public void setCodigo_operacao(NFCE codigo_operacao) { this.codigo_operacao = codigo_operacao; }
    public void setCodigo_tipo_doc_financeiro(TipoPagamento codigo_tipo_doc_financeiro) { this.codigo_tipo_doc_financeiro = codigo_tipo_doc_financeiro; }
    public void setCodigo_operadora_cartao(AdministradoraCartao codigo_operadora_cartao) { this.codigo_operadora_cartao = codigo_operadora_cartao; }
    public void setCodigo_credenciadora(Integer codigo_credenciadora) { this.codigo_credenciadora = codigo_credenciadora; }
    public void setCodigo_finalizador(int codigo_finalizador) { this.codigo_finalizador = codigo_finalizador; }
    public void setTef_tipo_transacao(int tef_tipo_transacao) { this.tef_tipo_transacao = tef_tipo_transacao; }
    public void setTef_tipo_financiamento(int tef_tipo_financiamento) { this.tef_tipo_financiamento = tef_tipo_financiamento; }
    public void setCodigo_devolucao_venda(int codigo_devolucao_venda) { this.codigo_devolucao_venda = codigo_devolucao_venda; }
    public void setParcela(int parcela) { this.parcela = parcela; }
    public void setTef_parcelas(int tef_parcelas) { this.tef_parcelas = tef_parcelas; }
    public void setCodigo_empresa(Empresa codigo_empresa) { this.codigo_empresa = codigo_empresa; }
    public void setCodigo_usuario(Usuario codigo_usuario) { this.codigo_usuario = codigo_usuario; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
    public void setValor_acrescimo_financeiro(BigDecimal valor_acrescimo_financeiro) { this.valor_acrescimo_financeiro = valor_acrescimo_financeiro; }
    public void setValor_troco(BigDecimal valor_troco) { this.valor_troco = valor_troco; }
    public void setDocumento(String documento) { this.documento = documento; }
    public void setTef_nome_rede(String tef_nome_rede) { this.tef_nome_rede = tef_nome_rede; }
    public void setTef_autorizacao(String tef_autorizacao) { this.tef_autorizacao = tef_autorizacao; }
    public void setData_vencimento(LocalDateTime data_vencimento) { this.data_vencimento = data_vencimento; }
    public void setData_emissao(LocalDateTime data_emissao) { this.data_emissao = data_emissao; }
    public void setDevolucao_offline(boolean devolucao_offline) { this.devolucao_offline = devolucao_offline; }
    /**
     * The getters return the stored references and values as they are, which is null or 0 for
     * anything never set.
     */
    public NFCE getCodigo_operacao() { return codigo_operacao; }
    public TipoPagamento getCodigo_tipo_doc_financeiro() { return codigo_tipo_doc_financeiro; }
    public int getCodigo_finalizador() { return codigo_finalizador; }
    public Empresa getCodigo_empresa() { return codigo_empresa; }
    public Usuario getCodigo_usuario() { return codigo_usuario; }
    public BigDecimal getValor() { return valor; }
    public BigDecimal getValor_acrescimo_financeiro() { return valor_acrescimo_financeiro; }
    public BigDecimal getValor_troco() { return valor_troco; }
    public String getDocumento() { return documento; }
    public String getTef_nome_rede() { return tef_nome_rede; }
    public String getTef_autorizacao() { return tef_autorizacao; }
    public int getParcela() { return parcela; }
    public LocalDateTime getData_emissao() { return data_emissao; }
}
