/*
 * Inserts one payment record of a sale into finalizador_operacao_pdv, binding thirteen values in
 * column order.
 */
package br.com.fennelor.classes.dao.financeiro;

import br.com.fennelor.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.fennelor.classes.dao.DAO;
import java.sql.Timestamp;

/** Registros financeiros das formas de pagamento de cada venda. */
public class FinalizadorOperacaoPDVDAO extends DAO {

    public boolean inserir(FinalizadorOperacaoPDV f) {
        // Operation, company and user are dereferenced, so they must be present. The document type
        // and issue date may be null and are then stored as NULL; a present date is converted
        // through Timestamp.valueOf. Amounts, TEF data and parcela go in as given.
        return executar("Erro ao registrar a finalizadora da operação", "INSERT INTO finalizador_operacao_pdv (codigo_operacao, codigo_tipo_doc_financeiro, codigo_finalizador,"
                + " codigo_empresa, codigo_usuario, valor, valor_acrescimo_financeiro, valor_troco, documento, tef_nome_rede,"
                + " tef_autorizacao, parcela, data_emissao) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", f.getCodigo_operacao().getCodigo(),
                f.getCodigo_tipo_doc_financeiro() == null ? null : f.getCodigo_tipo_doc_financeiro().getCodigo(), f.getCodigo_finalizador(),
                f.getCodigo_empresa().getCodigo(), f.getCodigo_usuario().getCodigo(), f.getValor(), f.getValor_acrescimo_financeiro(), f.getValor_troco(),
                f.getDocumento(), f.getTef_nome_rede(), f.getTef_autorizacao(), f.getParcela(),
                f.getData_emissao() == null ? null : Timestamp.valueOf(f.getData_emissao()));
    }
}
