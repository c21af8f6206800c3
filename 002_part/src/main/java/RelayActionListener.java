/*
 * Closes the owning DownloadDialog on any action; DownloadDialog attaches it to its cancel button.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {
    private final DownloadDialog owner;

    RelayActionListener(DownloadDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.closeDialog(event);
    }
}
