/*
 * Forwards the window-closing event of a DownloadDialog to its onWindowClosing method.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter2 extends WindowAdapter {
    private final DownloadDialog target;

    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }

    WindowCloseAdapter2(DownloadDialog form) {
        target = form;
    }
}
