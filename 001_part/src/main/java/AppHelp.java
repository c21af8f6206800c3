/*
 * Opens online help pages from an applet and builds HTML links to them. Relative help names become
 * paths under /docs/<locale>/online_help/, and when an applet is given they are prefixed with the
 * scheme, host and port of its code base. Opening a page first evaluates a window.open script in
 * the page through JSObject. If that script throws or evaluates to null, it falls back to the
 * applet context's showDocument. Both ways use the same window name, so help pages open in one
 * shared window.
 */
import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class AppHelp {
    /**
     * Path kinds for getHTMLHelpLink; any value other than PATH_RELATIVE is used unchanged as an
     * absolute href.
     */
    public final int PATH_RELATIVE = 1;
    public final int PATH_ABSOLUTE = 2;
    private final String _IDENT = "AppHelp";
    private final int _WIDTH = 600;
    private final int _HEIGHT = 400;
    /**
     * Selectors for the private three-argument appletOpenHelpWin: _IDENT_HREF keeps the href as
     * given, while _IDENT_REL resolves it with getHref first.
     */
    private final int _IDENT_HREF = 1;
    private final int _IDENT_REL = 2;
    private final boolean _debug = false;
    /**
     * Window name used by both showDocument and the window.open script, so repeated requests reuse
     * one help window.
     */
    private static String _TARGET = "wthelp";
    private String _locale = null;
    private void debug(String s) {
        if (_debug) {
            System.out.println(_IDENT + ".debug: " + s);
        }
    }
    /**
     * Tries the page script first; a null result from eval or a JSException leads to showDocument
     * with the plain href. A malformed href is only printed.
     */
    private void appletOpenHelpWin(Applet applet, String href, 
                                   String jsOnClick) {
        try {
            try {
                if (jsOpenHelpWin(applet, jsOnClick) == null) {
                    showDocument(applet, href);
                }
            } catch(JSException jse) {
                jse.printStackTrace();
                showDocument(applet, href);
            }
        } catch(MalformedURLException mue) { 
            mue.printStackTrace(); 
        }
    }
    /**
     * Resolves the relative name against the applet's code base before building the script, so the
     * script and the fallback both use the full URL.
     */
    private void appletOpenHelpWinRel(Applet applet, String href) {
        try { 
            String urlStr = getHref(applet, href);
            String jsOnClick = getJSOnClick(urlStr);
            appletOpenHelpWin(applet, urlStr, jsOnClick);
        } catch(Exception e) { e.printStackTrace(); }
    }
    private void showDocument(Applet applet, String href)
    throws MalformedURLException {
        URL url = new URL(href);
        applet.getAppletContext().showDocument(url, _TARGET);
    }
    public void appletOpenHelpWinHref(Applet applet, String href) {
        try { 
            String jsOnClick = getJSOnClick(href);
            appletOpenHelpWin(applet, href, jsOnClick);
        } catch(Exception e) { e.printStackTrace(); }
    }
    public String getHTMLHelpLink(String contextHelpSafeIdentLink, 
                                  String linkName) {
        return getHTMLHelpLink(contextHelpSafeIdentLink, PATH_RELATIVE, 
                               linkName);
    }
    public String getHTMLHelpLink(String contextHelpSafeIdentPath, 
                                  int pathType,
                                  String linkName) {
        try { 
            String href = null;
            if (pathType == PATH_RELATIVE) {
                // Passing no applet makes getHref return a host-relative path such as
                // /docs/en/online_help/x.html.
                href = getHref(null /*app*/, contextHelpSafeIdentPath /*rel*/);
            } else { href = contextHelpSafeIdentPath; }
            String jsOnClick = getJSOnClick(href);
            // Appending return false makes the onClick handler cancel the browser's default
            // navigation to the HREF after the script has opened the window.
            jsOnClick = jsOnClick + "return false;";
            return "<A HREF=\"" + href + "\" " + "target=\"" + _TARGET
                          + "\"" + " " + "onClick=\"" + jsOnClick + "\""
                          + ">" + linkName + "</a>";
        } catch(Exception e) { e.printStackTrace(); }
        // Null is returned only when building the link throws.
        return null;
    }
    public String getHref(Applet a, String rel) throws MalformedURLException {
        // A null locale is concatenated as the text null.
        String file = "/docs/" + _locale + "/online_help/" + rel;
        if (a == null) { return file; }
        URL u = a.getCodeBase();
        String href = u.toString();
        int n = 0;
        int _n = 0;
        // find the last "://" in the code base
        while (_n != -1) {
                   _n = href.indexOf("://", n + 1);
            if (_n != -1) { n = _n; }
        }
        int s = href.indexOf("/", n + 3);
        href = href.substring(0, s);
        href = href + file;
        return href;
    }
    /**
     * Any href starting with http, https included, is used as is; everything else is treated as a
     * name relative to the help directory.
     */
    public void appletOpenHelpWin(Applet a, String href) {
        if (href.startsWith("http")) {
            appletOpenHelpWin(a, href, _IDENT_HREF);
        } else {
            appletOpenHelpWin(a, href, _IDENT_REL);
        }
    }
    /**
     * The returned script opens a 600 by 400 resizable window with scroll bars and a toolbar, then
     * focuses it.
     */
    private String getJSOnClick(String href) {
        return "javascript: "
                           + "var helpWin = window.open('" + href + "', "
                           + "'" + _TARGET + "', "
                           + "'width=" + _WIDTH + ","       // window width
                           + "height=" + _HEIGHT + ","      // window height
                           + "hotkeys=no,"                  // browsing keys disabled
                           + "status=no,"                   // no status bar
                           + "resizable=yes,"               // resizable
                           + "scrollbars=yes,"              // scroll bars
                           + "toolbar=yes'); "              // tool bar
                           + "helpWin.focus();";        
    }
    private void 
        appletOpenHelpWin(Applet a, String href, int identType) {
        if (identType == _IDENT_REL) {
            appletOpenHelpWinRel(a, href);
        } else if (identType == _IDENT_HREF) {
            appletOpenHelpWinHref(a, href);
        }
    }
    /**
     * Evaluates the script in the page window containing the applet; appletOpenHelpWin checks this
     * result for null.
     */
    private Object jsOpenHelpWin(Applet applet, String jsOnClick) 
    throws JSException {
        JSObject jsroot = JSObject.getWindow(applet);
        return jsroot.eval(jsOnClick);
    }
    /**
     * The locale is used only to build the help directory path in getHref.
     */
    public AppHelp(String locale) { _locale = locale; }
}
