/*
 * Forwards the closing of a DownloadDialog2 window to its finish method, and ignores the event
 * itself.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingWindowAdapter extends WindowAdapter {

    private final DownloadDialog2 owner;

    ClosingWindowAdapter(DownloadDialog2 owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent event) {
        owner.finish();
    }
}
