package br.com.fennelor.classes.beans;

public class NFCeContingencia {
    private int codigo_caixa;
    private int numero_documento;
    private int codigo_serie;
    private String emissao;
    private String chave;
    private String status;
    private String xml;

    public void setCodigo_caixa(int codigo_caixa) { this.codigo_caixa = codigo_caixa; }
    public void setNumero_documento(int numero_documento) { this.numero_documento = numero_documento; }
    public void setCodigo_serie(int codigo_serie) { this.codigo_serie = codigo_serie; }
    public void setEmissao(String emissao) { this.emissao = emissao; }
    public void setChave(String chave) { this.chave = chave; }
    public void setStatus(String status) { this.status = status; }
    public void setXml(String xml) { this.xml = xml; }
}
