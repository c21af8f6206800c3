/*
 * Runs the applet helpers end to end. Each test gets a fresh temporary data folder holding S/H/D,
 * a Server on a free port that serves it, and a HelperExample whose stub and applet context are
 * proxies backed by the params table and the shown list. The applet's showError and showInfo are
 * overridden to record the last message in error and info, which the tests assert on. tearDown
 * stops the server and disposes every window, so a dialog left by one test is not found by
 * another.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.sun.portal.netmail.security.SecurityCall;

import standin.Server;

/**
 * The applet helpers, through HelperExample (the caller the browser would load) against the
 * server stand-in.
 */
public class HelpersTest {
    private HttpServer http;
    private File data;
    private HelperExample applet;
    /**
     * Each showDocument call, recorded in call order as the target, a space, then the URL.
     */
    private Vector shown = new Vector();
    /**
     * The applet's parameters. System S and share H make the account's base directory /S/H, so a
     * dir of /D lands in data/S/H/D.
     */
    private Hashtable params = new Hashtable();
    private String error;
    private String info;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("data").toFile();
        new File(data, "S/H/D").mkdirs();
        // Port 0 lets the system pick a free port, and the tests read it back from getAddress.
        http = new Server(data).start(0);
        final URL codeBase = new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        final AppletContext context = (AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { AppletContext.class }, (proxy, m, args) -> {
                // showDocument(URL, String) puts the URL in args[0] and the target window in
                // args[1].
                if (m.getName().equals("showDocument")) shown.addElement(args[1] + " " + args[0]);
                return null;
            });
        params.put("system", "S");
        params.put("share", "H");
        applet = new HelperExample() {
            public void showError(String message) { error = message; }
            public void showInfo(DialogOwner owner, String message) { info = message; }
        };
        applet.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { AppletStub.class }, (proxy, m, args) -> {
                if (m.getName().equals("getParameter")) return params.get(args[0]);
                if (m.getName().equals("getAppletContext")) return context;
                // getCodeBase and getDocumentBase both end in Base, and both get the server's root
                // URL. Other stub calls get null.
                return m.getName().endsWith("Base") ? codeBase : null;
            }));
        // Config is static and shared by all tests. No uploadLimit parameter is set, so start
        // keeps this limit of 1000 bytes.
        Config.uploadLimit = 1000;
    }

    @After
    public void tearDown() {
        http.stop(0);
        for (int i = 0; i < Window.getWindows().length; i++) Window.getWindows()[i].dispose();
    }

    /**
     * Writes size zero bytes into a file of exactly the given name, in its own temporary folder,
     * so the remote name the operation uses is known.
     */
    private File localFile(String name, int size) throws IOException {
        File f = new File(Files.createTempDirectory("local").toFile(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    @Test
    public void helpLinkAndHelpWindow() {
        AppHelp help = new AppHelp("en");
        String link = help.getHTMLHelpLink("files.html", "Help");
        assertTrue(link.startsWith("<A HREF=\"/docs/en/online_help/files.html\" target=\"wthelp\""));
        assertTrue(link.endsWith("helpWin.focus();return false;\">Help</a>"));
        // no scripting in the browser: the page opens through showDocument, under the code base's host
        help.appletOpenHelpWin(applet, "files.html");
        help.appletOpenHelpWin(applet, "https://example.org/x.html");
        // The relative page is resolved under the code base's host and port, while the absolute
        // URL is passed on unchanged.
        assertEquals("wthelp http://127.0.0.1:" + http.getAddress().getPort()
                     + "/docs/en/online_help/files.html", shown.elementAt(0));
        assertEquals("wthelp https://example.org/x.html", shown.elementAt(1));
    }

    @Test
    public void askPermissionOnThisVmMeansNoPrivilegeCall() throws Exception {
        SecurityCall call = AppletSecurityCalls.askPermission(AppletSecurityCalls.CONNECT);
        assertEquals(AppletSecurityCalls.OTHER, call.getVendor());
        assertNull(call.getMethod());
    }

    @Test
    public void askPermissionOnOldVmsWithoutVendorApi() throws Exception {
        String version = System.getProperty("java.version");
        String vendor = System.getProperty("java.vendor");
        try {
            // Pretends to be an old Netscape VM and then an old Microsoft VM. Without the vendor's
            // class, askPermission falls back to an OTHER call.
            System.setProperty("java.version", "1.1.8");
            System.setProperty("java.vendor", "Netscape Communications");
            assertEquals(AppletSecurityCalls.NETSCAPE, AppletSecurityCalls.getVendor());
            // the vendor's class is missing: an empty call
            assertEquals(AppletSecurityCalls.OTHER, AppletSecurityCalls.askPermission(AppletSecurityCalls.FILE).getVendor());
            System.setProperty("java.vendor", "Microsoft Corp.");
            assertEquals(AppletSecurityCalls.MICROSOFT, AppletSecurityCalls.getVendor());
            assertEquals(AppletSecurityCalls.OTHER, AppletSecurityCalls.askPermission(AppletSecurityCalls.FILE).getVendor());
            System.setProperty("java.version", "1.3.1");
            assertEquals(AppletSecurityCalls.OTHER, AppletSecurityCalls.askPermission(AppletSecurityCalls.FILE).getVendor());
        } finally {
            // The properties are restored in finally, so later tests see the real VM's values.
            System.setProperty("java.version", version);
            System.setProperty("java.vendor", vendor);
        }
        assertFalse(AppletSecurityCalls.isForbiddenTargetException(new SecurityException()));
    }

    @Test
    public void serverRequestSendsOnce() throws Exception {
        Hashtable req = new Hashtable();
        req.put("func", "check_for_existance_of_file");
        req.put("dir", "/S/H");
        req.put("filename", "D");
        ServerRequest request = new ServerRequest(applet, req, "http://127.0.0.1:" + http.getAddress().getPort() + "/func");
        BufferedReader reply = request.send();
        // D exists under /S/H, so the server answers YES on a single line.
        assertEquals("YES", reply.readLine());
        assertNull(reply.readLine());
        try {
            request.send();
            fail("a request is sent once");
        } catch (IOException e) {
            // A second send is refused with this IOException instead of going out again.
            assertEquals("null request hashtable", e.getMessage());
        }
    }

    @Test
    public void serverRequestToNoServer() throws Exception {
        http.stop(0);
        try {
            // Config.serverUrl is set to the stopped server's URL as part of the call, and nothing
            // listens there now.
            new ServerRequest(applet, new Hashtable(), Config.serverUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/func").send();
            fail("no server");
        } catch (IOException e) {
            assertEquals(Config.messages.get("error_in_communication_to_server"), e.getMessage());
        }
        // A new server, on a new free port, so tearDown has a server to stop.
        http = new Server(data).start(0);
    }

    @Test
    public void startMakesTheFolderOnceThenReportsIt() throws Exception {
        params.put("dir", "/D");
        params.put("local", localFile("reports", 10).getPath());
        applet.start();
        assertTrue(new File(data, "S/H/D/reports").isDirectory());
        // The first start makes data/S/H/D/reports, named after the local file, and reports info3.
        assertEquals(Config.messages.get("info3"), info);
        assertNull(error);
        applet.start();
        // The second start finds the folder, and the failure's message, path then reason joined by
        // a colon, reaches showError.
        assertEquals("/D/reports: " + Config.messages.get("already_exists"), error);
    }

    @Test
    public void startRefusesAFileOverTheLimit() throws Exception {
        params.put("dir", "/D");
        // 1001 bytes is one byte over the limit of 1000 set in setUp, so nothing is made on the
        // server.
        params.put("local", localFile("big", 1001).getPath());
        applet.start();
        // Only the end is checked, because the text before the file's name is not fixed here.
        assertTrue(error.endsWith("big: " + Config.messages.get("upload_limit_exceeded")));
        assertFalse(new File(data, "S/H/D/big").exists());
    }

    @Test
    public void startWithoutFolderAsksForIt() throws Exception {
        // Without dir the session needs a folder, so start shows a FolderDialog through
        // showFolderPrompt instead of acting.
        params.put("local", localFile("reports", 10).getPath());
        applet.start();
        FolderDialog dialog = null;
        for (int i = 0; i < Window.getWindows().length; i++)
            if (Window.getWindows()[i] instanceof FolderDialog && Window.getWindows()[i].isVisible())
                dialog = (FolderDialog)Window.getWindows()[i];
        assertEquals(Config.messages.get("folderTitle"), dialog.getTitle());
        // Index 1 is the path field, because the dialog adds the label, the field, then the OK
        // button.
        TextField field = (TextField)dialog.getComponent(1);
        field.setText("/D");
        // Enter goes through EnterKeyListener: it runs performAction, which forwards /D, and then
        // it disposes the dialog.
        pressKey(field, KeyEvent.VK_ENTER, '\n');
        assertFalse(dialog.isDisplayable());
        assertTrue(new File(data, "S/H/D/reports").isDirectory());
    }

    @Test
    public void createFolderReportsTheServersErrorLine() throws Exception {
        // An ordinary file named F stands where the folder's parent should be, so creating
        // /F/reports fails and the server's error line becomes the message.
        new FileOutputStream(new File(data, "S/H/F")).close();
        params.put("dir", "/F");
        params.put("local", localFile("reports", 10).getPath());
        applet.start();
        assertEquals("/F: ERROR: cannot create /F/reports", error);
    }

    @Test
    public void computeBufferSizeIsAPowerOfTwoInRange() {
        FileOperation op = new HelperExample.MakeFolder(applet);
        // Zero gives the smallest size, 8192. A length of 2^40 is held at 131072, and 200000 falls
        // between them at 16384.
        assertEquals(8192, op.computeBufferSize(0));
        assertEquals(16384, op.computeBufferSize(200000));
        assertEquals(131072, op.computeBufferSize(1L << 40));
    }

    private static void pressKey(java.awt.Component c, int code, char ch) {
        // dispatchEvent hands the KEY_PRESSED event to the field's key listeners at once, so the
        // asserts after it see the result.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
    }

    @Test
    public void enterKeyRunsTheActionThenCloses() {
        final Vector done = new Vector();
        ParentDialog dialog = new ParentDialog("t");
        TextField field = new TextField();
        dialog.add(field);
        field.addKeyListener(new EnterKeyListener(dialog, () -> done.addElement("ran"), applet));
        dialog.setVisible(true);
        // A key other than Enter leaves the dialog open and the action not run.
        pressKey(field, KeyEvent.VK_A, 'a');
        assertTrue(dialog.isVisible());
        // Here Enter carries '\r', while startWithoutFolderAsksForIt sends '\n'; both runs close
        // the dialog.
        pressKey(field, KeyEvent.VK_ENTER, '\r');
        assertEquals(1, done.size());
        assertFalse(dialog.isDisplayable());

        ParentDialog failing = new ParentDialog("t");
        // addNotify makes the dialog displayable without showing it, so the check below can tell
        // whether the listener disposed it.
        failing.addNotify();
        new EnterKeyListener(failing, () -> { throw new Exception("bad"); }, applet).keyPressed(
            new KeyEvent(failing, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // The thrown exception's message goes to the owner's showError, and the dialog is not
        // disposed.
        assertEquals("bad", error);
        assertTrue("kept after an error", failing.isDisplayable());
    }
}
