import java.awt.AWTEvent;

/**
 * Password dialog for the selected folder; only the password field is editable.
 */
public class PasswordPanel extends BaseFormDialog {

    /**
     * The selected tree node must be a NetFileNode, or the cast throws.
     */
    private void loadFields() {
        nameField.setEditable(false);
        nameField.setEnabled(false);
        valueField.setEditable(false);
        valueField.setEnabled(false);
        NetFileNode folderNode = (NetFileNode) getContext().getTree()
                .getSelectedItem();
        nameField.setText(folderNode.getEntry().getUserId());
        valueField.setText(folderNode.getName());
        passwordField.setText(folderNode.getPassword());
    }

    /**
     * Stores the typed password on the node selected now, then hides the dialog.
     */
    protected void onOk(AWTEvent event) {
        NetFileNode node = (NetFileNode) getContext().getTree()
                .getSelectedItem();
        node.setPassword(new String(passwordField.getPassword()));
        hideDialog(event);
    }

    /**
     * loadFields runs after super so that the fields already exist.
     */
    public PasswordPanel(AppContext ctx) {
        super(ctx, ctx.getString("nesd." + 1));
        loadFields();
    }
}
