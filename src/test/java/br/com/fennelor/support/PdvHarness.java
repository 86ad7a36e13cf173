/*
 * Test support that gives each run a temporary working directory with its own config and migrated
 * H2 file, then drives the real Swing screens by running their actions and listeners on the event
 * thread. A daemon thread polls the open windows every 30 ms and answers each new JOptionPane from
 * the respostas queue, recording texts in mensagens for tests to poll. Most helpers post work with
 * invokeLater and then call esperar, so the event queue and the watcher run before the test
 * asserts. All state is static and shared; novoCaixa resets it between tests.
 */
package br.com.fennelor.support;

import br.com.fennelor.classes.beans.Usuario;
import br.com.fennelor.classes.configuracao.ConexaoBancoCaixa;
import br.com.fennelor.classes.dao.UsuarioDAO;
import br.com.fennelor.classes.migration.FlywayMigration;
import br.com.fennelor.view.gui.PDV;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the real sale screen as a user does, on a temporary user.dir with its own conf and H2
 * file. JOptionPanes are answered from a queue (YES when it is empty) and their texts recorded;
 * error views are recorded by title and closed; System.exit on the event thread is refused and
 * recorded.
 */
public final class PdvHarness {

    /**
     * Captured once at class load, before novoCaixa changes user.dir, so it keeps pointing at the
     * directory whose conf/ini and nfce/jasper get copied into each new home.
     */
    public static final Path RAIZ = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
    /**
     * A copy-on-write list, because the watcher thread appends while the test thread reads with
     * contains.
     */
    public static final List<String> mensagens = new CopyOnWriteArrayList<>();
    /**
     * One answer is taken per dialog that asks for something, so answers must be queued in the
     * order their dialogs appear.
     */
    private static final Queue<Object> respostas = new ConcurrentLinkedQueue<>();
    /**
     * An identity set, so dialogs are tracked by instance and not by equals. A dialog is handled
     * once while it stays showing.
     */
    private static final Set<Object> atendidos = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    /**
     * The status of the last exit refused on the event thread, or null if there was none. It is
     * volatile because the event thread writes it and the test thread reads it.
     */
    public static volatile Integer saida;

    static {
        // The manager grants every permission check; only checkExit does anything.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Only an exit requested on the event thread is refused; an exit from any other
                // thread goes ahead.
                if (!SwingUtilities.isEventDispatchThread()) {
                    return;
                }
                saida = status;
                // The exception stops the exit and unwinds the Swing code that called System.exit.
                // abrir accepts this as a normal outcome once saida is set.
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        // Started at class load, so dialogs are answered in any test that touches the harness. It
        // is a daemon so it never keeps the JVM alive.
        Thread vigia = new Thread(PdvHarness::vigiar, "vigia-dialogos");
        vigia.setDaemon(true);
        vigia.start();
    }

    private PdvHarness() {
    }

    /** New caixa: temporary user.dir with conf, reports and a fresh migrated H2 file. */
    public static Path novoCaixa() throws Exception {
        // Disposes the previous test's windows first, so none of them keep acting on the new
        // database.
        fechar();
        Path home = Files.createTempDirectory("pdv");
        Files.createDirectories(home.resolve("conf"));
        Files.createDirectories(home.resolve("nfce/documentos/PDF"));
        // Copies a folder only when the project has it. Files.copy without options would fail on
        // an existing target, but the home is always new.
        for (String pasta : new String[]{"conf/ini", "nfce/jasper"}) {
            if (Files.isDirectory(RAIZ.resolve(pasta))) {
                Files.createDirectories(home.resolve(pasta));
                try (Stream<Path> arquivos = Files.list(RAIZ.resolve(pasta))) {
                    for (Path p : (Iterable<Path>) arquivos::iterator) {
                        Files.copy(p, home.resolve(pasta).resolve(p.getFileName()));
                    }
                }
            }
        }
        // Writes point of sale 1, CSOSN 102 and an H2 URL for data/pdv under the home. Backslashes
        // become slashes so a Windows path still forms a valid URL. DB_CLOSE_DELAY=-1 keeps the
        // database alive between the separate connections that sql and valor open.
        Files.writeString(home.resolve("conf/config.properties"), "openpdv.pdv=1\nopenpdv.csosn=102\nopenpdv.banco=jdbc:h2:"
                + home.resolve("data/pdv").toString().replace('\\', '/') + ";DB_CLOSE_DELAY=-1\n");
        // The configuration is written and user.dir switched before migrate runs, so anything
        // resolving conf/config.properties from user.dir finds the new file.
        System.setProperty("user.dir", home.toString());
        FlywayMigration.migrate();
        // Cleared after the migration, so messages, answers and the exit status from the earlier
        // test are gone.
        mensagens.clear();
        respostas.clear();
        saida = null;
        return home;
    }

