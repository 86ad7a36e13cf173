/*
 * Reads users by code, checks a login and password pair against the usuario table, and lists a
 * user's permission codes.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Usuario;
import java.util.List;

public class UsuarioDAO extends DAO {

    /** Usuário pelo código, ou null se não existir. */
    public Usuario get(String codigo) {
        return buscar("Erro ao buscar o usuário " + codigo, "SELECT codigo, nome, login FROM usuario WHERE codigo = ?", rs -> {
            Usuario u = new Usuario();
            u.setCodigo(rs.getInt("codigo"));
            u.setNome(rs.getString("nome"));
            u.setLogin(rs.getString("login"));
            return u;
        }, codigo);
    }

    /** Usuário do login e senha informados, ou null se não conferirem. */
    public Usuario getPorLogin(String login, String senha) {
        // Only the code is read here. Each match is then loaded through get, a second query, so
        // the returned user carries code, name and login.
        return buscar("Erro ao validar o login " + login, "SELECT codigo FROM usuario WHERE login = ? AND senha = ?", rs -> get(rs.getString(1)), login, senha);
    }

    /** Códigos das permissões do usuário, como "3.3". */
    public List<String> getPermissoes(int codigo) {
        // Each row gives one permission string, in the order the database returns them.
        return consultar("Erro ao buscar as permissões do usuário " + codigo, "SELECT permissao FROM usuario_permissao WHERE codigo_usuario = ?",
                rs -> rs.getString(1), codigo);
    }
}
