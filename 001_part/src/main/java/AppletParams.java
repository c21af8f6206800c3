/**
 * The applet as the helpers see it: its parameters, and its way of telling the user something.
 */
interface AppletParams {
    String getParameter(String name);
    void showInfo(DialogOwner owner, String message);
}
