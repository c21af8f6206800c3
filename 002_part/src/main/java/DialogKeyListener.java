import java.awt.AWTEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape always cancels. Enter depends on the source of the event: the close button cancels, the
 * default button triggers the default action, and anything else confirms.
 */
class DialogKeyListener extends KeyAdapter {

    private final DownloadDialog target;

    private boolean matchesCloseKey(AWTEvent event) {
        return DialogUtils.isSourceButton(event, this.target.cancelButton);
    }

    private boolean matchesDefaultKey(AWTEvent event) {
        return DialogUtils.isSourceButton(event, this.target.downloadButton);
    }

    DialogKeyListener(DownloadDialog target) {
        this.target = target;
    }

    public void keyPressed(KeyEvent event) {
        // 27 is Escape, 10 is Enter
        if (event.getKeyCode() == 27) {
            this.target.closeDialog(event);
        } else if (event.getKeyCode() == 10) {
            if (this.matchesCloseKey(event)) {
                this.target.closeDialog(event);
            } else if (this.matchesDefaultKey(event)) {
                this.target.chooseDirectory(this.target.pathField.getText());
            } else {
                this.target.onDownload(event);
            }
        }
    }
}
