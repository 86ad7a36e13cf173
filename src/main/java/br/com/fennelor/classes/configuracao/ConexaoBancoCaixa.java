/*
 * Opens a new H2 JDBC connection on each call, reading the URL from the properties file under the
 * working directory.
 */
package br.com.fennelor.classes.configuracao;

import br.com.fennelor.classes.biblioteca.Biblioteca;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Conexão com o banco do caixa, cujo endereço JDBC está em conf/config.properties
 * (openpdv.banco).
 */
public class ConexaoBancoCaixa {

    public static String getUrl() {
        // The file is read again on every call. If the file or the key is missing, this returns
        // null and getConnection then fails with SQLException.
        return Biblioteca.getProp(System.getProperty("user.dir") + "/conf/config.properties").getProperty("openpdv.banco");
    }

    public static Connection conexao() throws ClassNotFoundException, SQLException {
        Class.forName("org.h2.Driver");
        return DriverManager.getConnection(getUrl());
    }
}
