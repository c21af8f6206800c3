/*
 * Hands the window-closing event of the about dialog to its closeDialog method.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {
    private final AboutDialog dialog;

    public void windowClosing(WindowEvent event) {
        dialog.closeDialog(event);
    }

    DialogCloseAdapter(AboutDialog dialog) {
        this.dialog = dialog;
    }
}
