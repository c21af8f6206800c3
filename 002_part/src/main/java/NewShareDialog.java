/*
 * Form for composing a mail message. It shows text from NetFileOperations.getSelectedText
 * read-only as the attachments, a read-only sender, recipient fields, subject, reply-to and a
 * body. The constructor pre-fills the attachments and the configured sender and reply-to
 * addresses. OK validates the input, hands the dialog to a MailSendThread and closes at once,
 * without waiting for the send to finish.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewShareDialog extends BaseDialog {
    private JLabel messageLabel;
    JTextField bccField;
    private JLabel subjectLabel;
    JTextField subjectField;
    private JLabel attachmentsLabel;
    private JLabel bccLabel;
    JTextField fromField;
    private JLabel fromLabel;
    private JLabel replyToLabel;
    JTextField toField;
    private JLabel toLabel;
    private JTextArea attachmentsArea;
    JTextField replyToField;
    JTextField ccField;
    JTextArea messageArea;
    private JLabel ccLabel;

    /**
     * replyToField is required. At least one of toField, ccField and bccField must
     * also be non-empty. Otherwise an error is shown and focus moves to toField.
     */
    private boolean validateInput() {
        if (!DialogUtils.checkRequired(this.replyToField, this.getApp().getString("nmd.11"), this, this.getApp())) {
            return false;
        }
        // The fields are compared to "" exactly, so a recipient field holding only spaces counts
        // as filled.
        if (this.toField.getText().equals("") && this.ccField.getText().equals("") && this.bccField.getText().equals("")) {
            DialogUtils.showError(this.getApp(), this.getApp().getString("nmd.12"));
            this.toField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * attachmentsArea and fromField are read-only. fillFields sets their contents.
     */
    protected void createFields() {
        this.attachmentsLabel = this.createLabel(this.getApp().getString("nmd.2"));
        this.attachmentsArea = new JTextArea();
        this.attachmentsArea.setEditable(false);
        // Shows two rows; layoutFields wraps the area in a scroll pane with both scroll bars
        // always visible.
        this.attachmentsArea.setRows(2);
        this.fromLabel = this.createLabel(this.getApp().getString("nmd.3"));
        this.fromField = this.createTextField();
        this.fromField.setEditable(false);
        this.toLabel = this.createLabel(this.getApp().getString("nmd.4"));
        this.toField = this.createTextField();
        this.ccLabel = this.createLabel(this.getApp().getString("nmd.5"));
        this.ccField = this.createTextField();
        this.subjectLabel = this.createLabel(this.getApp().getString("nmd.6"));
        this.subjectField = this.createTextField();
        this.replyToLabel = this.createLabel(this.getApp().getString("nmd.7"));
        this.replyToField = this.createTextField();
        this.bccLabel = this.createLabel(this.getApp().getString("nmd.8"));
        this.bccField = this.createTextField();
        this.messageLabel = this.createLabel(this.getApp().getString("nmd.9"));
        this.messageArea = new JTextArea();
        // 40 columns by 10 rows sets the body's preferred size before pack runs.
        this.messageArea.setColumns(40);
        this.messageArea.setRows(10);
    }

    /**
     * fillFields writes into attachmentsArea, fromField and replyToField, so those fields must
     * exist once super returns. pack runs after they are filled.
     */
    public NewShareDialog(AppContext app) {
        super(app, app.getString("nmd.1"));
        this.fillFields();
    }

    /**
     * Declared final, so subclasses cannot bypass validation. The thread is started before
     * closeDialog, and nothing here checks whether the send succeeds.
     */
    protected final void onOk(AWTEvent event) {
        if (!this.validateInput()) {
            return;
        }
        new MailSendThread(this).start();
        this.closeDialog(event);
    }

    protected void layoutFields() {
        this.getContentPane().setLayout(new BorderLayout());
        // Eight label-and-component pairs are added, each with the label first. The attachments
        // and body areas go in inside scroll panes, and the buttons from createButtonPanel go
        // along the bottom.
        ScaledGridLayout layout = new ScaledGridLayout(8, 2, 4, 5);
        JPanel panel = new JPanel(layout);
        panel.add(this.attachmentsLabel);
        JScrollPane scroll = new JScrollPane();
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scroll.setViewportView(this.attachmentsArea);
        panel.add(scroll);
        panel.add(this.fromLabel);
        panel.add(this.fromField);
        panel.add(this.toLabel);
        panel.add(this.toField);
        panel.add(this.ccLabel);
        panel.add(this.ccField);
        panel.add(this.subjectLabel);
        panel.add(this.subjectField);
        panel.add(this.replyToLabel);
        panel.add(this.replyToField);
        panel.add(this.bccLabel);
        panel.add(this.bccField);
        panel.add(this.messageLabel);
        JScrollPane optScroll = new JScrollPane();
        optScroll.setViewportView(this.messageArea);
        panel.add(optScroll);
        this.getContentPane().add(panel, "Center");
        this.getContentPane().add(this.createButtonPanel(), "South");
    }

    /**
     * The sender and reply-to fields are set only when the configuration returns non-null, so a
     * null value leaves the field as created. The attachment text replaces whatever the area held.
     */
    private void fillFields() {
        String text = new NetFileOperations().getSelectedText(this.getApp());
        this.attachmentsArea.setText(text);
        NetFileSessionConfig config = this.getApp().getConfig();
        String from = config.getFromAddress();
        if (from != null) {
            this.fromField.setText(from);
        }
        String replyTo = config.getReplyToAddress();
        if (replyTo != null) {
            this.replyToField.setText(replyTo);
        }
        this.pack();
    }
}
