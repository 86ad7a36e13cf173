/*
 * Turns one sale into the enviNFe batch XML for a model 65 note. The constructor checks that the
 * sale point has a company, draws the random cNF and builds the access key from one emission
 * instant. setFormaPagamento must be called before build if the payment group is to have entries.
 * build writes the XML by hand into a StringBuilder through tag, which escapes values and drops
 * empty ones. It sums totals over the non-cancelled items and then writes payments, additional
 * info and the QR code. It also resets enviNFe to hold a TNFe carrying only the approximate tax
 * total.
 */
package br.com.fennelor.classes.utils;

import br.com.fennelor.classes.beans.Cliente;
import br.com.fennelor.classes.beans.Empresa;
import br.com.fennelor.classes.beans.FormaPagamento;
import br.com.fennelor.classes.beans.Ibpt;
import br.com.fennelor.classes.beans.InfoFiscal;
import br.com.fennelor.classes.beans.NFCE_ITEM;
import br.com.fennelor.classes.beans.PontoVenda;
import br.com.fennelor.classes.biblioteca.Biblioteca;
import br.com.fennelor.classes.dao.AjusteDAO;
import br.com.fennelor.classes.exceptions.NFCeException;
import br.com.nfe.envinfe.TEnviNFe;
import br.com.nfe.envinfe.TNFe;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/** Monta o XML da NFC-e 4.00 (modelo 65) de uma venda, dentro do lote enviNFe. */
public class BuilderXMLNFCe {

    /**
     * State abbreviation to the two-digit code placed at the start of the key. An abbreviation not
     * in the map gives "00".
     */
    private static final Map<String, String> CODIGO_UF = Map.ofEntries(
            Map.entry("RO", "11"), Map.entry("AC", "12"), Map.entry("AM", "13"), Map.entry("RR", "14"),
            Map.entry("PA", "15"), Map.entry("AP", "16"), Map.entry("TO", "17"), Map.entry("MA", "21"),
            Map.entry("PI", "22"), Map.entry("CE", "23"), Map.entry("RN", "24"), Map.entry("PB", "25"),
            Map.entry("PE", "26"), Map.entry("AL", "27"), Map.entry("SE", "28"), Map.entry("BA", "29"),
            Map.entry("MG", "31"), Map.entry("ES", "32"), Map.entry("RJ", "33"), Map.entry("SP", "35"),
            Map.entry("PR", "41"), Map.entry("SC", "42"), Map.entry("RS", "43"), Map.entry("MS", "50"),
            Map.entry("MT", "51"), Map.entry("GO", "52"), Map.entry("DF", "53"));

    private final Cliente cliente;
    private final PontoVenda pontoVenda;
    private final InfoFiscal infoFiscal;
    private final List<NFCE_ITEM> itens;
    private final List<Ibpt> ibpt;
    /**
     * Captured once with nanoseconds cut off, so the key's yyMM and the dhEmi tag come from the
     * same instant and dhEmi carries whole seconds.
     */
    private final OffsetDateTime emissao = OffsetDateTime.now().withNano(0);
    private final String cNF;
    private final ChaveUtil chaveUtil;
    private final TEnviNFe enviNFe = new TEnviNFe();
    /**
     * Starts empty, so without setFormaPagamento the pag group is written with no detPag entries.
     */
    private List<FormaPagamento> formasPagamento = new ArrayList<>();

