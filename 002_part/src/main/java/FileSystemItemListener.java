import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * When the selected system type is not WIN, clears and locks domainField.
 */
class FileSystemItemListener implements ItemListener {

    private final HostSettingsPanel dialog;

    public void itemStateChanged(ItemEvent event) {
        String type = FileSystemTypes.toType((String)dialog.sysTypeCombo
                .getSelectedItem());
        if (!type.equals("WIN")) {
            dialog.domainField.setEditable(false);
            dialog.domainField.setEnabled(false);
            dialog.domainField.setText("");
        } else {
            NetFileSessionConfig config = dialog.getContext().getConfig();
            // For WIN, unlocks domainField and fills it with the NT domain only when changing the
            // domain is allowed; otherwise it keeps its current state.
            if (config.isChangeDomainAllowed()) {
                dialog.domainField.setEditable(true);
                dialog.domainField.setEnabled(true);
                dialog.domainField.setText(config.getNtDomain());
            }
        }
    }

    FileSystemItemListener(HostSettingsPanel dialog) {
        this.dialog = dialog;
    }
}
