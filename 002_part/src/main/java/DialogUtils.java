/*
 * Static helpers for Swing dialogs: an option box and error boxes with localized titles, a
 * millisecond timestamp string, a test of which button fired an event, deferred focus, and a
 * required-field check.
 */
import java.awt.AWTEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

public class DialogUtils {

    public static int askChoice(AppContext context) {

        String[] options = {context.getString("nutil.2"),
            context.getString("nutil.3"), context.getString("nutil.4")};
        // Returns the index of the chosen option, 0 to 2 in the order of options, or
        // JOptionPane.CLOSED_OPTION when the box is closed without a choice.
        return JOptionPane.showOptionDialog(context, context.getString("nutil.5"),
                context.getString("nutil.6"), JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, null);
    }

    public static String timestamp() {
        return new Long(System.currentTimeMillis()).toString();
    }

    public static void showError(AppContext parent, String message) {
        JOptionPane.showMessageDialog(parent, message, parent.getString("common.3"), JOptionPane.ERROR_MESSAGE);
    }

    public static boolean isSourceButton(AWTEvent event, JButton button) {
        Object originator = event.getSource();
        // Any source that is not a JButton, null included, gives false; otherwise the two buttons
        // are compared by identity, not by equals.
        if (!(originator instanceof JButton)) {
            return false;
        }
        JButton source = (JButton) originator;
        return (button == source);
    }

    public static void showDialogError(final JDialog parent, final String message, AppContext context) {
        JOptionPane.showMessageDialog(parent, message, context.getString("common.3"), JOptionPane.ERROR_MESSAGE);
    }

    public static void requestFocusLater(final JComponent component) {
        // The Timer fires its listener on the event thread after a 10 ms delay, so the focus
        // request comes after the current event handling.
        new Timer(10, new FocusRequestListener(component)).start();
    }

    public static boolean checkRequired(JTextField field, String msgArgument, JDialog dialog, AppContext context) {
        boolean success = true;
        // A null field also counts as missing and still shows the message; text made only of
        // spaces passes, because only the empty string fails.
        if (field == null || field.getText().equals("")) {
            showDialogError(dialog, context.formatMessage("nutil.1", msgArgument), context);
            if (field != null) field.requestFocus();
            success = false;
        }
        return success;
    }

}
