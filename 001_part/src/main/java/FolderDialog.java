/*
 * Shows a dialog with one text field, filled at first with the operation's target path, and passes
 * the trimmed text to the operation's forwardMessage. Both the OK button and the Enter key
 * (through EnterKeyListener) lead to performAction. The constructor builds and packs the dialog,
 * so the caller only needs setVisible(true).
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the folder on the server that an operation works in, and hands it on to the
 * operation's session through forwardMessage.
 */
class FolderDialog extends ParentDialog implements ActionHandler {
    private FileOperation operation;
    private TextField pathField;

    FolderDialog(FileOperation operation, FileContext context) {
        super((String)Config.messages.get("folderTitle"));
        this.operation = operation;
        pathField = new TextField(operation.getTargetPath(), 40);
        pathField.addKeyListener(new EnterKeyListener(this, this, operation.owner));
        Button ok = new Button((String)Config.messages.get("prompt3"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is hidden first so it is off screen while the operation runs, and it
                // is disposed only after performAction returns.
                setVisible(false);
                performAction();
                dispose();
            }
        });
        add(new Label((String)Config.messages.get("prompt2")), BorderLayout.NORTH);
        add(pathField, BorderLayout.CENTER);
        add(ok, BorderLayout.SOUTH);
        pack();
    }

    public void performAction() {
        operation.forwardMessage(pathField.getText().trim());
    }
}
