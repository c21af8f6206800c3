/*
 * Exits the whole application through ActionUtil, with the stored context, when the watched window
 * is closed.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ApplicationCloseListener extends WindowAdapter {
    private final AppContext app;

    public void windowClosing(WindowEvent event) {
        ActionUtil.exitApplication(this.app);
    }

    ApplicationCloseListener(AppContext context) {
        this.app = context;
    }
}
