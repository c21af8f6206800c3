/*
 * Passes window-closing events to the error dialog's handleCloseEvent, so a title-bar close
 * follows the dialog's own path.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

    private final ErrorDialog dialog;

    public void windowClosing(WindowEvent event) {
        this.dialog.handleCloseEvent(event);
    }

    DialogCloseListener(ErrorDialog target) {
        this.dialog = target;
    }

}
