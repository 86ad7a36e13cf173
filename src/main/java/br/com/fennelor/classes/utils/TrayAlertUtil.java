/*
 * Shows a warning balloon through the system tray. Where no tray is supported it writes the title
 * and message to the log at WARN level and returns.
 */
package br.com.fennelor.classes.utils;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.net.MalformedURLException;
import org.apache.logging.log4j.LogManager;

/** Aviso na bandeja do sistema; onde não há bandeja, o aviso vai para o log. */
public final class TrayAlertUtil {

    private TrayAlertUtil() {
    }

    public static void displayTray(String titulo, String mensagem) throws AWTException, MalformedURLException {
        if (!SystemTray.isSupported()) {
            LogManager.getLogger(TrayAlertUtil.class).warn(titulo + ": " + mensagem);
            return;
        }
        // The icon is loaded from /icons/icon.png on the classpath, and the title doubles as its
        // tooltip.
        TrayIcon icone = new TrayIcon(Toolkit.getDefaultToolkit().getImage(TrayAlertUtil.class.getResource("/icons/icon.png")), titulo);
        icone.setImageAutoSize(true);
        // The icon must be added to the tray before displayMessage can show the balloon.
        SystemTray.getSystemTray().add(icone);
        icone.displayMessage(titulo, mensagem, TrayIcon.MessageType.WARNING);
    }
}
