package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.ProdutoImagem;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProdutoImagemDAO {

    private static final Logger logger = LogManager.getLogger(ProdutoImagemDAO.class);

    /** Imagem do produto, ou null se ele não tiver. */
    public ProdutoImagem getImagemPorIDProduto(int codigoProduto) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT imagem FROM produto_imagem WHERE codigo_produto = ?")) {
            ps.setInt(1, codigoProduto);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new ProdutoImagem(rs.getBytes("imagem")) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar a imagem do produto " + codigoProduto, ex);
            return null;
        }
    }
}
