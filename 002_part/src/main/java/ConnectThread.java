/**
 * When started, runs in its own thread: reads the owner dialog's fields, converts the displayed
 * system type to its internal code, builds a HostEntry with the typed password and connects it
 * through ActionUtil.
 */
class ConnectThread extends Thread {

    private final NewHostDialog owner;

    ConnectThread(NewHostDialog owner) {
        this.owner = owner;
    }

    public void run() {
        String encoding = (String)this.owner.encodingCombo.getSelectedItem();
        String sysType = FileSystemTypes.toType(this.owner.sysTypeCombo.getSelectedItem().toString());
        ActionUtil.connectHost(new HostEntry(this.owner.systemField.getText(), sysType, this.owner.domainField.getText(), this.owner.userField.getText(), new String(this.owner.passwordField.getPassword()), encoding), this.owner.getApp());
    }
}
