import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double-click on a folder of the search's tree searches that folder.
 */
class ResultMouseListener extends MouseAdapter {
    private final FileSearchDialog dialog;

    ResultMouseListener(FileSearchDialog dialog) {
        this.dialog = dialog;
    }

    public void mousePressed(MouseEvent event) {
        if (event.getClickCount() == 2 && dialog.resultTable.getSelectedItem() instanceof ServerNode) {
            dialog.startSearch();
        }
    }
}
