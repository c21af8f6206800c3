/**
 * A folder below a share. The listing tells a folder directly in the share (level 0) from one
 * deeper down (level 1); both are kept alike.
 */
public class DirectoryNode extends ServerNode {

    public DirectoryNode(String name, int level) {
        super(name, "folder16.gif", "folderOpen16.gif");
    }

    public String getDirectory() {
        return getPath();
    }

    public HostEntry getConnection() {
        return getShareInfo().getConnection();
    }

    public void addEntry(DirectoryNode entry) {
        addChild(entry);
    }

    public NetFileNode getShareInfo() {
        return ((ServerNode) getParent()).getShareInfo();
    }
}
