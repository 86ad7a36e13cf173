/*
 * Barcode bean linking a code string to a unit, a multiplier and the Produto it identifies.
 */
package br.com.fennelor.classes.beans;

public class CodigoBarras {
    private String codigo_barras;
    private String unidade_medida;
    private String multiplicador;
    private Produto produto;

    public CodigoBarras() {
    }

    /**
     * This is the only way to set the barcode, since no setter exists, so the no-argument
     * constructor leaves it null.
     */
    public CodigoBarras(String codigo_barras) {
        this.codigo_barras = codigo_barras;
    }

    public String getUnidade_medida() { return unidade_medida; }
    public String getMultiplicador() { return multiplicador; }
    public Produto getProduto() { return produto; }
    public String getCodigo_barras() { return codigo_barras; }
    public void setUnidade_medida(String unidade_medida) { this.unidade_medida = unidade_medida; }
    public void setMultiplicador(String multiplicador) { this.multiplicador = multiplicador; }
    public void setProduto(Produto produto) { this.produto = produto; }
}
