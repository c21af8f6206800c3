/*
 * Forwards each press of the search dialog's Browse button to chooseFolder.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Browse opens the folder selection.
 */
class BrowseActionListener implements ActionListener {
    private final FileSearchDialog dialog;

    BrowseActionListener(FileSearchDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.chooseFolder();
    }
}
