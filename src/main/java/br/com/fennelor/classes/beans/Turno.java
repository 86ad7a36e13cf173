/*
 * Mutable record of one shift at a point of sale. It holds the PontoVenda and Usuario the shift
 * belongs to, its date, opening time, closing time and status as text, and a sequence number.
 */
package br.com.fennelor.classes.beans;

public class Turno {
    private int codigo_turno;
    private PontoVenda codigo_ponto_venda;
    private Usuario codigo_usuario;
    /**
     * Date, opening time and closing time are kept as plain strings, and no format is checked
     * here.
     */
    private String data;
    private String abertura;
    private String fechamento;
    private String status;
    private int sequencial;

    /**
     * Leaves codigo_turno and sequencial at 0 and every reference null, so callers fill the fields
     * through the setters.
     */
    public Turno() {
    }

    /**
     * Takes every field except codigo_turno, which stays 0 until setCodigo_turno is called, so a
     * shift built here has no code yet.
     */
    public Turno(PontoVenda codigo_ponto_venda, Usuario codigo_usuario, String data, String abertura, String fechamento, String status, int sequencial) {
        this.codigo_ponto_venda = codigo_ponto_venda;
        this.codigo_usuario = codigo_usuario;
        this.data = data;
        this.abertura = abertura;
        this.fechamento = fechamento;
        this.status = status;
        this.sequencial = sequencial;
    }

    public int getCodigo_turno() { return codigo_turno; }
    public String getStatus() { return status; }
    public int getSequencial() { return sequencial; }
    public void setCodigo_turno(int codigo_turno) { this.codigo_turno = codigo_turno; }
    public void setData(String data) { this.data = data; }
    public void setAbertura(String abertura) { this.abertura = abertura; }
    public void setFechamento(String fechamento) { this.fechamento = fechamento; }
    public void setStatus(String status) { this.status = status; }
    public void setSequencial(int sequencial) { this.sequencial = sequencial; }
    public PontoVenda getCodigo_ponto_venda() { return codigo_ponto_venda; }
    public Usuario getCodigo_usuario() { return codigo_usuario; }
    public String getData() { return data; }
    public String getAbertura() { return abertura; }
    public String getFechamento() { return fechamento; }
}
