package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the browser's JavaScript bridge. The browser stand-in runs no scripts, so there is
 * no window object to hand out: getWindow throws JSException, as a browser with scripting turned
 * off does, and callers fall back to AppletContext.showDocument.
 */
public abstract class JSObject {
    public static JSObject getWindow(Applet applet) throws JSException {
        throw new JSException("no JavaScript in this browser");
    }

    public abstract Object eval(String script) throws JSException;
}
