import java.applet.Applet;
import java.awt.Label;
import java.net.URL;

/**
 * Example caller of the applet helpers, run in the browser stand-in. It opens the online help
 * through AppHelp, prints the help link, and starts one file operation against the server: the
 * folder "local" (a local folder) is made on the server in the folder "dir" of the share "share"
 * on the system "system". Without "dir" the operation asks for the folder.
 */
public class HelperExample extends Applet implements DialogOwner, AppletParams {
    private Label status = new Label("", Label.LEFT);

    public void init() {
        setLayout(new java.awt.BorderLayout());
        add(status, "North");
    }

    public void start() {
        AppHelp help = new AppHelp("en");
        System.out.println(help.getHTMLHelpLink("index.html", "Help"));
        help.appletOpenHelpWin(this, "index.html");
        try {
            Config.serverUrl = new URL(getCodeBase(), "func").toString();
        } catch (Exception e) {
            showError(e.getMessage());
        }
        if (getParameter("uploadLimit") != null) {
            Config.uploadLimit = Long.parseLong(getParameter("uploadLimit"));
        }
        new MakeFolder(this).start(this, getParameter("local"), getParameter("dir"), new Account());
    }

    public void showError(String message) {
        System.out.println("error: " + message);
        status.setText(message);
    }

    public void showInfo(DialogOwner owner, String message) {
        System.out.println("info: " + message);
        status.setText(message);
    }

    public AppletParams getAppletParams() {
        return this;
    }

    public void showFolderPrompt(String title, String legend, String button, String initialDir,
                                 boolean showPath, boolean changeOnly, String pass, boolean needsOk,
                                 FileOperation operation, FileContext context, String func) {
        new FolderDialog(operation, context).setVisible(true);
    }

    /**
     * The user's account on the system named by the applet's parameters.
     */
    class Account implements LocalFileContext, UserInfo {
        public UserInfo getUserInfo() {
            return this;
        }

        public String getVms() {
            return "false";
        }

        public String getPassword() {
            return "";
        }

        public void refresh() {
        }

        public String getDomain() {
            return "";
        }

        public String getMachine() {
            return getParameter("system");
        }

        public String getType() {
            return "FTP";
        }

        public String getUsername() {
            return "guest";
        }

        public String getBaseDir() {
            return "/" + getParameter("system") + "/" + getParameter("share");
        }

        public String getMachineEncoding() {
            return "UTF-8";
        }
    }

    /**
     * Makes on the server the folder of the local folder's name.
     */
    static class MakeFolder extends FileOperation {
        private HelperExample applet;

        MakeFolder(HelperExample applet) {
            this.applet = applet;
        }

        UserInfo getUserInfo() {
            return applet.new Account();
        }

        AppletParams getContext() {
            return applet;
        }

        String getTargetPath() {
            return targetDir;
        }

        public boolean isCreateFolderRequired() {
            return false;
        }

        public void doAction(DialogOwner dlg, String localPath, String remotePath,
                             String destDirPath, boolean overwrite) throws OperationException {
            createFolder(dlg, remotePath, applet.new Account());
        }
    }
}
