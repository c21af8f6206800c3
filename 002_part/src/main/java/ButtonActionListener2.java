/*
 * Relays every action event it receives to onCancel on the DownloadDialog2 given at construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener2 implements ActionListener {

    private final DownloadDialog2 target;

    public void actionPerformed(ActionEvent event) {
        target.onCancel(event);
    }

    ButtonActionListener2(DownloadDialog2 form) {
        target = form;
    }
}
