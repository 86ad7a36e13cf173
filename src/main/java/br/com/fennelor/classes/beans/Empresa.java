/*
 * Issuing-company bean with legal names, tax identifiers, address, environment and tax-regime
 * fields, plus a CidadeIbge reference.
 */
package br.com.fennelor.classes.beans;

public class Empresa {
    private int codigo;
    private String nome_fantasia;
    private String razao_social;
    /**
     * cnpj and ie are kept as text, so leading zeros and punctuation survive exactly as set.
     */
    private String cnpj;
    private String ie;
    private String rua;
    private String bairro;
    /**
     * uf is a String here, while the city's own Uf object also carries a state, and nothing keeps
     * the two in step.
     */
    private String uf;
    /**
     * ambiente and crt are Strings holding codes chosen by callers, and no range is enforced.
     */
    private String ambiente;
    private String crt;
    private CidadeIbge cidadeIbge;

    public int getCodigo() { return codigo; }
    public String getNome_fantasia() { return nome_fantasia; }
    public String getRazao_social() { return razao_social; }
    public String getCnpj() { return cnpj; }
    public String getIe() { return ie; }
    public String getRua() { return rua; }
    public String getBairro() { return bairro; }
    public String getUf() { return uf; }
    public String getAmbiente() { return ambiente; }
    public String getCrt() { return crt; }
    public CidadeIbge getCidadeIbge() { return cidadeIbge; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setNome_fantasia(String nome_fantasia) { this.nome_fantasia = nome_fantasia; }
    public void setRazao_social(String razao_social) { this.razao_social = razao_social; }
    public void setCnpj(String cnpj) { this.cnpj = cnpj; }
    public void setIe(String ie) { this.ie = ie; }
    public void setRua(String rua) { this.rua = rua; }
    public void setBairro(String bairro) { this.bairro = bairro; }
    public void setUf(String uf) { this.uf = uf; }
    public void setAmbiente(String ambiente) { this.ambiente = ambiente; }
    public void setCrt(String crt) { this.crt = crt; }
    public void setCidadeIbge(CidadeIbge cidadeIbge) { this.cidadeIbge = cidadeIbge; }
}
