/*
 * Values enter only through the eight-argument constructor, since there are no setters; the
 * no-argument form leaves every String null and serie at 0.
 */
package br.com.fennelor.classes.beans;

/** Dados de identificação da NFC-e: número, série, emissão, ambiente, finalidade, pagamento, destino e consumidor final. */
public class InfoFiscal {
    private String nNT;
    private int serie;
    private String tpEmis;
    private String tpAmb;
    private String finNFe;
    private String tPag;
    private String idDest;
    private String indFinal;

    public InfoFiscal() {
    }

    /**
     * Arguments are stored as given. Nothing checks the codes, so callers must pass values already
     * in the expected form.
     */
    public InfoFiscal(String nNT, int serie, String tpEmis, String tpAmb, String finNFe, String tPag, String idDest, String indFinal) {
        this.nNT = nNT;
        this.serie = serie;
        this.tpEmis = tpEmis;
        this.tpAmb = tpAmb;
        this.finNFe = finNFe;
        this.tPag = tPag;
        this.idDest = idDest;
        this.indFinal = indFinal;
    }

    public String getnNT() { return nNT; }
    public int getSerie() { return serie; }
    public String getTpEmis() { return tpEmis; }
    public String getTpAmb() { return tpAmb; }
    public String getFinNFe() { return finNFe; }
    public String getIdDest() { return idDest; }
    public String getIndFinal() { return indFinal; }
}
