/*
 * Reads and inserts clients. Both lookups share SELECT, which joins the optional city, and map
 * turns each row into a Cliente. map and mapCidade are package-level statics, so CaixaDAO reuses
 * the city mapping for the company.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.CidadeIbge;
import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.Uf;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClienteDAO extends DAO {

    /**
     * The ci_* aliases keep the city's codigo and uf apart from the client's own columns read
     * through c.*.
     */
    static final String SELECT = "SELECT c.*, ci.codigo AS ci_codigo, ci.nome AS ci_nome, ci.uf AS ci_uf"
            + " FROM cliente c LEFT JOIN cidade_ibge ci ON ci.codigo = c.codigo_cidade";

    /** Cliente pelo código, ou null se não existir. */
    public Cliente getClientePorID(int codigo) {
        return buscar("Erro ao buscar o cliente " + codigo, SELECT + " WHERE c.codigo = ?", ClienteDAO::map, codigo);
    }

    /** Cliente pelo CPF ou CNPJ, só dígitos, ou null se não existir. */
    public Cliente getClientePorCpfCnpj(String documento) {
        // The same document is bound twice so that one value matches either column. When several
        // rows match, buscar returns only the first.
        return buscar("Erro ao buscar o cliente " + documento, SELECT + " WHERE c.cpf = ? OR c.cnpj = ?", ClienteDAO::map, documento, documento);
    }

    public boolean inserir(Cliente c) {
        // Writes only name, CPF, CNPJ and type, so the other fields stay null in the row. Returns
        // false when no row is affected or the insert fails, with the error logged.
        return executar("Erro ao gravar o cliente " + c.getNome(), "INSERT INTO cliente (nome, cpf, cnpj, tipo) VALUES (?, ?, ?, ?)",
                c.getNome(), c.getCpf(), c.getCnpj(), c.getTipo());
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
        // The name decides whether a city exists. With no joined row every ci_* column is null,
        // and getInt would already have turned the code into 0.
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
