/*
 * Reads configuration values by key from the ajuste table through DAO.buscar.
 */
package br.com.fennelor.classes.dao;

/** Configurações do caixa (chaves op.*). */
public class AjusteDAO extends DAO {

    /** Valor da configuração, ou null se ela não existir. */
    public String getStringValue(String chave) {
        return buscar("Erro ao ler a configuração " + chave, "SELECT valor FROM ajuste WHERE chave = ?", rs -> rs.getString(1), chave);
    }

    public boolean getBooleanValue(String chave) {
        // parseBoolean is true only for "true" in any letter case. A missing key or a read error
        // gives null, and so false.
        return Boolean.parseBoolean(getStringValue(chave));
    }
}
