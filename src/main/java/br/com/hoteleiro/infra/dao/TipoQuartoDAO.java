/*
 * Lists every room type ordered by codigo.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.TipoQuarto;
import java.util.List;

public class TipoQuartoDAO extends DAO {

    public List<TipoQuarto> listar() {
        // Aliasing codigo to codigo_tipo lets QuartoDAO.lerTipoQuarto read this row like the
        // joined room query.
        return consultar(null, "SELECT codigo AS codigo_tipo, nome, descricao, valor_diaria FROM tipo_quarto ORDER BY codigo", QuartoDAO::lerTipoQuarto);
    }
}
