/*
 * Routes the window-closing event to the dialog's onCancel.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the folder selection's window cancels it.
 */
class CloseAdapter extends WindowAdapter {
    private final SelectionDialog dialog;

    CloseAdapter(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event) {
        dialog.onCancel(event);
    }
}
