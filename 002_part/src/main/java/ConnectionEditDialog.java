/*
 * Edits the host connection selected in the application tree. loadFields copies the entry's values
 * into the form and keeps a copy, so resetFields can undo a declined type change. On OK, an
 * unchanged system type writes the form back into the same HostEntry. A changed type, once
 * confirmed, starts a ConnectThread2 with this dialog and closes without saving the entry.
 */
import java.awt.AWTEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ConnectionEditDialog extends HostSettingsPanel {

    private String domain;
    private String type;
    private String encoding;
    private String password;
    private String name;
    private String userId;

    /**
     * Writes into the tree's current selection, which must still be a HostEntry. The system type
     * is not saved here because onOk calls this only when the type is unchanged. The encoding
     * choice goes into the sys-type info field, which is where loadFields reads it from.
     */
    private void saveConnection() {
        HostEntry entry = (HostEntry)this.getApp().getTree().getSelectedItem();
        entry.setUserId(this.userField.getText());
        entry.setPassword(new String(this.passwordField.getPassword()));
        entry.setSysTypeInfo((String)this.encodingCombo.getSelectedItem());
        entry.setDomain(this.domainField.getText());
    }

    /**
     * Reads this.type, so it must be set first; loadFields assigns it before populateChoices. WIN
     * is offered only when domain changes are allowed or the host is already WIN. AUTODETECT is
     * put first only when there are two or more types: FTP and NFS give [AUTODETECT, FTP, NFS],
     * while FTP alone gives [FTP].
     */
    protected List getSystemTypes() {
        NetFileSessionConfig config = this.getApp().getConfig();
        ArrayList systemTypes = new ArrayList();
        if (config.isFtpAccess()) {
            systemTypes.add("FTP");
        }
        if (config.isNetwareAccess()) {
            systemTypes.add("NETWARE");
        }
        if (config.isNfsAccess()) {
            systemTypes.add("NFS");
        }
        if (config.isWinAccess() && (config.isChangeDomainAllowed() || this.type.equals("WIN"))) {
            systemTypes.add("WIN");
        }
        if (systemTypes.size() <= 1) {
            return systemTypes;
        } else {
            systemTypes.add(0, "AUTODETECT");
            return systemTypes;
        }
    }

    private boolean confirmTypeChange() {
        int choice = JOptionPane.showConfirmDialog(this.getApp(), this.getApp().getString("nehd.2"), this.getApp().getString("nehd.3"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // Only OK counts as consent. Closing the dialog or choosing anything else
        // keeps the old settings.
        return choice == JOptionPane.OK_OPTION;
    }

    public ConnectionEditDialog(AppContext context) {
        super(context, context.getString("nehd.1"));
        this.loadFields();
    }

    /**
     * WIN or NT in any case is stored as WIN, so the combo selection and the type comparison in
     * onOk treat both names alike.
     */
    private void loadFields() {
        HostEntry entry = (HostEntry)this.getApp().getTree().getSelectedItem();
        this.name = entry.getName();
        this.type = entry.getSysType();
        if (this.type.equalsIgnoreCase("WIN") || this.type.equalsIgnoreCase("NT")) {
            this.type = "WIN";
        }
        this.domain = entry.getDomain();
        this.userId = entry.getUserId();
        this.password = entry.getPassword();
        this.encoding = entry.getSysTypeInfo();
        super.populateChoices();
        this.systemField.setEditable(false);
        this.systemField.setText(this.name);
        this.sysTypeCombo.setSelectedItem(FileSystemTypes.toLocalized(this.type));
        this.domainField.setText(this.domain);
        this.userField.setText(this.userId);
        this.passwordField.setText(this.password);
        this.encodingCombo.setSelectedItem(this.encoding);
        NetFileSessionConfig config = this.getApp().getConfig();
        // A locked field still shows the stored value but cannot be changed.
        if (!config.isChangeDomainAllowed()) {
            this.domainField.setEditable(false);
            this.domainField.setEnabled(false);
        }
        if (!config.isChangeUserIdAllowed()) {
            this.userField.setEditable(false);
            this.userField.setEnabled(false);
        }
        this.pack();
    }

    private void resetFields() {
        this.sysTypeCombo.setSelectedItem(FileSystemTypes.toLocalized(this.type));
        this.userField.setText(this.userId);
        this.passwordField.setText(this.password);
        this.domainField.setText(this.domain);
        this.encodingCombo.setSelectedItem(this.encoding);
    }

    protected void onOk(AWTEvent event) {
        if (!this.checkSystemField()) {
            return;
        }
        String selectedType = FileSystemTypes.toType((String)this.sysTypeCombo.getSelectedItem());
        if (!this.type.equalsIgnoreCase(selectedType)) {
            if (!this.confirmTypeChange()) {
                this.resetFields();
                return;
            }
            new ConnectThread2(this).start();
            this.closeDialog(event);
            return;
        }
        this.saveConnection();
        this.closeDialog(event);
    }
}
