import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Allows a message to be displayed
 *
 */
class MessageOptionPane extends JOptionPane {
    private final MainActionHandler owner;

    public MessageOptionPane(MainActionHandler owner, String message, int messageType,
            int buttonType) {
        super(message, messageType, buttonType);
        this.owner = owner;
    }

    /**
     * Builds a new dialog on every call. createDialog returns a modal dialog, so show blocks until
     * it closes.
     */
    public void showDialog(JFrame parent, String title) {
        createDialog(parent, title).show();
    }
}
