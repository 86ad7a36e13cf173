// Stands in for the licence service's client library: the licence of a company.
package br.com.systech.classes.licenca;

import java.util.ArrayList;
import java.util.List;

public class Licenca {

    /**
     * Nothing here sets these fields, so status stays null and the module list stays empty.
     */
    private String status;
    private List<SubLicenca> subLicencas = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<SubLicenca> getSubLicencas() {
        return subLicencas;
    }
}
