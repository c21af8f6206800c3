import java.awt.AWTEvent;
import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * On OK, sends through MailSendThread in the background. The dialog closes right after the thread
 * starts, so the thread reads the fields after the dialog has closed.
 */
public class NewShareDialog extends BaseDialog {
    private JLabel optionsLabel;
    JTextField domainField;
    private JLabel hostLabel;
    JTextField hostField;
    private JLabel summaryLabel;
    private JLabel domainLabel;
    JTextField pathField;
    private JLabel pathLabel;
    private JLabel shareLabel;
    JTextField shareNameField;
    private JLabel shareNameLabel;
    private JTextArea summaryArea;
    JTextField shareField;
    JTextField passwordField;
    JTextArea optionsArea;
    private JLabel passwordLabel;

    /**
     * shareField is required. At least one of shareNameField, passwordField and domainField must
     * also be non-empty. Otherwise an error is shown and focus moves to shareNameField.
     */
    private boolean validateInput() {
        if (!DialogUtils.checkRequired(this.shareField, this.getApp().getString("nmd.11"), this, this.getApp())) {
            return false;
        }
        if (this.shareNameField.getText().equals("") && this.passwordField.getText().equals("") && this.domainField.getText().equals("")) {
            DialogUtils.showError(this.getApp(), this.getApp().getString("nmd.12"));
            this.shareNameField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * summaryArea and pathField are read-only. fillFields sets their contents.
     */
    protected void createFields() {
        this.summaryLabel = this.createLabel(this.getApp().getString("nmd.2"));
        this.summaryArea = new JTextArea();
        this.summaryArea.setEditable(false);
        this.summaryArea.setRows(2);
        this.pathLabel = this.createLabel(this.getApp().getString("nmd.3"));
        this.pathField = this.createTextField();
        this.pathField.setEditable(false);
        this.shareNameLabel = this.createLabel(this.getApp().getString("nmd.4"));
        this.shareNameField = this.createTextField();
        this.passwordLabel = this.createLabel(this.getApp().getString("nmd.5"));
        this.passwordField = this.createTextField();
        this.hostLabel = this.createLabel(this.getApp().getString("nmd.6"));
        this.hostField = this.createTextField();
        this.shareLabel = this.createLabel(this.getApp().getString("nmd.7"));
        this.shareField = this.createTextField();
        this.domainLabel = this.createLabel(this.getApp().getString("nmd.8"));
        this.domainField = this.createTextField();
        this.optionsLabel = this.createLabel(this.getApp().getString("nmd.9"));
        this.optionsArea = new JTextArea();
        this.optionsArea.setColumns(40);
        this.optionsArea.setRows(10);
    }

    public NewShareDialog(AppContext app) {
        super(app, app.getString("nmd.1"));
        this.fillFields();
    }

    protected final void onOk(AWTEvent event) {
        if (!this.validateInput()) {
            return;
        }
        MailSendThread thread = new MailSendThread(this);
        thread.start();
        this.closeDialog(event);
    }

    protected void layoutFields() {
        this.getContentPane().setLayout(new BorderLayout());
        // The 8 and 2 match the eight label/component pairs added below, in order. Adding a row
        // means changing these numbers.
        ScaledGridLayout layout = new ScaledGridLayout(8, 2, 4, 5);
        JPanel panel = new JPanel(layout);
        panel.add(this.summaryLabel);
        JScrollPane scroll = new JScrollPane();
        scroll.setVerticalScrollBarPolicy(22);
        scroll.setHorizontalScrollBarPolicy(32);
        scroll.setViewportView(this.summaryArea);
        panel.add(scroll);
        panel.add(this.pathLabel);
        panel.add(this.pathField);
        panel.add(this.shareNameLabel);
        panel.add(this.shareNameField);
        panel.add(this.passwordLabel);
        panel.add(this.passwordField);
        panel.add(this.hostLabel);
        panel.add(this.hostField);
        panel.add(this.shareLabel);
        panel.add(this.shareField);
        panel.add(this.domainLabel);
        panel.add(this.domainField);
        panel.add(this.optionsLabel);
        JScrollPane optScroll = new JScrollPane();
        optScroll.setViewportView(this.optionsArea);
        panel.add(optScroll);
        this.getContentPane().add(panel, "Center");
        this.getContentPane().add(this.createButtonPanel(), "South");
    }

    /**
     * The config values prefill their fields only when non-null. pack runs last so the dialog is
     * sized for the filled-in text.
     */
    private void fillFields() {
        String text = new NetFileOperations().getSelectedText(this.getApp());
        this.summaryArea.setText(text);
        NetFileSessionConfig config = this.getApp().getConfig();
        String from = config.getFromAddress();
        if (from != null) {
            this.pathField.setText(from);
        }
        String replyTo = config.getReplyToAddress();
        if (replyTo != null) {
            this.shareField.setText(replyTo);
        }
        this.pack();
    }
}
