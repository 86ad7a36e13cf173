/*
 * Wraps one Produto reference that is fixed at construction and exposed only through a getter,
 * with no setter.
 */
package br.com.fennelor.classes.beans;

public class ProdutoInsumo {
    private Produto codigo_produto_insumo;

    public ProdutoInsumo(Produto codigo_produto_insumo) {
        this.codigo_produto_insumo = codigo_produto_insumo;
    }

    public Produto getCodigo_produto_insumo() { return codigo_produto_insumo; }
}
