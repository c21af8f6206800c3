import java.util.Hashtable;

/**
 * A share of a system: the top folder of its files. Paths below it are relative to the share.
 */
public class NetFileNode extends ServerNode {
    private String password;

    public NetFileNode(String name, String password) {
        super(name, "share16.gif", "share16.gif");
        this.password = password;
    }

    public String getPath() {
        return "";
    }

    public String getDirectory() {
        return getPath();
    }

    public HostEntry getConnection() {
        return (HostEntry) getParent();
    }

    public HostEntry getEntry() {
        return getConnection();
    }

    public void addEntry(DirectoryNode entry) {
        addChild(entry);
    }

    public NetFileNode getShareInfo() {
        return this;
    }

    public String getSharePassword() {
        return getPassword();
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The request parameters of the share's top folder.
     */
    public Hashtable getParams() {
        return toProperties();
    }
}
