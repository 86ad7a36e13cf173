package br.com.fennelor.classes.utils;

import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.InfoFiscal;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.PontoVenda;
import br.com.fennelor.classes.exceptions.NFCeException;
import br.com.nfe.envinfe.TEnviNFe;
import java.util.ArrayList;
import java.util.List;

/** Monta o XML da NFC-e 4.00 de uma venda. */
public class BuilderXMLNFCe {

    private final InfoFiscal infoFiscal;
    private final ChaveUtil chaveUtil;
    private final TEnviNFe enviNFe = new TEnviNFe();
    private List<FormaPagamento> formasPagamento = new ArrayList<>();

    public BuilderXMLNFCe(Cliente cliente, PontoVenda pontoVenda, InfoFiscal infoFiscal, List<NFCE_ITEM> itens, List<Ibpt> ibpt) throws NFCeException {
        if (pontoVenda == null || pontoVenda.getCodigo_empresa() == null) {
            throw new NFCeException("Ponto de venda sem empresa cadastrada");
        }
        this.infoFiscal = infoFiscal;
        this.chaveUtil = new ChaveUtil("", "", "", "65", infoFiscal.getSerie(), infoFiscal.getnNT(), "1", "00000000");
    }

    public void setFormaPagamento(List<FormaPagamento> formasPagamento) {
        this.formasPagamento = formasPagamento;
    }

    public InfoFiscal getInfoFiscal() {
        return infoFiscal;
    }

    public ChaveUtil getChaveUtil() {
        return chaveUtil;
    }

    public String build(String urlQrCode, String urlConsultaChave) {
        return "";
    }

    public TEnviNFe getEnviNFe() {
        return enviNFe;
    }
}
