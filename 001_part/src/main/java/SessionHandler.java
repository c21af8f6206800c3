import java.io.File;
import java.util.Hashtable;

/**
 * Carries one started operation on: asks for the target folder where none is given, then decides
 * whether the target is overwritten and hands the work to the operation's doAction.
 */
class SessionHandler {
    private FileOperation operation;
    private DialogOwner owner;
    private String localPath;
    private String remoteDir;
    private FileContext context;

    SessionHandler(FileOperation operation, DialogOwner owner, String localPath,
                   String remoteDir, FileContext context) {
        this.operation = operation;
        this.owner = owner;
        this.localPath = localPath;
        this.remoteDir = remoteDir;
        this.context = context;
    }

    boolean isFolderSelectionRequired() {
        return remoteDir == null || remoteDir.length() == 0;
    }

    /**
     * The message is the folder the user chose.
     */
    void handleMessage(String msg) {
        remoteDir = msg;
        finish();
    }

    void finish() {
        try {
            String remotePath = remoteDir + "/" + new File(localPath).getName();
            Hashtable params = operation.buildRequestParams(context);
            params.put("filename", remotePath);
            boolean overwrite = operation.fileExists(owner, params);
            operation.doAction(owner, localPath, remotePath, remoteDir, overwrite);
        } catch (Exception e) {
            owner.showError(e.getMessage());
        }
    }
}
