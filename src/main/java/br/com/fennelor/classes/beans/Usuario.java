/*
 * Mutable user record with a code, a name, a login and a list of permission strings.
 */
package br.com.fennelor.classes.beans;

import java.util.List;

public class Usuario {
    private int codigo;
    private String nome;
    private String login;
    /**
     * Permission names checked by Biblioteca.verificaPermissao. The setter stores the given list
     * itself, and a null list means no permission passes.
     */
    private List<String> permissoes;

    public int getCodigo() { return codigo; }
    public String getNome() { return nome; }
    public String getLogin() { return login; }
    public List<String> getPermissoes() { return permissoes; }
    public void setPermissoes(List<String> permissoes) { this.permissoes = permissoes; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setNome(String nome) { this.nome = nome; }
    public void setLogin(String login) { this.login = login; }
}
