import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * The timer's one tick: the component asks for the focus, and the timer stops.
 */
class FocusRequestListener implements ActionListener {
    private final JComponent component;

    FocusRequestListener(JComponent component) {
        this.component = component;
    }

    public void actionPerformed(ActionEvent event) {
        ((Timer) event.getSource()).stop();
        component.requestFocus();
    }
}
