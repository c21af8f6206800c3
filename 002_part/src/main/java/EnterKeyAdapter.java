/*
 * Sends only the Enter key from a ProgressDialog component to its onEnterKey, which leads to
 * cancelling the transfer dialog.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter {

    private final ProgressDialog dialog;

    EnterKeyAdapter(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.onEnterKey(event);
        }
    }
}
