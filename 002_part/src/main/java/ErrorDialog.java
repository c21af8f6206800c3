/*
 * Shows a one-message AWT error dialog with a single OK button, and builds and packs its layout
 * during construction. The OK button's listener calls handleCloseEvent, which hides and disposes
 * the dialog.
 */
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class ErrorDialog extends Dialog {
    private String message;
    private KeyHandler keyHandler;
    private Label messageLabel;
    Button okButton;
    private Panel contentPanel;

    /**
     * Runs from the constructor only after message and keyHandler are set, because the label text
     * and the button's key listener read those fields.
     */
    private void buildLayout() {
        contentPanel = new Panel();
        messageLabel = new Label();
        okButton = new Button();

        setLayout(new GridBagLayout());
        setTitle("NetFile Error Dialog");
        addWindowListener(new DialogCloseListener(this));

        contentPanel.setLayout(new GridBagLayout());

        messageLabel.setText(message);
        // The label sits in row 0 with both weights at 1.0, so it takes any extra space; the
        // button's row 1 keeps zero weight.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(3, 0, 4, 0);
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        contentPanel.add(messageLabel, gridBagConstraints1);

        okButton.setLabel("OK");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new Insets(4, 0, 3, 0);
        okButton.addActionListener(new ErrorDialogOkListener(this));
        okButton.addKeyListener(keyHandler);
        okButton.requestFocus();
        contentPanel.add(okButton, gridBagConstraints2);
        // Default constraints place the panel in the dialog's only grid cell, and pack then sizes
        // the window to the panel's preferred size.
        add(contentPanel, new GridBagConstraints());

        pack();
    }

    final void hideAndDispose() {
        this.setVisible(false);
        this.dispose();
    }

    public ErrorDialog(Frame parent, String message, boolean modal) {
        super(parent, modal);
        this.message = message;
        keyHandler = new KeyHandler(this);
        buildLayout();
    }

    /**
     * The event is ignored; the effect is the same as hideAndDispose.
     */
    final void handleCloseEvent(AWTEvent event) {
        setVisible(false);
        dispose();
    }
}
