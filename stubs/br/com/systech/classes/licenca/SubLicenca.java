// Stands in for the licence service's client library: one module of a licence (INTERNO, NFCE).
package br.com.systech.classes.licenca;

public class SubLicenca {

    /**
     * Never set here: tipo stays null and status false.
     */
    private String tipo;
    private boolean status;

    public String getTipo() {
        return tipo;
    }

    public boolean isStatus() {
        return status;
    }
}
