/**
 * Check user login
 */
class LoginRunner extends Thread {
    private final NameEntryDialog owner;

    LoginRunner(NameEntryDialog owner) {
        this.owner = owner;
    }

    /**
     * When started as a thread, reads the share, password and name fields from the owner dialog.
     * The password's char array becomes a String. These go with the owner's login context to
     * ActionUtil.login.
     */
    public void run() {
        // see if login works
        ActionUtil.login(
                owner.shareField.getText(),
                new String(owner.passwordField.getPassword()),
                owner.nameField.getText(),
                owner.getLoginContext());
    }
}
