/*
 * Wraps a JOptionPane built from a message, message type and option type. showDialog creates a
 * dialog on the given frame with the given title and shows it.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Allows a message to be displayed
 *
 */
class MessageOptionPane extends JOptionPane {
    private final DownloadDialog2 owner;

    public MessageOptionPane(DownloadDialog2 owner, String message, int messageType,
            int buttonType) {
        super(message, messageType, buttonType);
        this.owner = owner;
    }

    public void showDialog(JFrame parent, String title) {
        createDialog(parent, title).show();
    }
}
