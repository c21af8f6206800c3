import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter or Escape on the error dialog's OK button closes the dialog.
 */
class KeyHandler extends KeyAdapter {
    private final ErrorDialog dialog;

    KeyHandler(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.hideAndDispose();
        }
    }
}
