import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * When the selected system type is not WIN, clears and locks userField.
 */
class FileSystemItemListener implements ItemListener {

    private final HostSettingsPanel dialog;

    public void itemStateChanged(ItemEvent event) {
        String type = FileSystemTypes.toType((String)((HostSettingsPanel)dialog).sysTypeCombo
                .getSelectedItem());
        if (!type.equals("WIN")) {
            ((HostSettingsPanel)dialog).userField.setEditable(false);
            ((HostSettingsPanel)dialog).userField.setEnabled(false);
            ((HostSettingsPanel)dialog).userField.setText("");
        } else {
            NetFileSessionConfig config = dialog.getContext().getConfig();
            // For WIN, unlocks userField and fills it with the NT domain only when changing the
            // domain is allowed; otherwise it keeps its current state.
            if (config.isChangeDomainAllowed()) {
                ((HostSettingsPanel)dialog).userField.setEditable(true);
                ((HostSettingsPanel)dialog).userField.setEnabled(true);
                ((HostSettingsPanel)dialog).userField.setText(config.getNtDomain());
            }
        }
    }

    FileSystemItemListener(HostSettingsPanel dialog1) {
        dialog = dialog1;
    }
}
