// Stands in for the NF-e library's bound retEnviNFe type (the authorisation service's answer).
package br.com.nfe.envinfe;

public class TRetEnviNFe {

    private String cStat;
    private String xMotivo;
    private final TProtNFe protNFe = new TProtNFe();

    public String getCStat() {
        return cStat;
    }

    public void setCStat(String cStat) {
        this.cStat = cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    public void setXMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }

    public TProtNFe getProtNFe() {
        return protNFe;
    }

    /** Protocolo de autorização de uma NF-e. */
    public static class TProtNFe {

        /**
         * Created up front, so getProtNFe never gives null here, even on the 225 answer with no
         * protocol, where every InfProt field stays null.
         */
        private final InfProt infProt = new InfProt();

        public InfProt getInfProt() {
            return infProt;
        }

        public static class InfProt {

            private String chNFe;
            private String dhRecbto;
            private String nProt;
            private String cStat;
            private String xMotivo;

            public String getChNFe() {
                return chNFe;
            }

            public void setChNFe(String chNFe) {
                this.chNFe = chNFe;
            }

            public String getDhRecbto() {
                return dhRecbto;
            }

            public void setDhRecbto(String dhRecbto) {
                this.dhRecbto = dhRecbto;
            }

            public String getNProt() {
                return nProt;
            }

            public void setNProt(String nProt) {
                this.nProt = nProt;
            }

            public String getCStat() {
                return cStat;
            }

            public void setCStat(String cStat) {
                this.cStat = cStat;
            }

            public String getXMotivo() {
                return xMotivo;
            }

            public void setXMotivo(String xMotivo) {
                this.xMotivo = xMotivo;
            }
        }
    }
}
