/**
 * The applet's window that owns the helpers' dialogs and shows their messages.
 */
interface DialogOwner {
    void showError(String message);
    AppletParams getAppletParams();
    void showFolderPrompt(String title, String legend, String button, String initialDir,
                          boolean showPath, boolean changeOnly, String pass, boolean needsOk,
                          FileOperation operation, FileContext context, String func)
    throws Exception;
}
