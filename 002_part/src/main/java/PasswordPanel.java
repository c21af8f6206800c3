/*
 * Dialog that shows the selected share's user id and name, locked, and edits its password. The
 * fields load in the constructor, so a ServerNode must already be selected.
 */
import java.awt.AWTEvent;

public class PasswordPanel extends BaseFormDialog {

    /**
     * The share of the selected tree node: the node itself or the share above its folder.
     */
    private void loadFields() {
        nameField.setEditable(false);
        nameField.setEnabled(false);
        shareField.setEditable(false);
        shareField.setEnabled(false);
        NetFileNode shareNode = ((ServerNode) getContext().getTree()
                .getSelectedItem()).getShareInfo();
        nameField.setText(shareNode.getEntry().getUserId());
        shareField.setText(shareNode.getName());
        passwordField.setText(shareNode.getPassword());
    }

    /**
     * Reads the selection again instead of keeping the node from loadFields, so the password goes
     * to whichever share is selected when OK is pressed.
     */
    protected void onOk(AWTEvent event) {
        NetFileNode node = ((ServerNode) getContext().getTree()
                .getSelectedItem()).getShareInfo();
        node.setPassword(new String(passwordField.getPassword()));
        hideDialog(event);
    }

    public PasswordPanel(AppContext ctx) {
        super(ctx, ctx.getString("nesd.1"));
        loadFields();
    }
}
