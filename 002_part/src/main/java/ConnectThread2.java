/**
 * Builds a HostEntry from the dialog's fields and connects from this thread, not the event thread.
 */
class ConnectThread2 extends Thread {

    private final ConnectionEditDialog dialog;

    public void run() {
        String encoding = (String)dialog.encodingCombo
                .getSelectedItem();
        String type = FileSystemTypes
                .toType(dialog.sysTypeCombo
                        .getSelectedItem().toString());
        ActionUtil.connect(
                new HostEntry(dialog.systemField.getText(),
                        type, dialog.domainField.getText(),
                        dialog.userField.getText(), new String(
                                dialog.passwordField.getPassword()),
                        encoding),dialog.getContext());
    }

    ConnectThread2(ConnectionEditDialog dialog) {
        this.dialog = dialog;
    }
}
