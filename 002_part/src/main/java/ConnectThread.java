/**
 * Builds a new HostEntry from the dialog's current field values and connects off the event thread.
 * It reads the Swing fields from this thread when run starts.
 */
class ConnectThread extends Thread {

    private final NewHostDialog owner;

    ConnectThread(NewHostDialog owner) {
        this.owner = owner;
    }

    public void run() {
        String selectedItem = (String)((HostSettingsPanel)this.owner).encodingCombo.getSelectedItem();
        String sysType = FileSystemTypes.toType(((HostSettingsPanel)this.owner).sysTypeCombo.getSelectedItem().toString());
        ActionUtil.connectHost(new HostEntry(this.owner.systemField.getText(), sysType, ((HostSettingsPanel)this.owner).userField.getText(), this.owner.domainField.getText(), new String(((HostSettingsPanel)this.owner).passwordField.getPassword()), selectedItem), this.owner.getApp());
    }
}
