/*
 * Relays every action event it receives to onDownload on the DownloadDialog given at construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

    private final DownloadDialog target;

    public void actionPerformed(ActionEvent event) {
        target.onDownload(event);
    }

    ButtonActionListener(DownloadDialog form) {
        target = form;
    }
}
