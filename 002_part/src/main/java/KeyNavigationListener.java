import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * Keys of the search panel: Escape closes the window; Enter presses the focused button, and in the
 * pattern field starts the search.
 */
class KeyNavigationListener extends KeyAdapter {
    private final FileSearchDialog dialog;

    KeyNavigationListener(FileSearchDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.closeWindow();
        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (event.getSource() instanceof JButton) {
                ((JButton) event.getSource()).doClick();
            } else {
                dialog.startSearch();
            }
        }
    }
}
