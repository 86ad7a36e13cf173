/*
 * Mutable pair of text values, serie and sequencia, both kept as strings and null until set.
 */
package br.com.fennelor.classes.beans;

public class Serie {
    private String serie;
    private String sequencia;

    public String getSerie() { return serie; }
    public String getSequencia() { return sequencia; }
    public void setSerie(String serie) { this.serie = serie; }
    public void setSequencia(String sequencia) { this.sequencia = sequencia; }
}
