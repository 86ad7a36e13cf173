package br.com.fennelor.classes.utils;

import java.awt.AWTException;
import java.net.MalformedURLException;

/** Aviso na bandeja do sistema, ou no log quando não há bandeja. */
public final class TrayAlertUtil {

    private TrayAlertUtil() {
    }

    public static void displayTray(String titulo, String mensagem) throws AWTException, MalformedURLException {
    }
}
