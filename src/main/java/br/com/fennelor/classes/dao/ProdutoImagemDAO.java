/*
 * Loads a product's image from produto_imagem as raw bytes into a ProdutoImagem, passing the bytes
 * on without decoding.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.ProdutoImagem;

public class ProdutoImagemDAO extends DAO {

    /** Imagem do produto, ou null se ele não tiver. */
    public ProdutoImagem getImagemPorIDProduto(int codigoProduto) {
        return buscar("Erro ao buscar a imagem do produto " + codigoProduto, "SELECT imagem FROM produto_imagem WHERE codigo_produto = ?",
                rs -> new ProdutoImagem(rs.getBytes("imagem")), codigoProduto);
    }
}
