/*
 * Restarts the file search dialog's search whenever its control fires an action event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    private final FileSearchDialog dialog;

    public void actionPerformed(ActionEvent event) {
        dialog.startSearch();
    }

    RefreshActionListener(FileSearchDialog dialog) {
        this.dialog = dialog;
    }
}
