import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

/**
 * The folder's files are kept in an unordered HashMap, separate from the name-ordered directory
 * children that getItems returns.
 */
public abstract class ServerNode extends TreeNodeBase {
    private HashMap files;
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
     * A file with the same name replaces the earlier one.
     */
    public void addFile(FileEntry node) {
        this.files.put(node.getName(), node);
        node.setParent(this);
    }

    public FileEntry[] getFiles() {
        return (FileEntry[])this.files.values().toArray(new FileEntry[0]);
    }

    public abstract NetFileNode getShareInfo();

    /**
     * The folder as the user reads it: system, share and path, e.g. "S/H/D".
     */
    public String getDisplayPath() {
        return getConnection().getName() + "/" + getShareInfo().getName() + getDirectory();
    }

    public FileEntry getFile(String key) {
        return (FileEntry)this.files.get(key);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Clears each file's back-link before emptying the map.
     */
    public void clearFiles() {
        Set<String> set = (Set<String>) this.files.keySet();
        for (String key : set) {
            FileEntry node = this.getFile(key);
            node.clearParent();
        }

        this.files.clear();
    }

    public ServerNode(String name, String iconName, String openIconName) {
        super(name, iconName, openIconName);
        this.files = new HashMap();
        this.loaded = false;
    }
}
