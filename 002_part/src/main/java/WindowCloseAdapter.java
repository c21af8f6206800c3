/*
 * Forwards only window-closing events to the owning progress dialog's onWindowClose; the other
 * window events keep the adapter's empty defaults.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Monitors window close events
 *
 */
class WindowCloseAdapter extends WindowAdapter {
    private final ProgressDialog owner;

    public void windowClosing(WindowEvent event) {
        owner.onWindowClose(event);
    }

    WindowCloseAdapter(ProgressDialog owner) {
        this.owner = owner;
    }
}
