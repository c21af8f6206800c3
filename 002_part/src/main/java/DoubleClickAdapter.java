/*
 * Opens the current file through ActionUtil.openFile when a press has a click count of exactly
 * two; any other press does nothing.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickAdapter extends MouseAdapter {
    private final FileListPanel panel;

    DoubleClickAdapter(FileListPanel owner) {
        this.panel = owner;
    }

    public void mousePressed(MouseEvent event) {
        if (event.getClickCount() != 2) {
            return;
        }
        ActionUtil.openFile(panel.parent);
    }
}
