/*
 * Loads a cash register with its point of sale, company and company city in one joined query, then
 * builds the Caixa, PontoVenda and Empresa objects from that single row. The register number is
 * bound as a String parameter. DAO.buscar reads only the first row and returns null when no row
 * matches or the query fails, with the failure logged.
 */
package br.com.fennelor.classes.dao;

import br.com.fennelor.classes.beans.Caixa;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.PontoVenda;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Caixa com o seu ponto de venda e a empresa. */
public class CaixaDAO extends DAO {

    /** Caixa pelo número (openpdv.pdv), ou null se não existir. */
    public Caixa get(String numeroCaixa) {
        // Company and city columns get aliases such as e_codigo, ci_codigo, ci_nome and ci_uf,
        // because c.codigo, e.uf and the city columns would otherwise clash by name. mapPontoVenda
        // reads them by these aliases.
        String sql = "SELECT c.codigo, c.numero_caixa, pv.*, e.codigo AS e_codigo, e.nome_fantasia, e.razao_social, e.cnpj,"
                + " e.ie, e.rua, e.bairro, e.uf, e.ambiente, e.crt, ci.codigo AS ci_codigo, ci.nome AS ci_nome, ci.uf AS ci_uf"
                + " FROM caixa c JOIN ponto_venda pv ON pv.codigo_ponto_venda = c.codigo_ponto_venda"
                + " JOIN empresa e ON e.codigo = pv.codigo_empresa LEFT JOIN cidade_ibge ci ON ci.codigo = e.codigo_cidade"
                + " WHERE c.numero_caixa = ?";
        return buscar("Erro ao buscar o caixa " + numeroCaixa, sql, rs -> {
            Caixa caixa = new Caixa();
            caixa.setCodigo(rs.getInt("codigo"));
            caixa.setNumero_caixa(rs.getInt("numero_caixa"));
            caixa.setCodigo_ponto_venda(mapPontoVenda(rs));
            return caixa;
        }, numeroCaixa);
    }

    /**
     * Reads only the current row, so it must run inside the Leitor while the ResultSet is still
     * open.
     */
    private PontoVenda mapPontoVenda(ResultSet rs) throws SQLException {
        Empresa empresa = new Empresa();
        empresa.setCodigo(rs.getInt("e_codigo"));
        empresa.setNome_fantasia(rs.getString("nome_fantasia"));
        empresa.setRazao_social(rs.getString("razao_social"));
        empresa.setCnpj(rs.getString("cnpj"));
        empresa.setIe(rs.getString("ie"));
        empresa.setRua(rs.getString("rua"));
        empresa.setBairro(rs.getString("bairro"));
        empresa.setUf(rs.getString("uf"));
        empresa.setAmbiente(rs.getString("ambiente"));
        empresa.setCrt(rs.getString("crt"));
        // getInt gives 0 for a null ci_codigo, but mapCidade tests ci_nome for null. So when the
        // LEFT JOIN finds no city, the company gets a null city instead of a half-filled one.
        empresa.setCidadeIbge(ClienteDAO.mapCidade(rs.getInt("ci_codigo"), rs.getString("ci_nome"), rs.getString("ci_uf")));

        PontoVenda pv = new PontoVenda();
        // The point-of-sale columns come from pv.* and are read by their own unaliased names.
        pv.setCodigo_ponto_venda(rs.getInt("codigo_ponto_venda"));
        pv.setTipo_tef(rs.getInt("tipo_tef"));
        pv.setCodigo_empresa(empresa);
        pv.setValor_venda_indent_cliente(rs.getBigDecimal("valor_venda_indent_cliente"));
        pv.setPermite_contingencia_automatica(rs.getString("permite_contingencia_automatica"));
        pv.setMensagem_cupom_fiscal(rs.getString("mensagem_cupom_fiscal"));
        pv.setHost_servidor(rs.getString("host_servidor"));
        pv.setCaminho_banco(rs.getString("caminho_banco"));
        return pv;
    }
}
