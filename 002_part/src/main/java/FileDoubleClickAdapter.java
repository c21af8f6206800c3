/*
 * On the second press of a double click, opens the selected row of the table that was clicked.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class FileDoubleClickAdapter extends MouseAdapter {
    private final FileListPanel2 panel;

    public void mousePressed(MouseEvent event) {
        if (event.getClickCount() != 2)
            return;
        panel.openSelectedFile((JTable) event.getSource());
    }

    FileDoubleClickAdapter(FileListPanel2 panel) {
        this.panel = panel;
    }
}
