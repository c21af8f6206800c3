import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button that is enabled while a search runs stops it: its result is dropped.
 */
class DownloadActionListener implements ActionListener {
    private final FileSearchDialog dialog;

    DownloadActionListener(FileSearchDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.stopSearch();
    }
}
