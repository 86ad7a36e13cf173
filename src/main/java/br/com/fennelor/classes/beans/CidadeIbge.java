/*
 * City bean pairing a name and an int code with its Uf object; all fields are plain mutable values
 * with no validation.
 */
package br.com.fennelor.classes.beans;

public class CidadeIbge {
    private String nome;
    private Uf uf;
    private int codigo;

    public String getNome() { return nome; }
    public Uf getUf() { return uf; }
    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setNome(String nome) { this.nome = nome; }
    public void setUf(Uf uf) { this.uf = uf; }
}
