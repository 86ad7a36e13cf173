package br.com.hoteleiro.infra.dao;

import br.com.hoteleiro.infra.beans.TipoQuarto;
import java.util.List;

public class TipoQuartoDAO extends HoteleiroDAO {

    public List<TipoQuarto> listar() {
        return consultar("SELECT codigo AS codigo_tipo, nome, descricao, valor_diaria FROM tipo_quarto ORDER BY codigo", QuartoDAO::lerTipoQuarto);
    }
}
