package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stand-in for the web browser that hosts the applets: it plays the browser's part and no more.
 * It loads the applet class named on its command line, hands it its parameters, code base and
 * document base, puts it in a frame and calls init and start. showDocument prints the target and
 * the URL and fetches the document into the folder "browser" of the working folder, so what a new
 * browser window would show can be read there.
 *
 * java --limit-modules java.se,jdk.httpserver -cp target/classes standin.Browser
 *      AppletClass codeBaseUrl [name=value ...]
 */
public class Browser implements AppletStub, AppletContext {
    private Applet applet;
    private URL codeBase;
    private Hashtable params = new Hashtable();
    private Hashtable streams = new Hashtable();
    private int documents;

    public static void main(String[] args) throws Exception {
        Browser browser = new Browser();
        browser.codeBase = new URL(args[1]);
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            browser.params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        browser.applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        browser.applet.setStub(browser);
        browser.show(args[0]);
    }

    private void show(String title) {
        final Frame frame = new Frame(title);
        frame.add(applet);
        frame.setSize(Integer.parseInt(param("width", "800")), Integer.parseInt(param("height", "600")));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
    }

    private String param(String name, String otherwise) {
        String value = getParameter(name);
        return value == null ? otherwise : value;
    }

    // AppletStub

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return (String)params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return name.equalsIgnoreCase(getParameter("name")) ? applet : null;
    }

    public Enumeration getApplets() {
        Vector v = new Vector();
        v.addElement(applet);
        return v.elements();
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    /**
     * Prints the target and the URL, then fetches the document into browser/N-name.
     */
    public void showDocument(URL url, String target) {
        System.out.println("showDocument target=" + target + " url=" + url);
        try {
            File dir = new File("browser");
            dir.mkdirs();
            String name = new File(url.getPath()).getName();
            File file = new File(dir, (++documents) + "-" + (name.length() == 0 ? "page" : name));
            InputStream in = url.openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            System.out.println("showDocument saved " + file);
        } catch (Exception e) {
            System.out.println("showDocument failed: " + e);
        }
    }

    public void showStatus(String status) {
        System.out.println("status: " + status);
    }

    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    public InputStream getStream(String key) {
        return (InputStream)streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }
}
