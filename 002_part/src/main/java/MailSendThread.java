import java.util.Hashtable;

/**
 * Builds the mail request from the dialog's fields and sends it on this thread, so the caller does
 * not wait for the mail server.
 */
public final class MailSendThread extends Thread {
    private final NewShareDialog dialog;

    protected MailSendThread(NewShareDialog owner) {
        super();
        this.dialog = owner;
    }

    public void run() {
        Hashtable params = ActionUtil.newParams(dialog.getContext());
        params.put("FileNames", ActionUtil.selectedNames(dialog.getContext()));
        params.put("ToAddress", dialog.shareNameField.getText());
        params.put("FromAddress", dialog.pathField.getText());
        params.put("ReplyToAddress", dialog.shareField.getText());
        params.put("CcAddress", dialog.passwordField.getText());
        params.put("BccAddress", dialog.domainField.getText());
        params.put("Subject", dialog.hostField.getText());
        params.put("Message", dialog.optionsArea.getText());
        params.put("MailServer", dialog.getContext().getSessionConfig().getMailServer());
        // Defaults are added after the mail-specific keys.
        ActionUtil.addDefaults(dialog.getContext(), params);
        NetFileOperations actionNavigator_ = new NetFileOperations();
        actionNavigator_.mailFile(dialog.getContext(), params);
    }
}
