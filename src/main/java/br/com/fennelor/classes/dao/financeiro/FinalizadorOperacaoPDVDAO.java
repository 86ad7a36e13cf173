package br.com.fennelor.classes.dao.financeiro;

import br.com.fennelor.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Registros financeiros das formas de pagamento de cada venda. */
public class FinalizadorOperacaoPDVDAO {

    private static final Logger logger = LogManager.getLogger(FinalizadorOperacaoPDVDAO.class);

    public boolean inserir(FinalizadorOperacaoPDV f) {
        String sql = "INSERT INTO finalizador_operacao_pdv (codigo_operacao, codigo_tipo_doc_financeiro, codigo_finalizador,"
                + " codigo_empresa, codigo_usuario, valor, valor_acrescimo_financeiro, valor_troco, documento, tef_nome_rede,"
                + " tef_autorizacao, parcela, data_emissao) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (Connection con = ConexaoBancoCaixa.conexao(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, f.getCodigo_operacao().getCodigo());
            if (f.getCodigo_tipo_doc_financeiro() == null) {
                ps.setNull(2, Types.INTEGER);
            } else {
                ps.setInt(2, f.getCodigo_tipo_doc_financeiro().getCodigo());
            }
            ps.setInt(3, f.getCodigo_finalizador());
            ps.setInt(4, f.getCodigo_empresa().getCodigo());
            ps.setInt(5, f.getCodigo_usuario().getCodigo());
            ps.setBigDecimal(6, f.getValor());
            ps.setBigDecimal(7, f.getValor_acrescimo_financeiro());
            ps.setBigDecimal(8, f.getValor_troco());
            ps.setString(9, f.getDocumento());
            ps.setString(10, f.getTef_nome_rede());
            ps.setString(11, f.getTef_autorizacao());
            ps.setInt(12, f.getParcela());
            ps.setTimestamp(13, f.getData_emissao() == null ? null : Timestamp.valueOf(f.getData_emissao()));
            return ps.executeUpdate() > 0;
        } catch (Exception ex) {
            logger.error("Erro ao registrar a finalizadora da operação", ex);
            return false;
        }
    }
}
