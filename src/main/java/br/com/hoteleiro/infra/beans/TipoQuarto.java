/*
 * A room category with its nightly price, read by QuartoDAO.lerTipoQuarto for both room and type
 * queries.
 */
package br.com.hoteleiro.infra.beans;

import java.math.BigDecimal;

public class TipoQuarto {
    private int codigo;
    private String nome;
    private String descricao;
    /**
     * ReservaGUI uses it as the default value and multiplies it by the nights; when null, the
     * recomputation is skipped.
     */
    private BigDecimal valor_diaria;

    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public BigDecimal getValor_diaria() { return valor_diaria; }
    public void setValor_diaria(BigDecimal valor_diaria) { this.valor_diaria = valor_diaria; }
}
