/*
 * Availability of a room as a code and a display name; QuartoDAO builds it from the joined
 * status_disponibilidade row.
 */
package br.com.hoteleiro.infra.beans;

public class StatusDisponibilidade {
    private int codigo;
    private String nome;

    public StatusDisponibilidade() {
    }

    /**
     * Leaves nome null, which is enough for QuartoDAO.alterarStatus, but StatusCellRenderer shows
     * the nome.
     */
    public StatusDisponibilidade(int codigo) {
        this.codigo = codigo;
    }

    public StatusDisponibilidade(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public int getCodigo() { return codigo; }
    public String getNome() { return nome; }
}
