/*
 * Key listener that, on Enter, hides a dialog, runs its action handler and then disposes the
 * dialog, reporting any failure to the dialog owner.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Runs the dialog's action and closes the dialog when Enter is pressed.
 */
class EnterKeyListener extends KeyAdapter {
    EnterKeyListener(ParentDialog dlg, ActionHandler handler, DialogOwner owner) {
        this.dialog = dlg;
        this.ah = handler;
        this.owner = owner;
    }

    public void keyPressed(KeyEvent k) {
        char c = k.getKeyChar();
        // Both line feed and carriage return count as Enter.
        if (c=='\n' || c=='\r') {
            try {
                // Dispose is reached only when performAction returns normally; on an exception the
                // owner shows its message.
                dialog.setVisible(false);
                ah.performAction();
                dialog.dispose();
            } catch (Exception e) {
                owner.showError(e.getMessage());
                e.printStackTrace();
            }
        }
    }
    private final ActionHandler ah;
    private final ParentDialog dialog;
    private final DialogOwner owner;
}
