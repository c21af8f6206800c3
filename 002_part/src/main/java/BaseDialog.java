/*
 * Base of the program's modal dialogs. The constructor builds the OK and Cancel buttons and a
 * single Enter/Escape key listener before calling createFields and layoutFields, so subclasses can
 * use them while building their fields. Fields made through createTextField, createPasswordField
 * and createRadioButton share that listener. Every path that closes the dialog ends in
 * closeDialog.
 */
import java.awt.AWTEvent;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A modal dialog over the main window with an OK (left) and a Cancel (right) button. Subclasses
 * make their fields in createFields, lay them out in layoutFields (both called here) and act on OK
 * in onOk. Enter confirms, Escape and Enter on Cancel cancel.
 */
public abstract class BaseDialog extends JDialog {
    protected String requiredLabel;
    private AppContext context;
    private JButton leftButton;
    private JButton rightButton;
    /**
     * One shared listener on the buttons and on each field made through the create methods, so
     * Enter and Escape act wherever the focus is.
     */
    private EnterEscapeKeyAdapter2 keyListener;

    public BaseDialog(AppContext context, String title) {
        super(context, title, true);
        this.context = context;
        requiredLabel = context.getString("base.1");
        keyListener = new EnterEscapeKeyAdapter2(this);
        leftButton = new JButton(context.getString("common.1"));
        leftButton.addActionListener(new ActionForwarder(this));
        leftButton.addKeyListener(keyListener);
        rightButton = new JButton(context.getString("common.2"));
        rightButton.addActionListener(new ControllerEventForwarder(this));
        rightButton.addKeyListener(keyListener);
        // These run inside this constructor, before the subclass's field initializers and
        // constructor body, so they must not depend on state set there.
        createFields();
        layoutFields();
        // pack must follow layoutFields so the size fits the fields that were laid out.
        pack();
        // Places the dialog's top-left corner 50 pixels left of and above the main window's
        // centre; a centre of (600, 400) gives (550, 350).
        setLocation((int) context.getBounds().getCenterX() - 50, (int) context.getBounds().getCenterY() - 50);
    }

    protected abstract void createFields();

    protected abstract void layoutFields();

    protected abstract void onOk(AWTEvent event);

    public AppContext getContext() {
        return context;
    }

    public AppContext getApp() {
        return context;
    }

    public AppContext getLoginContext() {
        return context;
    }

    protected JLabel createLabel(String text) {
        return ComponentFactory.createLabel(text);
    }

    protected JTextField createTextField() {
        // Twenty columns wide, with the shared key listener attached.
        JTextField field = new JTextField(20);
        field.addKeyListener(keyListener);
        return field;
    }

    protected JPasswordField createPasswordField() {
        JPasswordField field = new JPasswordField(20);
        field.addKeyListener(keyListener);
        return field;
    }

    protected JRadioButton createRadioButton(String text) {
        JRadioButton button = new JRadioButton(text);
        button.addKeyListener(keyListener);
        return button;
    }

    protected JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        panel.add(leftButton);
        panel.add(rightButton);
        return panel;
    }

    protected JButton getLeftButton() {
        return leftButton;
    }

    protected JButton getRightButton() {
        return rightButton;
    }

    protected boolean checkRequired(JTextField field, String label) {
        return DialogUtils.checkRequired(field, label, this, context);
    }

    /**
     * True when the event came from the Cancel button, which lets the key handling treat Enter
     * there as a cancel.
     */
    final boolean isCancelFocused(AWTEvent event) {
        return DialogUtils.isSourceButton(event, rightButton);
    }

    final void onConfirm(AWTEvent event) {
        onOk(event);
    }

    final void onCancel(AWTEvent event) {
        closeDialog(event);
    }

    /**
     * What the dialog itself does once it is done: it closes.
     */
    final void handleAction(AWTEvent event) {
        closeDialog(event);
    }

    final void hideDialog(AWTEvent event) {
        closeDialog(event);
    }

    /**
     * Hides the dialog, then disposes of it to release its native window; after that the dialog is
     * finished.
     */
    final void closeDialog(AWTEvent event) {
        setVisible(false);
        dispose();
    }
}
