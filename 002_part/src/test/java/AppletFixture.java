import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import com.sun.net.httpserver.HttpServer;

import standin.Server;

/**
 * The program as the browser starts it: the server stand-in on a data folder with system S, share
 * H (folders docs and pics, files a.txt, b.txt, c.bin), and NetFileApplet with the parameters a
 * page gives it. The documents the applet shows are kept in shown, as "target url".
 */
class AppletFixture {
    File data;
    HttpServer http;
    Vector shown = new Vector();
    NetFileApplet applet;

    AppletFixture() throws Exception {
        data = Files.createTempDirectory("data").toFile();
        new File(data, "S/H/docs").mkdirs();
        new File(data, "S/H/pics").mkdirs();
        write("S/H/a.txt", "alpha\n");
        write("S/H/b.txt", "bravo bravo\n");
        write("S/H/c.bin", "0123456789abcdefghij");
        http = new Server(data).start(0);
        NetworkRoot.getInstance().dispose();
    }

    void write(String path, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(data, path));
        out.write(text.getBytes("UTF8"));
        out.close();
    }

    String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Starts the applet and returns its main window (null when it opened none).
     */
    AppContext start() throws Exception {
        final Hashtable params = new Hashtable();
        params.put("nfid", "s1");
        params.put("requestUrl", "/netfile");
        params.put("processorUrl", "/netfile");
        params.put("serverUrl", "/netfile");
        final URL base = new URL(url());
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { AppletContext.class }, (proxy, m, args) -> {
                if (m.getName().equals("showDocument")) shown.addElement(args[1] + " " + args[0]);
                return null;
            });
        applet = new NetFileApplet();
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { AppletStub.class }, (proxy, m, args) -> {
                if (m.getName().equals("getParameter")) return params.get(args[0]);
                if (m.getName().equals("getAppletContext")) return context;
                return m.getName().endsWith("Base") ? base : null;
            }));
        applet.init();
        applet.start();
        return window();
    }

    static AppContext window() {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--)
            if (frames[i] instanceof AppContext && frames[i].isDisplayable()) return (AppContext) frames[i];
        return null;
    }

    /**
     * Starts the applet with system S and its share H stored, opens H and returns the window.
     */
    AppContext startWithShare() throws Exception {
        AppContext context = start();
        ActionUtil.connectHost(new HostEntry("S", "FTP", "", "user", "", "Western(ISO-8859-1)"), context);
        ActionUtil.login("H", "", "user", context);
        return context;
    }

    /**
     * Runs action on a thread of its own and answers the first modal dialog it opens: its texts
     * are returned, and the dialog is closed with answer as the option pane's value (the typed
     * text where it asks for one, the chosen file in a file chooser), or just closed when answer
     * is null. Returns null when no
     * dialog came within five seconds.
     */
    static String answer(Runnable action, final Object answer) throws Exception {
        Vector before = new Vector(java.util.Arrays.asList(Window.getWindows()));
        Thread thread = new Thread(action);
        thread.start();
        for (int i = 0; i < 100; i++) {
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof Dialog && windows[j].isShowing() && !before.contains(windows[j])
                    && ((Dialog) windows[j]).isModal()) {
                    final Window dialog = windows[j];
                    final StringBuffer texts = new StringBuffer();
                    // closed on the event thread, once its modal loop runs
                    Thread.sleep(200);
                    javax.swing.SwingUtilities.invokeAndWait(() -> {
                        collect(dialog, texts, answer);
                        dialog.dispose();
                    });
                    thread.join(10000);
                    return texts.toString();
                }
            }
            Thread.sleep(50);
        }
        thread.join(10000);
        return null;
    }

    private static void collect(Component c, StringBuffer texts, Object answer) {
        if (c instanceof javax.swing.JFileChooser) {
            ((javax.swing.JFileChooser) c).setSelectedFile((File) answer);
            ((javax.swing.JFileChooser) c).approveSelection();
            return;
        }
        if (c instanceof JOptionPane) {
            JOptionPane pane = (JOptionPane) c;
            texts.append(pane.getMessage()).append('\n');
            if (answer != null && pane.getWantsInput()) {
                pane.setInputValue(answer);
                pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            } else if (answer != null) {
                pane.setValue(answer);
            }
            return;
        } else if (c instanceof JLabel) {
            texts.append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof Label) {
            texts.append(((Label) c).getText()).append('\n');
        } else if (c instanceof JTextComponent) {
            texts.append(((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) collect(children[i], texts, answer);
        }
    }

    void stop() {
        http.stop(0);
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) windows[i].dispose();
        NetworkRoot.getInstance().dispose();
    }
}
