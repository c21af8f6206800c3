import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys of the folder selection: Escape cancels; Enter acts as the focused button does.
 */
class KeyNavigator extends KeyAdapter {
    private final SelectionDialog dialog;

    KeyNavigator(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE
            || event.getKeyCode() == KeyEvent.VK_ENTER && dialog.isFromCancelButton(event)) {
            dialog.onCancel(event);
        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.acceptSelection(event);
        }
    }
}