    /** Starts the sale screen as main does, as user 1; null when the start exits. */
    public static PDV abrir() throws Exception {
        // A one-element array carries the PDV out of the lambda, which may only capture
        // effectively final locals.
        PDV[] pdv = new PDV[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                UsuarioDAO usuarioDAO = new UsuarioDAO();
                Usuario usuario = usuarioDAO.get("1");
                usuario.setPermissoes(usuarioDAO.getPermissoes(usuario.getCodigo()));
                pdv[0] = new PDV(usuario);
                pdv[0].setVisible(true);
            });
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // If the screen called System.exit while starting, checkExit set saida and threw. The
            // error arrives here wrapped, and pdv[0] stays null; any other failure is rethrown.
            if (saida == null) {
                throw ex;
            }
        }
        // Gives dialogs shown during start-up time to be answered before returning.
        esperar();
        return pdv[0];
    }

    /**
     * Parameters bind positionally from 1, as JDBC requires. Each call opens and closes its own
     * connection and returns the update count.
     */
    public static int sql(String sql, Object... parametros) throws Exception {
        try (Connection c = ConexaoBancoCaixa.conexao(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            return ps.executeUpdate();
        }
    }

    /** First column of the first row, or null. */
    public static Object valor(String sql, Object... parametros) throws Exception {
        try (Connection c = ConexaoBancoCaixa.conexao(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // An empty result gives null; only the first column of the first row is read.
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    /** Queues answers: an Integer (JOptionPane option or option index) or a String for input dialogs. */
    public static void responder(Object... r) {
        // List.of rejects null elements, so a default answer is asked for by leaving the queue
        // empty, not by queuing null.
        respostas.addAll(List.of(r));
    }

    /** Presses a key through the root pane bindings, as the window's key map does. */
    public static void tecla(JRootPane root, int keyCode) throws Exception {
        // Finds the action name bound to the key, without modifiers, in the WHEN_IN_FOCUSED_WINDOW
        // map, then runs that action straight from the action map; the key must be bound there.
        Object nome = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(keyCode, 0));
        // invokeLater and not invokeAndWait, so a modal dialog opened by the action cannot block
        // the test thread; esperar then lets it appear.
        SwingUtilities.invokeLater(() -> root.getActionMap().get(nome).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, String.valueOf(nome))));
        esperar();
    }

    /** Types the text into the field and presses Enter on it. */
    public static void digitar(JTextComponent campo, String texto) throws Exception {
        SwingUtilities.invokeLater(() -> {
            campo.setText(texto);
            // Runs on the event thread right after setText, so the key listeners read the new
            // text.
            pressionar(campo, KeyEvent.VK_ENTER);
        });
        esperar();
    }

    public static void pressionar(Component c, int keyCode) {
        // Only a KEY_PRESSED event is built and handed straight to the KeyListeners, with no
        // focus, typed or released events and no key bindings, so only keyPressed handlers react.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : c.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    public static void clicar(Component c) throws Exception {
        clicar(c, 1);
    }

    public static void clicar(Component c, int vezes) throws Exception {
        SwingUtilities.invokeLater(() -> {
            // The click is at (1,1) with click count vezes, so passing 2 reaches listeners that
            // check getClickCount for a double click.
            MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, vezes, false);
            for (MouseListener l : c.getMouseListeners()) {
                l.mouseClicked(e);
            }
        });
        esperar();
    }

    /** Runs on the event thread and waits for it. */
    public static void naTela(Runnable r) throws Exception {
        // Blocks until r returns, so if r opens a modal dialog, this returns only after that
        // dialog closes.
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the event queue has run what is pending, and the dialogs seen are answered. */
    public static void esperar() throws Exception {
        // Runs three rounds of a 60 ms pause followed by an empty invokeAndWait. Each empty task
        // runs only after the events queued before it, and each pause gives the 30 ms watcher time
        // to see dialogs and post answers, which the next round then flushes. One call takes about
        // 180 ms.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(60);
            SwingUtilities.invokeAndWait(() -> {
            });
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T campo(Object objeto, String nome) throws Exception {
        Class<?> tipo = objeto.getClass();
        // getDeclaredField sees only one class's own fields, so the search climbs the
        // superclasses, and the first match wins for a shadowed name. The cast is unchecked, so a
        // wrong type shows up as ClassCastException at the caller.
        while (tipo != null) {
            try {
                Field f = tipo.getDeclaredField(nome);
                f.setAccessible(true);
                return (T) f.get(objeto);
            } catch (NoSuchFieldException ex) {
                tipo = tipo.getSuperclass();
            }
        }
        throw new NoSuchFieldException(nome);
    }

    /** Waits up to 10 s for a showing window of that type. */
    public static <T extends Window> T janela(Class<T> tipo) throws Exception {
        // 200 tries of 50 ms each make the 10 seconds. isInstance also accepts subclasses of tipo.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Janela não apareceu: " + tipo.getSimpleName());
    }

    /** Disposes every window. */
    public static void fechar() throws Exception {
        // Disposes on the event thread, so it does not race with Swing code that is still running.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static void vigiar() {
        while (true) {
            try {
                Thread.sleep(30);
                for (Window w : Window.getWindows()) {
                    // add returns false for a dialog already handled, so each showing dialog is
                    // processed once per showing.
                    if (w instanceof JDialog && w.isShowing() && atendidos.add(w)) {
                        atender((JDialog) w);
                    }
                }
                // Dialogs that are no longer showing are forgotten, so the set does not keep them,
                // and an instance shown again is answered again.
                atendidos.removeIf(w -> !((Window) w).isShowing());
            } catch (Exception ex) {
                // The loop goes on after any exception, so one failing dialog does not stop the
                // watcher.
                ex.printStackTrace();
            }
        }
    }

    private static void atender(JDialog d) {
        JOptionPane pane = procurar(d.getContentPane());
        if (pane == null) {
            // A plain JDialog without an option pane, such as an error view, has its title
            // recorded and is disposed. A subclass without an option pane is left open for the
            // test and dropped from atendidos, so it is looked at again on every pass.
            if (d.getClass() == JDialog.class) {
                mensagens.add(d.getTitle());
                SwingUtilities.invokeLater(d::dispose);
            } else {
                atendidos.remove(d);
            }
            return;
        }
        mensagens.add(String.valueOf(pane.getMessage()));
        // A plain message box takes no answer from the queue, so queued answers stay for the
        // dialogs that actually ask something.
        boolean mensagem = !pane.getWantsInput() && pane.getOptions() == null && pane.getOptionType() == JOptionPane.DEFAULT_OPTION;
        // poll gives null when the queue is empty, and each branch below turns null into its
        // default.
        Object r = mensagem ? null : respostas.poll();
        SwingUtilities.invokeLater(() -> {
            if (pane.getWantsInput()) {
                // An input dialog gets the queued string, or an empty string, and is then
                // confirmed with OK.
                pane.setInputValue(r == null ? "" : r);
                pane.setValue(JOptionPane.OK_OPTION);
            } else if (pane.getOptions() != null) {
                // With custom buttons, the answer is an index into the options, 0 by default;
                // responder(1) picks the second button.
                pane.setValue(pane.getOptions()[r == null ? 0 : (Integer) r]);
            } else {
                // Otherwise the answer is the JOptionPane option value itself, YES_OPTION by
                // default. Setting the value is what closes the pane's dialog.
                pane.setValue(r == null ? JOptionPane.YES_OPTION : r);
            }
        });
    }

    /**
     * Depth-first search that returns the first JOptionPane found, or null.
     */
    private static JOptionPane procurar(Container c) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof JOptionPane) {
                return (JOptionPane) filho;
            }
            if (filho instanceof Container) {
                JOptionPane p = procurar((Container) filho);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
