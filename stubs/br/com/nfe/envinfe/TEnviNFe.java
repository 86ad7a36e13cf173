// Stands in for the NF-e library's bound enviNFe type (the batch sent for authorisation).
package br.com.nfe.envinfe;

import java.util.ArrayList;
import java.util.List;

public class TEnviNFe {

    private final List<TNFe> nfe = new ArrayList<>();

    public List<TNFe> getNFe() {
        return nfe;
    }
}
