/*
 * Contingency record for one document: register, number and series ints, emission time, access
 * key, status and the full XML text. All values are plain Strings or ints with getters and
 * setters. There is no link to NFCE and no parsing of the XML here, so callers must keep chave
 * consistent with the xml content.
 */
package br.com.fennelor.classes.beans;

public class NFCeContingencia {
    private int codigo_caixa;
    private int numero_documento;
    private int codigo_serie;
    private String emissao;
    private String chave;
    private String status;
    private String xml;

    public int getCodigo_caixa() { return codigo_caixa; }
    public void setCodigo_caixa(int codigo_caixa) { this.codigo_caixa = codigo_caixa; }
    public int getNumero_documento() { return numero_documento; }
    public void setNumero_documento(int numero_documento) { this.numero_documento = numero_documento; }
    public int getCodigo_serie() { return codigo_serie; }
    public void setCodigo_serie(int codigo_serie) { this.codigo_serie = codigo_serie; }
    public String getEmissao() { return emissao; }
    public void setEmissao(String emissao) { this.emissao = emissao; }
    public String getChave() { return chave; }
    public void setChave(String chave) { this.chave = chave; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getXml() { return xml; }
    public void setXml(String xml) { this.xml = xml; }
}
