/*
 * Mutable holder of a single state abbreviation string, null until set.
 */
package br.com.fennelor.classes.beans;

public class Uf {
    private String uf;

    public String getUf() { return uf; }
    public void setUf(String uf) { this.uf = uf; }
}
