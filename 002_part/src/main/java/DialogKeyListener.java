/*
 * Handles keys for the download dialog. Escape always closes it. Enter depends on the focused
 * source: the cancel button closes the dialog, the browse button calls chooseDirectory with the
 * path field's text, and anything else starts onDownload.
 */
import java.awt.AWTEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DialogKeyListener extends KeyAdapter {

    private final DownloadDialog target;

    /**
     * Both checks compare the event's source with one specific dialog button through DialogUtils.
     */
    private boolean isFromCloseButton(AWTEvent event) {
        return DialogUtils.isSourceButton(event, this.target.cancelButton);
    }

    private boolean isFromDefaultButton(AWTEvent event) {
        return DialogUtils.isSourceButton(event, this.target.browseButton);
    }

    DialogKeyListener(DownloadDialog target) {
        this.target = target;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            this.target.closeDialog(event);
        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (this.isFromCloseButton(event)) {
                this.target.closeDialog(event);
            } else if (this.isFromDefaultButton(event)) {
                this.target.chooseDirectory(this.target.pathField.getText());
            } else {
                this.target.onDownload(event);
            }
        }
    }
}