    public BuilderXMLNFCe(Cliente cliente, PontoVenda pontoVenda, InfoFiscal infoFiscal, List<NFCE_ITEM> itens, List<Ibpt> ibpt) throws NFCeException {
        // Checked before anything else because the constructor reads the company's state and CNPJ
        // from this object right after.
        if (pontoVenda == null || pontoVenda.getCodigo_empresa() == null) {
            throw new NFCeException("Ponto de venda sem empresa cadastrada");
        }
        this.cliente = cliente;
        this.pontoVenda = pontoVenda;
        this.infoFiscal = infoFiscal;
        this.itens = itens;
        this.ibpt = ibpt == null ? List.of() : ibpt;
        Empresa e = pontoVenda.getCodigo_empresa();
        // A missing note number becomes "0", so the key's nine-digit number field turns into all
        // zeros.
        String numero = infoFiscal.getnNT() == null ? "0" : infoFiscal.getnNT();
        String sorteado;
        // Draws an eight-digit code from 10,000,000 to 99,999,999 and draws again while it equals
        // the note number as a string.
        do {
            sorteado = String.valueOf(ThreadLocalRandom.current().nextInt(10_000_000, 100_000_000));
        } while (sorteado.equals(numero));
        this.cNF = sorteado;
        // The fields are state code, year and month, CNPJ, model "65", series, number, emission
        // type and cNF. ChaveUtil pads or trims each one to its width.
        this.chaveUtil = new ChaveUtil(CODIGO_UF.getOrDefault(e.getUf(), "00"), emissao.format(DateTimeFormatter.ofPattern("yyMM")),
                e.getCnpj(), "65", infoFiscal.getSerie(), numero, infoFiscal.getTpEmis(), cNF);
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

    public TEnviNFe getEnviNFe() {
        return enviNFe;
    }

    /**
     * XML do lote com a NFC-e, sem assinatura.
     *
     * @param urlQrCode endereço de consulta pelo QR Code da UF
     * @param urlConsultaChave endereço de consulta pela chave da UF
     */
    public String build(String urlQrCode, String urlConsultaChave) {
        Empresa e = pontoVenda.getCodigo_empresa();
        // Drops the "NFe" prefix to leave the 44 digits: the first two are cUF and the last one is
        // the check digit written as cDV.
        String chave = chaveUtil.getChaveNF().substring(3);
        // CRT "1" selects the ICMSSN groups and also keeps item ICMS base and value out of the vBC
        // and vICMS totals.
        boolean simples = "1".equals(e.getCrt());
        StringBuilder x = new StringBuilder();
        x.append("<enviNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\">");
        // idLote and nNF both take only the digits of the same note number.
        tag(x, "idLote", digitos(infoFiscal.getnNT()));
        tag(x, "indSinc", "1");
        x.append("<NFe><infNFe Id=\"").append(chaveUtil.getChaveNF()).append("\" versao=\"4.00\"><ide>");
        tag(x, "cUF", chave.substring(0, 2));
        tag(x, "cNF", cNF);
        tag(x, "natOp", "VENDA");
        tag(x, "mod", "65");
        tag(x, "serie", String.valueOf(infoFiscal.getSerie()));
        tag(x, "nNF", digitos(infoFiscal.getnNT()));
        // The offset is written with a colon and the time has no fraction because the nanoseconds
        // were zeroed.
        tag(x, "dhEmi", emissao.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
        tag(x, "tpNF", "1");
        tag(x, "idDest", infoFiscal.getIdDest());
        tag(x, "tpImp", "4");
        tag(x, "tpEmis", infoFiscal.getTpEmis());
        tag(x, "cDV", chave.substring(43));
        tag(x, "tpAmb", infoFiscal.getTpAmb());
        tag(x, "finNFe", infoFiscal.getFinNFe());
        tag(x, "indFinal", infoFiscal.getIndFinal());
        tag(x, "indPres", "1");
        tag(x, "procEmi", "0");
        tag(x, "verProc", "1.0");
        x.append("</ide><emit>");
        tag(x, "CNPJ", digitos(e.getCnpj()));
        tag(x, "xNome", e.getRazao_social());
        tag(x, "xFant", e.getNome_fantasia());
        x.append("<enderEmit>");
        tag(x, "xLgr", e.getRua());
        tag(x, "xBairro", e.getBairro());
        tag(x, "xMun", e.getCidadeIbge() == null ? null : e.getCidadeIbge().getNome());
        tag(x, "UF", e.getUf());
        x.append("</enderEmit>");
        tag(x, "IE", digitos(e.getIe()));
        tag(x, "CRT", e.getCrt());
        x.append("</emit>");
        // The dest group is written only when the customer has a CPF or CNPJ.
        destinatario(x);

        BigDecimal vBC = BigDecimal.ZERO, vICMS = BigDecimal.ZERO, vProd = BigDecimal.ZERO, vDesc = BigDecimal.ZERO;
        BigDecimal vOutro = BigDecimal.ZERO, vPIS = BigDecimal.ZERO, vCOFINS = BigDecimal.ZERO, vTotTrib = BigDecimal.ZERO;
        int n = 0;
        for (NFCE_ITEM item : itens) {
            // Cancelled lines are skipped before n is incremented, so nItem stays consecutive over
            // the written items only.
            if ("S".equals(item.getCancelada())) {
                continue;
            }
            BigDecimal desc = zero(item.getVlr_desconto()), outro = zero(item.getVlr_acrescimo());
            // The product value is the line total with the discount added back and the surcharge
            // taken out. For a total of 9.00 with a discount of 1.00, vProd is 10.00, and vNF
            // later gives back 10.00 - 1.00 = 9.00.
            BigDecimal prod = item.getVlr_total().add(desc).subtract(outro);
            // The approximate tax is taken on the net line total, not on prod.
            BigDecimal trib = tributoAproximado(item.getCodigo_produto().getNcm(), item.getVlr_total());
            x.append("<det nItem=\"").append(++n).append("\"><prod>");
            tag(x, "cProd", String.valueOf(item.getCodigo_produto().getCodigo()));
            tag(x, "cEAN", "SEM GTIN");
            tag(x, "xProd", item.getCodigo_produto().getDescricao());
            // A missing NCM is written as eight zeros, and a missing CFOP or a CFOP code of 0 is
            // written as 5102.
            tag(x, "NCM", item.getCodigo_produto().getNcm() == null ? "00000000" : item.getCodigo_produto().getNcm());
            tag(x, "CFOP", item.getCodigo_produto().getCfop() == null || item.getCodigo_produto().getCfop().getCodigo() == 0
                    ? "5102" : String.valueOf(item.getCodigo_produto().getCfop().getCodigo()));
            tag(x, "uCom", item.getUnidade_medida());
            // Quantity is rounded to 4 places but keeps at least 2, so 2 is written as "2.00" and
            // 1.2345 stays "1.2345".
            tag(x, "qCom", valor(item.getQuantidade(), 4));
            tag(x, "vUnCom", valor(item.getVlr_unitario(), 10));
            tag(x, "vProd", valor(prod, 2));
            tag(x, "cEANTrib", "SEM GTIN");
            tag(x, "uTrib", item.getUnidade_medida());
            tag(x, "qTrib", valor(item.getQuantidade(), 4));
            tag(x, "vUnTrib", valor(item.getVlr_unitario(), 10));
            // Discount and surcharge tags appear only when positive, while the totals always carry
            // vDesc and vOutro, even at 0.00.
            if (desc.signum() > 0) {
                tag(x, "vDesc", valor(desc, 2));
            }
            if (outro.signum() > 0) {
                tag(x, "vOutro", valor(outro, 2));
            }
            tag(x, "indTot", "1");
            x.append("</prod><imposto>");
            tag(x, "vTotTrib", valor(trib, 2));
            x.append("<ICMS>").append(simples ? icmsSimples(item) : icmsNormal(item)).append("</ICMS>");
            pisCofins(x, "PIS", item.getPis_cst(), item.getPis_bc(), item.getPis_perc(), item.getPis_vlr());
            pisCofins(x, "COFINS", item.getCofins_cst(), item.getCofins_bc(), item.getCofins_perc(), item.getCofins_vlr());
            x.append("</imposto></det>");
            // Under the Simples regime vBC and vICMS stay at zero whatever the items hold.
            if (!simples) {
                vBC = vBC.add(zero(item.getIcms_bc()));
                vICMS = vICMS.add(zero(item.getIcms_vlr()));
            }
            vProd = vProd.add(prod);
            vDesc = vDesc.add(desc);
            vOutro = vOutro.add(outro);
            vPIS = vPIS.add(zero(item.getPis_vlr()));
            vCOFINS = vCOFINS.add(zero(item.getCofins_vlr()));
            vTotTrib = vTotTrib.add(trib);
        }
        // Note total is the gross products minus discounts plus surcharges, which equals the sum
        // of the non-cancelled line totals.
        BigDecimal vNF = vProd.subtract(vDesc).add(vOutro);
        x.append("<total><ICMSTot>");
        tag(x, "vBC", valor(vBC, 2));
        tag(x, "vICMS", valor(vICMS, 2));
        // Groups this builder never computes are written as fixed zeros, in the same order as they
        // are appended.
        for (String t : new String[]{"vICMSDeson", "vFCP", "vBCST", "vST", "vFCPST", "vFCPSTRet"}) {
            tag(x, t, "0.00");
        }
        tag(x, "vProd", valor(vProd, 2));
        tag(x, "vFrete", "0.00");
        tag(x, "vSeg", "0.00");
        tag(x, "vDesc", valor(vDesc, 2));
        for (String t : new String[]{"vII", "vIPI", "vIPIDevol"}) {
            tag(x, t, "0.00");
        }
        tag(x, "vPIS", valor(vPIS, 2));
        tag(x, "vCOFINS", valor(vCOFINS, 2));
        tag(x, "vOutro", valor(vOutro, 2));
        tag(x, "vNF", valor(vNF, 2));
        tag(x, "vTotTrib", valor(vTotTrib, 2));
        x.append("</ICMSTot></total><transp><modFrete>9</modFrete></transp>");
        pagamentos(x, vNF);
        x.append("<infAdic>");
        tag(x, "infCpl", "Tributos aproximados R$ " + valor(vTotTrib, 2) + " Fonte: IBPT. "
                + (pontoVenda.getMensagem_cupom_fiscal() == null ? "" : pontoVenda.getMensagem_cupom_fiscal()));
        // The QR code URL goes inside CDATA so the "?p=" and the pipes need no escaping. Its hash
        // uses the 44-digit key without the prefix.
        x.append("</infAdic></infNFe><infNFeSupl><qrCode><![CDATA[").append(urlQrCode).append("?p=")
                .append(qrCode(chave)).append("]]></qrCode>");
        tag(x, "urlChave", urlConsultaChave);
        x.append("</infNFeSupl></NFe></enviNFe>");

        // Cleared before the add so repeated build calls leave exactly one TNFe, whose only value
        // set here is vTotTrib.
        TNFe nfe = new TNFe();
        nfe.getInfNFe().getTotal().getICMSTot().setVTotTrib(valor(vTotTrib, 2));
        enviNFe.getNFe().clear();
        enviNFe.getNFe().add(nfe);
        return x.toString();
    }

    private void destinatario(StringBuilder x) {
        // When both documents are present the CNPJ wins. indIEDest "9" is written for every
        // recipient.
        String cpf = digitos(cliente.getCpf()), cnpj = digitos(cliente.getCnpj());
        if (cpf.isEmpty() && cnpj.isEmpty()) {
            return;
        }
        x.append("<dest>");
        tag(x, cnpj.isEmpty() ? "CPF" : "CNPJ", cnpj.isEmpty() ? cpf : cnpj);
        tag(x, "xNome", cliente.getNome());
        tag(x, "indIEDest", "9");
        x.append("</dest>");
    }

    private void pagamentos(StringBuilder x, BigDecimal vNF) {
        BigDecimal pago = BigDecimal.ZERO;
        x.append("<pag>");
        for (FormaPagamento f : formasPagamento) {
            x.append("<detPag>");
            // Without a tPag the payment code is zero-padded to two digits, so code 3 becomes
            // "03".
            tag(x, "tPag", Biblioteca.isEmpty(f.getTPag()) ? String.format("%02d", f.getCodigo()) : f.getTPag());
            tag(x, "vPag", valor(f.getValor(), 2));
            TNFe.InfNFe.Pag.DetPag.Card c = f.getCard();
            if (c != null) {
                x.append("<card>");
                tag(x, "tpIntegra", c.getTpIntegra());
                tag(x, "CNPJ", c.getCNPJ());
                tag(x, "tBand", c.getTBand());
                tag(x, "cAut", c.getCAut());
                x.append("</card>");
            }
            x.append("</detPag>");
            pago = pago.add(f.getValor());
        }
        // Change is written only when the payments exceed the note total. For example, 10.00 paid
        // on a 9.00 note gives vTroco 1.00.
        if (pago.compareTo(vNF) > 0) {
            tag(x, "vTroco", valor(pago.subtract(vNF), 2));
        }
        x.append("</pag>");
    }

    /** Grupo ICMSSN do Simples Nacional (CRT 1), pelo CSOSN do item. */
    private static String icmsSimples(NFCE_ITEM item) {
        // A missing CSOSN is treated as 900. The codes 102, 103, 300 and 400 share the ICMSSN102
        // group, and any other code falls into ICMSSN900.
        int csosn = item.getCstSimplesNacional() == null ? 900 : item.getCstSimplesNacional().getCodigo();
        String grupo = switch (csosn) {
            case 101 -> "ICMSSN101";
            case 102, 103, 300, 400 -> "ICMSSN102";
            case 500 -> "ICMSSN500";
            default -> "ICMSSN900";
        };
        StringBuilder x = new StringBuilder("<" + grupo + ">");
        tag(x, "orig", "0");
        tag(x, "CSOSN", String.valueOf(csosn));
        if (csosn == 101) {
            tag(x, "pCredSN", valor(item.getIcms_perc(), 2));
            // The credit is the line total times the percentage divided by 100, so 100.00 at 1.25
            // gives 1.25.
            tag(x, "vCredICMSSN", valor(zero(item.getVlr_total()).multiply(zero(item.getIcms_perc())).movePointLeft(2), 2));
        }
        return x.append("</").append(grupo).append(">").toString();
    }

    /** Grupo ICMS do regime normal (CRT 2 e 3), pelo CST do item. */
    private static String icmsNormal(NFCE_ITEM item) {
        // A missing CST is treated as 90. "%02d" writes CST 0 as "00".
        int cst = item.getCst() == null ? 90 : item.getCst().getCodigo();
        String grupo = switch (cst) {
            case 0 -> "ICMS00";
            case 40, 41, 50 -> "ICMS40";
            case 60 -> "ICMS60";
            default -> "ICMS90";
        };
        StringBuilder x = new StringBuilder("<" + grupo + ">");
        tag(x, "orig", "0");
        tag(x, "CST", String.format("%02d", cst));
        // The base, rate and value are written only for CSTs outside the ICMS40 and ICMS60 groups.
        if (cst != 40 && cst != 41 && cst != 50 && cst != 60) {
            tag(x, "modBC", "3");
            tag(x, "vBC", valor(item.getIcms_bc(), 2));
            tag(x, "pICMS", valor(item.getIcms_perc(), 2));
            tag(x, "vICMS", valor(item.getIcms_vlr(), 2));
        }
        return x.append("</").append(grupo).append(">").toString();
    }

    /** Grupo PIS ou COFINS: Aliq (CST 01, 02), NT (04 a 09) ou Outr. */
    private static void pisCofins(StringBuilder x, String tributo, String cst, BigDecimal bc, BigDecimal perc, BigDecimal vlr) {
        // An empty CST becomes 99. Values up to 2 go to Aliq, 3 to 9 go to NT and anything above 9
        // goes to Outr. A non-numeric CST makes parseInt throw.
        int c = Biblioteca.isEmpty(cst) ? 99 : Integer.parseInt(cst.trim());
        String grupo = tributo + (c <= 2 ? "Aliq" : c <= 9 ? "NT" : "Outr");
        x.append('<').append(tributo).append("><").append(grupo).append('>');
        tag(x, "CST", String.format("%02d", c));
        if (c <= 2 || c > 9) {
            tag(x, "vBC", valor(bc, 2));
            tag(x, "p" + tributo, valor(perc, 4));
            tag(x, "v" + tributo, valor(vlr, 2));
        }
        x.append("</").append(grupo).append("></").append(tributo).append('>');
    }

    /** Tributos aproximados do item: valor vezes a soma das alíquotas IBPT do NCM. */
    private BigDecimal tributoAproximado(String ncm, BigDecimal valor) {
        // Uses the first IBPT row whose code equals the NCM, and a null NCM matches none and gives
        // zero. For example, 10.00 at a total rate of 13.45 gives 1.345, which rounds HALF_UP to
        // 1.35.
        return ibpt.stream().filter(i -> i.getCodigo().equals(ncm)).findFirst()
                .map(i -> zero(valor).multiply(i.getAliquotaTotal()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP))
                .orElse(BigDecimal.ZERO);
    }

    /** Parâmetro p do QR Code versão 2 (emissão online): chave|2|tpAmb|idCSC|hash SHA-1 com o CSC. */
    private String qrCode(String chave) {
        AjusteDAO ajuste = new AjusteDAO();
        // Parsing and reprinting the CSC id drops its leading zeros, and a missing id becomes 1.
        String idCsc = String.valueOf(Integer.parseInt(Biblioteca.verifica(ajuste.getStringValue("op.nfce.id.csc")).orElse("1")));
        String csc = Biblioteca.verifica(ajuste.getStringValue("op.nfce.csc")).orElse("");
        String p = chave + "|2|" + infoFiscal.getTpAmb() + "|" + idCsc;
        try {
            // The CSC is appended only for hashing and never appears in the output. The SHA-1
            // digest is written as 40 uppercase hex characters.
            byte[] hash = MessageDigest.getInstance("SHA-1").digest((p + csc).getBytes(StandardCharsets.UTF_8));
            return p + "|" + HexFormat.of().withUpperCase().formatHex(hash);
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Null or empty values produce no element at all. The ampersand is replaced first so the
     * entities added afterwards are not escaped twice.
     */
    private static void tag(StringBuilder x, String nome, String valor) {
        if (valor == null || valor.isEmpty()) {
            return;
        }
        String texto = valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        x.append('<').append(nome).append('>').append(texto).append("</").append(nome).append('>');
    }

    private static String valor(BigDecimal v, int casas) {
        BigDecimal r = zero(v).setScale(casas, RoundingMode.HALF_UP);
        // Null becomes zero. With 2 places the value is fixed. With more places trailing zeros are
        // stripped but at least 2 decimals remain, so 3.5 at 10 places becomes "3.50".
        return casas > 2 ? r.stripTrailingZeros().setScale(Math.max(2, r.stripTrailingZeros().scale())).toPlainString() : r.toPlainString();
    }

    private static BigDecimal zero(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    private static String digitos(String v) {
        // Keeps only the digits, and null gives an empty string, which destinatario treats as
        // absent.
        return v == null ? "" : v.replaceAll("\\D", "");
    }
}
