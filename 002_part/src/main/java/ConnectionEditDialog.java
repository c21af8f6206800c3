import java.awt.AWTEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Edits the host currently selected in the tree. Both loading and saving cast the selection to
 * HostEntry, so a host must be selected when the dialog opens and when it saves.
 */
public class ConnectionEditDialog extends HostSettingsPanel {

    private String user;
    private String type;
    private String defaultType;
    private String password;
    private String name;
    private String path;

    private void saveConnection() {
        HostEntry entry = (HostEntry)this.getApp().getTree().getSelectedItem();
        entry.setUserId(this.domainField.getText());
        entry.setPassword(new String(this.passwordField.getPassword()));
        entry.setSysTypeInfo((String)this.encodingCombo.getSelectedItem());
        entry.setDomain(this.userField.getText());
    }

    /**
     * Lists only the enabled access types. AUTODETECT is put first only when there are two or more
     * choices: FTP and NFS give AUTODETECT, FTP, NFS. A single type is listed alone, and nothing
     * enabled gives an empty list.
     */
    protected List getSystemTypes() {
        List result;
        NetFileSessionConfig config = this.getApp().getConfig();
        ArrayList arrayList = new ArrayList();
        if (config.isFtpAccess()) {
            arrayList.add("FTP");
        }
        if (config.isNetwareAccess()) {
            arrayList.add("NETWARE");
        }
        if (config.isNfsAccess()) {
            arrayList.add("NFS");
        }
        // WIN is offered only if domain changes are allowed or the host is already WIN. this.type
        // must be assigned before this runs.
        if (config.isWinAccess() && (config.isChangeDomainAllowed() || this.type.equals("WIN"))) {
            arrayList.add("WIN");
        }
        if (arrayList.size() <= 1) {
            result = arrayList;
        } else {
            arrayList.add(0, "AUTODETECT");
            result = arrayList;
        }
        return result;
    }

    private boolean loadEncodings() {
        boolean result;
        int choice = JOptionPane.showConfirmDialog(this.getApp(), this.getApp().getString("nehd.2"), this.getApp().getString("nehd.3"), 2, 2);
        // Only an answer of 0 counts as consent. Closing the dialog or choosing anything else
        // keeps the old settings.
        result = choice == 0;
        return result;
    }

    public ConnectionEditDialog(AppContext context) {
        super(context, context.getString("nehd.1"));
        this.loadFields();
    }

    private void loadFields() {
        HostEntry entry = (HostEntry)this.getApp().getTree().getSelectedItem();
        this.name = entry.getName();
        this.type = entry.getSysType();
        // NT and WIN are folded into WIN so that the combo selection and the type comparison in
        // onOk treat them alike.
        if (this.type.equalsIgnoreCase("WIN") || this.type.equalsIgnoreCase("NT")) {
            this.type = "WIN";
        }
        this.user = entry.getDomain();
        this.path = entry.getUserId();
        this.password = entry.getPassword();
        this.defaultType = entry.getSysTypeInfo();
        super.populateChoices();
        this.systemField.setEditable(false);
        this.systemField.setText(this.name);
        this.sysTypeCombo.setSelectedItem(FileSystemTypes.toLocalized(this.type));
        this.userField.setText(this.user);
        this.domainField.setText(this.path);
        this.passwordField.setText(this.password);
        this.encodingCombo.setSelectedItem(this.defaultType);
        NetFileSessionConfig config = this.getApp().getConfig();
        if (!config.isChangeDomainAllowed()) {
            this.userField.setEditable(false);
            this.userField.setEnabled(false);
        }
        if (!config.isChangeUserIdAllowed()) {
            this.domainField.setEditable(false);
            this.domainField.setEnabled(false);
        }
        this.pack();
    }

    private void resetFields() {
        this.sysTypeCombo.setSelectedItem(FileSystemTypes.toLocalized(this.type));
        this.domainField.setText(this.path);
        this.passwordField.setText(this.password);
        this.userField.setText(this.user);
        this.encodingCombo.setSelectedItem(this.defaultType);
    }

    /**
     * If the type is unchanged, the entry is saved in place. A changed type needs confirmation. On
     * consent, the connection is redone on a background thread and the dialog closes without
     * saveConnection. On refusal, the loaded values are restored and the dialog stays open.
     */
    protected void onOk(AWTEvent event) {
        if (!this.checkSystemField()) {
            return;
        }
        String selectedType = FileSystemTypes.toType((String)this.sysTypeCombo.getSelectedItem());
        if (!this.type.equalsIgnoreCase(selectedType)) {
            if (!this.loadEncodings()) {
                this.resetFields();
                return;
            }
            ConnectThread2 thread = new ConnectThread2(this);
            thread.start();
            this.closeDialog(event);
            return;
        }
        this.saveConnection();
        this.closeDialog(event);
    }
}
