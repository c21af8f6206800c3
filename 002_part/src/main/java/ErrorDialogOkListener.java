/*
 * Closes the error dialog when OK fires by passing the event to its handleCloseEvent.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ErrorDialogOkListener implements ActionListener {
    private final ErrorDialog dialog;

    public void actionPerformed(ActionEvent event) {
        dialog.handleCloseEvent(event);
    }

    ErrorDialogOkListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }
}
