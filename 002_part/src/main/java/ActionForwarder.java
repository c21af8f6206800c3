/*
 * Passes each action event unchanged to the dialog's onConfirm, so a control can trigger
 * confirmation.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    private final BaseDialog target;

    public void actionPerformed(ActionEvent event) {
        target.onConfirm(event);
    }

    ActionForwarder(BaseDialog form) {
        target = form;
    }
}
