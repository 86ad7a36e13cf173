/*
 * Point-of-sale configuration: its number, TEF type, owning Empresa, a sale-value threshold, a
 * contingency flag, a receipt message, and the server host and database path. It has plain getters
 * and setters only; int fields default to 0 and the rest to null.
 */
package br.com.fennelor.classes.beans;

import java.math.BigDecimal;

public class PontoVenda {
    private int codigo_ponto_venda;
    private int tipo_tef;
    private Empresa codigo_empresa;
    /**
     * The amount is stored as a BigDecimal and compared by callers, not interpreted by this class,
     * and a null value means it was never set.
     */
    private BigDecimal valor_venda_indent_cliente;
    /**
     * Contingency permission is a String flag, not a boolean, so callers compare its text.
     */
    private String permite_contingencia_automatica;
    private String mensagem_cupom_fiscal;
    /**
     * Host and database path are free text with no format check.
     */
    private String host_servidor;
    private String caminho_banco;

    public int getCodigo_ponto_venda() { return codigo_ponto_venda; }
    public int getTipo_tef() { return tipo_tef; }
    public Empresa getCodigo_empresa() { return codigo_empresa; }
    public BigDecimal getValor_venda_indent_cliente() { return valor_venda_indent_cliente; }
    public String getPermite_contingencia_automatica() { return permite_contingencia_automatica; }
    public String getMensagem_cupom_fiscal() { return mensagem_cupom_fiscal; }
    public String getHost_servidor() { return host_servidor; }
    public String getCaminho_banco() { return caminho_banco; }
    public void setCodigo_ponto_venda(int codigo_ponto_venda) { this.codigo_ponto_venda = codigo_ponto_venda; }
    public void setTipo_tef(int tipo_tef) { this.tipo_tef = tipo_tef; }
    public void setCodigo_empresa(Empresa codigo_empresa) { this.codigo_empresa = codigo_empresa; }
    public void setValor_venda_indent_cliente(BigDecimal valor_venda_indent_cliente) { this.valor_venda_indent_cliente = valor_venda_indent_cliente; }
    public void setPermite_contingencia_automatica(String permite_contingencia_automatica) { this.permite_contingencia_automatica = permite_contingencia_automatica; }
    public void setMensagem_cupom_fiscal(String mensagem_cupom_fiscal) { this.mensagem_cupom_fiscal = mensagem_cupom_fiscal; }
    public void setHost_servidor(String host_servidor) { this.host_servidor = host_servidor; }
    public void setCaminho_banco(String caminho_banco) { this.caminho_banco = caminho_banco; }
}
