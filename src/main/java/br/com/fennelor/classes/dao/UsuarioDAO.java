package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UsuarioDAO {

    private static final Logger logger = LogManager.getLogger(UsuarioDAO.class);

    /** Usuário pelo código, ou null se não existir. */
    public Usuario get(String codigo) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT codigo, nome, login FROM usuario WHERE codigo = ?")) {
            ps.setString(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                Usuario u = new Usuario();
                u.setCodigo(rs.getInt("codigo"));
                u.setNome(rs.getString("nome"));
                u.setLogin(rs.getString("login"));
                return u;
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar o usuário " + codigo, ex);
            return null;
        }
    }

    /** Usuário do login e senha informados, ou null se não conferirem. */
    public Usuario getPorLogin(String login, String senha) {
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT codigo FROM usuario WHERE login = ? AND senha = ?")) {
            ps.setString(1, login);
            ps.setString(2, senha);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? get(rs.getString(1)) : null;
            }
        } catch (Exception ex) {
            logger.error("Erro ao validar o login " + login, ex);
            return null;
        }
    }

    /** Códigos das permissões do usuário, como "3.3". */
    public List<String> getPermissoes(int codigo) {
        List<String> permissoes = new ArrayList<>();
        try (Connection con = ConexaoBancoCaixa.conexao();
                PreparedStatement ps = con.prepareStatement("SELECT permissao FROM usuario_permissao WHERE codigo_usuario = ?")) {
            ps.setInt(1, codigo);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    permissoes.add(rs.getString(1));
                }
            }
        } catch (Exception ex) {
            logger.error("Erro ao buscar as permissões do usuário " + codigo, ex);
        }
        return permissoes;
    }
}
