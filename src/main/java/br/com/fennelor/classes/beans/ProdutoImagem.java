/*
 * Holds an image as a byte array, set once through the constructor.
 */
package br.com.fennelor.classes.beans;

public class ProdutoImagem {
    private byte[] imagem;

    public ProdutoImagem(byte[] imagem) {
        this.imagem = imagem;
    }

    public byte[] getImagem() { return imagem; }
}
