/*
 * Passes every action event from its source straight to the owning SelectionDialog's onCancel.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionListener implements ActionListener {

    private final SelectionDialog dialog;

    ForwardActionListener(SelectionDialog owner) {
        this.dialog = owner;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
