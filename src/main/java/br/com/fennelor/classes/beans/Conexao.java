/*
 * Connection settings bean that stores host, port and URL, all three as Strings.
 */
package br.com.fennelor.classes.beans;

public class Conexao {
    private String host;
    private String port;
    private String url;

    public void setHost(String host) { this.host = host; }
    public void setPort(String port) { this.port = port; }
    public void setUrl(String url) { this.url = url; }
}
