/*
 * Closes the search dialog through closeWindow whenever the component it listens to fires an
 * action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {

    private final FileSearchDialog dialog;

    public void actionPerformed(ActionEvent event) {
        this.dialog.closeWindow();
    }

    DialogActionListener(FileSearchDialog target) {
        this.dialog = target;
    }
}
