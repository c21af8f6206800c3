package netscape.javascript;

/**
 * Stand-in for the browser's JSException: the page offers no scripting to the applet.
 */
public class JSException extends RuntimeException {
    public JSException(String message) {
        super(message);
    }
}
