/*
 * Forwards each action event to the about dialog's onEnterKey, so the control gets the same
 * handling as Enter.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener2 implements ActionListener {
    private final AboutDialog target;

    public void actionPerformed(ActionEvent event) {
        this.target.onEnterKey(event);
    }

    RelayActionListener2(AboutDialog aboutDialog) {
        this.target = aboutDialog;
    }
}
