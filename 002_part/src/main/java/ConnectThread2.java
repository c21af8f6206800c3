/**
 * Builds a HostEntry from the dialog's fields and connects from this thread, not the event thread.
 * The dialog must be a HostSettingsPanel, or the casts throw.
 */
class ConnectThread2 extends Thread {

    private final ConnectionEditDialog dialog;

    public void run() {
        String conv = (String)((HostSettingsPanel)dialog).encodingCombo
                .getSelectedItem();
        String type = FileSystemTypes
                .toType(((HostSettingsPanel)dialog).sysTypeCombo
                        .getSelectedItem().toString());
        ActionUtil.connect(
                new HostEntry(dialog.systemField.getText(),
                        type, ((HostSettingsPanel)dialog).userField.getText(),
                        dialog.domainField.getText(), new String(
                                ((HostSettingsPanel)dialog).passwordField.getPassword()),
                        conv),dialog.getContext());
    }

    ConnectThread2(ConnectionEditDialog dialog1) {
        dialog = dialog1;
    }
}
