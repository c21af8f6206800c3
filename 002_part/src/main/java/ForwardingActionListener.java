/*
 * Passes every action event unchanged to the selection dialog's acceptSelection, so the registered
 * control accepts the current choice.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {

    private final SelectionDialog target;

    ForwardingActionListener(SelectionDialog target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent event) {
        target.acceptSelection(event);
    }

}
