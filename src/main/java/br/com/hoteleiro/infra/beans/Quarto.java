/*
 * One room with its type and availability, filled by QuartoDAO from a joined query and shown one
 * per row by QuartoTableModel.
 */
package br.com.hoteleiro.infra.beans;

public class Quarto {
    private int codigo;
    private String numero;
    private TipoQuarto tipoQuarto;
    /**
     * ReservaGUI offers only rooms whose code is 1 and sets code 2 after a booking;
     * QuartoDAO.alterarStatus writes only this object's codigo.
     */
    private StatusDisponibilidade status;

    public int getCodigo() { return codigo; }
    public void setCodigo(int codigo) { this.codigo = codigo; }
    public void setNumero(String numero) { this.numero = numero; }
    public void setTipoQuarto(TipoQuarto tipoQuarto) { this.tipoQuarto = tipoQuarto; }
    public String getNumero() { return numero; }
    public TipoQuarto getTipoQuarto() { return tipoQuarto; }
    public StatusDisponibilidade getStatus() { return status; }
    public void setStatus(StatusDisponibilidade status) { this.status = status; }
}
