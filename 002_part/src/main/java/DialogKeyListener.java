import java.awt.AWTEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape always cancels. Enter depends on the source of the event: the close button cancels, the
 * default button triggers the default action, and anything else confirms.
 */
class DialogKeyListener extends KeyAdapter {

    private final MainActionHandler target;

    private boolean matchesCloseKey(AWTEvent event) {
        return DialogUtils.isSourceButton(event, this.target.closeButton);
    }

    private boolean matchesDefaultKey(AWTEvent event) {
        return DialogUtils.isSourceButton(event, this.target.defaultButton);
    }

    DialogKeyListener(MainActionHandler target) {
        this.target = target;
    }

    public void keyPressed(KeyEvent event) {
        // 27 is Escape, 10 is Enter
        if (event.getKeyCode() == 27) {
            this.target.cancel(event);
        } else if (event.getKeyCode() == 10) {
            if (this.matchesCloseKey(event)) {
                this.target.cancel(event);
            } else if (this.matchesDefaultKey(event)) {
                this.target.pressDefault();
            } else {
                this.target.confirm(event);
            }
        }
    }
}
