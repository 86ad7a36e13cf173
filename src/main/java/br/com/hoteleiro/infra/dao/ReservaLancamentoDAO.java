/*
 * Records which NFCE sales belong to a reserva and reads back the items of those sales. The read
 * joins nfce_item to reserva_lancamento and resolves each item's barcode through CodigoBarrasDAO,
 * one extra lookup per row.
 */
package br.com.hoteleiro.infra.dao;

import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.dao.CodigoBarrasDAO;
import br.com.fennelor.classes.dao.DAO;
import br.com.hoteleiro.infra.beans.ReservaLancamento;
import java.util.List;

public class ReservaLancamentoDAO extends DAO {

    public boolean inserir(ReservaLancamento lancamento) {
        // Both linked objects must be set; only their codes are stored.
        return executar(null, "INSERT INTO reserva_lancamento (codigo_reserva, codigo_nfce) VALUES (?, ?)",
                lancamento.getCodigo_reserva().getCodigo(), lancamento.getCodigo_nfce().getCodigo());
    }

    /**
     * Os itens não cancelados das vendas lançadas na reserva, com código, quantidade gravada (já
     * multiplicada) e o código de barras com seu produto.
     */
    public List<NFCE_ITEM> getItensFromReserva(int codigoReserva) {
        // One CodigoBarrasDAO is shared by every row of the result.
        CodigoBarrasDAO codigoBarrasDAO = new CodigoBarrasDAO();
        // The join uses the item column codigo_nfe against the link's codigo_nfce; items with
        // cancelada other than N are left out.
        return consultar(null, "SELECT i.codigo, i.quantidade, i.codigo_barras FROM nfce_item i "
                + "JOIN reserva_lancamento l ON l.codigo_nfce = i.codigo_nfe WHERE l.codigo_reserva = ? AND i.cancelada = 'N' ORDER BY i.codigo", rs -> {
                    NFCE_ITEM item = new NFCE_ITEM();
                    item.setCodigo(rs.getInt("codigo"));
                    item.setQuantidade(rs.getBigDecimal("quantidade"));
                    item.setCodigoBarras(codigoBarrasDAO.getCodigoBarrasPorCodigoBarras(rs.getString("codigo_barras")));
                    return item;
                }, codigoReserva);
    }
}
