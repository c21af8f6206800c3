import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

/**
 * Enter on a search result opens it, as a double-click does.
 */
class FileKeyAdapter extends KeyAdapter {
    private final FileListPanel2 panel;

    FileKeyAdapter(FileListPanel2 panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            event.consume();
            panel.openSelectedFile((JTable) event.getSource());
        }
    }
}
