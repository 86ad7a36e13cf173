// Stands in for the NF-e library's bound NFe type (layout 4.00): only the parts the program reads.
package br.com.nfe.envinfe;

public class TNFe {

    private final InfNFe infNFe = new InfNFe();

    public InfNFe getInfNFe() {
        return infNFe;
    }

    public static class InfNFe {

        private final Total total = new Total();

        public Total getTotal() {
            return total;
        }

        public static class Total {

            private final ICMSTot icmsTot = new ICMSTot();

            public ICMSTot getICMSTot() {
                return icmsTot;
            }

            public static class ICMSTot {

                /**
                 * Starts as "0.00" here, while a bound field left unset would be null.
                 */
                private String vTotTrib = "0.00";

                public String getVTotTrib() {
                    return vTotTrib;
                }

                public void setVTotTrib(String vTotTrib) {
                    this.vTotTrib = vTotTrib;
                }
            }
        }

        public static class Pag {

            public static class DetPag {

                /** Grupo de cartão do pagamento. */
                public static class Card {

                    private String tpIntegra;
                    private String cnpj;
                    private String tBand;
                    private String cAut;

                    public String getTpIntegra() {
                        return tpIntegra;
                    }

                    public void setTpIntegra(String tpIntegra) {
                        this.tpIntegra = tpIntegra;
                    }

                    public String getCNPJ() {
                        return cnpj;
                    }

                    public void setCNPJ(String cnpj) {
                        this.cnpj = cnpj;
                    }

                    public String getTBand() {
                        return tBand;
                    }

                    public void setTBand(String tBand) {
                        this.tBand = tBand;
                    }

                    public String getCAut() {
                        return cAut;
                    }

                    public void setCAut(String cAut) {
                        this.cAut = cAut;
                    }
                }
            }
        }
    }
}
