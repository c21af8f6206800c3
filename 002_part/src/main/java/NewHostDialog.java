/*
 * Add-host dialog built on HostSettingsPanel that preselects an encoding, the first allowed system
 * type and the session user id. onOk runs the inherited field check plus a duplicate-name check.
 * It then starts a ConnectThread given this dialog and closes; a failed check keeps the dialog
 * open.
 */
import java.awt.AWTEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Dialog for adding a new host.
 */
public class NewHostDialog extends HostSettingsPanel {

    private void initFields() {
        super.populateChoices();
        encodingCombo.setSelectedItem("Western(ISO-8859-1)");
        // The list must hold at least one type, or get(0) throws. With FTP and NFS allowed the
        // list is AUTODETECT, FTP, NFS, so AUTODETECT is preselected and the domain field is
        // cleared and disabled.
        String defaultSystemType = (String) getSystemTypes().get(0);

        defaultSystemType = FileSystemTypes.toLocalized(defaultSystemType);
        sysTypeCombo.setSelectedItem(defaultSystemType);
        // The domain field stays usable only when the default type equals "WIN".
        if (!defaultSystemType.equals(FileSystemTypes.toLocalized("WIN"))) {
            domainField.setEditable(false);
            domainField.setEnabled(false);
            domainField.setText("");
        }
        NetFileSessionConfig sessionConf = getContext().getSessionConfig();
        userField.setText(sessionConf.getUserId());
        // userField is prefilled with the session user id and is locked when changing it is not
        // allowed.
        if (!sessionConf.isChangeUserIdAllowed()) {
            userField.setEditable(false);
            userField.setEnabled(false);
        }
        pack();

    }

    public NewHostDialog(AppContext context) {
        super(context, context.getString("nahd.1"));
        initFields();
    }

    protected void onOk(AWTEvent event) {

        if (!checkSystemField()) {
            return;
        }
        new ConnectThread(this).start();
        closeDialog(event);
    }

    protected boolean checkSystemField() {
        if (!super.checkSystemField()) {
            return false;
        }
        String hostName = systemField.getText();
        // A name already known to NetworkRoot is rejected, and the modal error box blocks until
        // the user dismisses it.
        if (NetworkRoot.getInstance().findByName(hostName) != null) {
            String msg = getContext().formatMessage("nahd.2", systemField.getText());
            JOptionPane alert = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            JDialog dialog = alert.createDialog(getContext(), getContext().getString("common.3"));
            dialog.show();
            return false;
        }
        return true;
    }

    protected java.util.List getSystemTypes() {
        NetFileSessionConfig conf = getContext().getSessionConfig();
        java.util.List systemTypes = new ArrayList();
        if (conf.isFtpAccess()) {
            systemTypes.add("FTP");
        }
        if (conf.isNetwareAccess()) {
            systemTypes.add("NETWARE");
        }
        if (conf.isNfsAccess()) {
            systemTypes.add("NFS");
        }
        if (conf.isWinAccess() && conf.isChangeDomainAllowed()) {
            systemTypes.add("WIN");
        }
        // AUTODETECT goes first only when two or more types are allowed; WIN needs both Windows
        // access and permission to change the domain.
        if (systemTypes.size() > 1) {
            systemTypes.add(0, "AUTODETECT");
        }
        return systemTypes;
    }

    
}
