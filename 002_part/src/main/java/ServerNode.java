import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

/**
 * Shares are kept in an unordered HashMap, separate from the name-ordered directory children that
 * getItems returns.
 */
public abstract class ServerNode extends TreeNodeBase {
    private HashMap shares;
    private boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Adds share name, share password and directory to the connection parameters. getShareInfo
     * must not return null. Hashtable rejects null values, so a null name, password or directory
     * throws.
     */
    public Hashtable toProperties() {
        Hashtable hashtable = this.getConnection().toParams();
        NetFileNode node = this.getShareInfo();
        hashtable.put("ShareName", node.getName());
        hashtable.put("SharePwd", node.getSharePassword());
        hashtable.put("Dir", this.getDirectory());
        return hashtable;
    }

    public abstract String getDirectory();

    public abstract HostEntry getConnection();

    public abstract void addEntry(DirectoryNode entry);

    public DirectoryNode[] getItems() {
        return (DirectoryNode[]) this.getChildren(new DirectoryNode[0]);
    }

    /**
     * A share with the same name replaces the earlier one.
     */
    public void addShare(FileEntry node) {
        this.shares.put(node.getName(), node);
        node.setParent(this);
    }

    public FileEntry[] getShares() {
        return (FileEntry[])this.shares.values().toArray(new FileEntry[0]);
    }

    public abstract NetFileNode getShareInfo();

    /**
     * The folder as the user reads it: system, share and path, e.g. "S/H/D".
     */
    public String getServerName() {
        return getConnection().getName() + "/" + getShareInfo().getName() + getDirectory();
    }

    public FileEntry getShare(String key) {
        return (FileEntry)this.shares.get(key);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Clears each share's back-link before emptying the map.
     */
    public void clearShares() {
        Set<String> set = (Set<String>) this.shares.keySet();
        for (String key : set) {
            FileEntry node = this.getShare(key);
            node.clearParent();
        }

        this.shares.clear();
    }

    public ServerNode(String name, String kind, String location) {
        super(name, kind, location);
        this.shares = new HashMap();
        this.loaded = false;
    }
}
