/*
 * Runs the pending Flyway migrations against the cashier database URL, connecting with an empty
 * user and password.
 */
package br.com.fennelor.classes.migration;

import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import org.flywaydb.core.Flyway;

/**
 * Aplica ao banco do caixa os scripts de src/main/resources/db/migration.
 */
public class FlywayMigration {

    public static void migrate() {
        Flyway.configure().dataSource(ConexaoBancoCaixa.getUrl(), "", "").load().migrate();
    }
}
