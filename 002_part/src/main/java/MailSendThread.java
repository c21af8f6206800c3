/*
 * Thread that gathers the selected file names, the address, subject and message fields of a
 * NewShareDialog, and the session mail server into one parameter table. It then adds the defaults
 * and hands the table to mailFile.
 */
import java.util.Hashtable;

public final class MailSendThread extends Thread {
    private final NewShareDialog dialog;

    /**
     * The constructor is protected, and the class is final, so only code in the same package can
     * create this thread.
     */
    protected MailSendThread(NewShareDialog owner) {
        super();
        this.dialog = owner;
    }

    public void run() {
        Hashtable params = ActionUtil.newParams(dialog.getContext());
        params.put("FileNames", ActionUtil.selectedNames(dialog.getContext()));
        params.put("ToAddress", dialog.toField.getText());
        params.put("FromAddress", dialog.fromField.getText());
        params.put("ReplyToAddress", dialog.replyToField.getText());
        params.put("CcAddress", dialog.ccField.getText());
        params.put("BccAddress", dialog.bccField.getText());
        params.put("Subject", dialog.subjectField.getText());
        params.put("Message", dialog.messageArea.getText());
        params.put("MailServer", dialog.getContext().getSessionConfig().getMailServer());
        ActionUtil.addDefaults(dialog.getContext(), params);
        new NetFileOperations().mailFile(dialog.getContext(), params);
    }
}
