import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the file table opens the selected files, as a double-click does.
 */
class TableKeyListener extends KeyAdapter {
    private final FileListPanel panel;

    TableKeyListener(FileListPanel owner) {
        this.panel = owner;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            event.consume();
            ActionUtil.openFile(panel.parent);
        }
    }
}
