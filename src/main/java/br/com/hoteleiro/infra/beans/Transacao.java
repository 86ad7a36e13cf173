/*
 * One payment made against a reserva at a point of sale, with its moment, payment type and amount.
 * TransacaoDAO writes it as one row, reading only the code of each linked object.
 */
package br.com.hoteleiro.infra.beans;

import br.com.fennelor.classes.beans.PontoVenda;
import br.com.fennelor.classes.beans.TipoPagamento;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class Transacao {
    /**
     * TransacaoDAO reads getCodigo_ponto_venda() from this object, not getCodigo().
     */
    private PontoVenda codigo_ponto_venda;
    private Reserva codigo_reserva;
    private LocalDateTime data_transacao;
    /**
     * Only its getCodigo() is stored, in codigo_tipo_pagamento.
     */
    private TipoPagamento tipo_pagamento;
    /**
     * Stored as given; the sign is not checked here.
     */
    private BigDecimal valor;

    public PontoVenda getCodigo_ponto_venda() { return codigo_ponto_venda; }
    public void setCodigo_ponto_venda(PontoVenda codigo_ponto_venda) { this.codigo_ponto_venda = codigo_ponto_venda; }
    public Reserva getCodigo_reserva() { return codigo_reserva; }
    public void setCodigo_reserva(Reserva codigo_reserva) { this.codigo_reserva = codigo_reserva; }
    public LocalDateTime getData_transacao() { return data_transacao; }
    public void setData_transacao(LocalDateTime data_transacao) { this.data_transacao = data_transacao; }
    public TipoPagamento getTipo_pagamento() { return tipo_pagamento; }
    public void setTipo_pagamento(TipoPagamento tipo_pagamento) { this.tipo_pagamento = tipo_pagamento; }
    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }
}
