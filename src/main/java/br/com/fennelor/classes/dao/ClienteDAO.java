package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CidadeIbge;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.Uf;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClienteDAO {

    private static final Logger logger = LogManager.getLogger(ClienteDAO.class);

    static final String SELECT = "SELECT c.*, ci.codigo AS ci_codigo, ci.nome AS ci_nome, ci.uf AS ci_uf"
            + " FROM cliente c LEFT JOIN cidade_ibge ci ON ci.codigo = c.codigo_cidade";

    /** Cliente pelo código, ou null se não existir. */
    public Cliente getClientePorID(int codigo) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement(SELECT + " WHERE c.codigo = ?")) {
            ps.setInt(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? map(rs) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o cliente " + codigo, ex);
            return null;
        }
    }

    /** Cliente pelo CPF ou CNPJ, só dígitos, ou null se não existir. */
    public Cliente getClientePorCpfCnpj(String documento) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement(SELECT + " WHERE c.cpf = ? OR c.cnpj = ?")) {
            ps.setString(1, documento);
            ps.setString(2, documento);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? map(rs) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o cliente " + documento, ex);
            return null;
        }
    }

    public boolean inserir(Cliente c) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("INSERT INTO cliente (nome, cpf, cnpj, tipo) VALUES (?, ?, ?, ?)")) {
            ps.setString(1, c.getNome());
            ps.setString(2, c.getCpf());
            ps.setString(3, c.getCnpj());
            ps.setString(4, c.getTipo());
            return ps.executeUpdate() == 1;
        } catch (Exception ex) {
            logger.error("Erro ao gravar o cliente " + c.getNome(), ex);
            return false;
        }
    }

    static Cliente map(ResultSet rs) throws SQLException {
        Cliente c = new Cliente();
        c.setCodigo(rs.getInt("codigo"));
        c.setNome(rs.getString("nome"));
        c.setCpf(rs.getString("cpf"));
        c.setCnpj(rs.getString("cnpj"));
        c.setTipo(rs.getString("tipo"));
        c.setEndereco(rs.getString("endereco"));
        c.setNumero(rs.getString("numero"));
        c.setBairro(rs.getString("bairro"));
        c.setComplemento(rs.getString("complemento"));
        c.setIe(rs.getString("ie"));
        c.setObservacao(rs.getString("observacao"));
        c.setCidadeIbge(mapCidade(rs.getInt("ci_codigo"), rs.getString("ci_nome"), rs.getString("ci_uf")));
        return c;
    }

    static CidadeIbge mapCidade(int codigo, String nome, String uf) {
        if (nome == null) {
            return null;
        }
        CidadeIbge cidade = new CidadeIbge();
        cidade.setCodigo(codigo);
        cidade.setNome(nome);
        Uf u = new Uf();
        u.setUf(uf);
        cidade.setUf(u);
        return cidade;
    }
}
