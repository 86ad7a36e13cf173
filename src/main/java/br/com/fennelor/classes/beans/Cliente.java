/*
 * Customer record with free-form text fields for identity, address and notes, plus a CidadeIbge
 * reference for the city. Every field has a plain getter and setter, so callers fill it step by
 * step. Nothing checks consistency, for example between tipo and whether cpf or cnpj is filled.
 */
package br.com.fennelor.classes.beans;

public class Cliente {
    private int codigo;
    private String nome;
    /**
     * cpf and cnpj are separate nullable Strings, and the class does not require exactly one of
     * them, so readers must handle both being null.
     */
    private String cpf;
    private String cnpj;
    private String tipo;
    private String endereco;
    /**
     * The street number is kept as a String, so values with letters, or empty text, pass through
     * unchanged.
     */
    private String numero;
    private String bairro;
    private String complemento;
    private String ie;
    private String observacao;
    private CidadeIbge cidadeIbge;

    public int getCodigo() { return codigo; }
    public String getNome() { return nome; }
    public String getCpf() { return cpf; }
    public String getCnpj() { return cnpj; }
    public String getTipo() { return tipo; }
    public String getEndereco() { return endereco; }
    public String getNumero() { return numero; }
    public String getBairro() { return bairro; }
    public String getComplemento() { return complemento; }
    public String getIe() { return ie; }
    public String getObservacao() { return observacao; }
    public CidadeIbge getCidadeIbge() { return cidadeIbge; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setNome(String nome) { this.nome = nome; }
    public void setCpf(String cpf) { this.cpf = cpf; }
    public void setCnpj(String cnpj) { this.cnpj = cnpj; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public void setEndereco(String endereco) { this.endereco = endereco; }
    public void setNumero(String numero) { this.numero = numero; }
    public void setBairro(String bairro) { this.bairro = bairro; }
    public void setComplemento(String complemento) { this.complemento = complemento; }
    public void setIe(String ie) { this.ie = ie; }
    public void setObservacao(String observacao) { this.observacao = observacao; }
    public void setCidadeIbge(CidadeIbge cidadeIbge) { this.cidadeIbge = cidadeIbge; }
}
