/**
 * Represents a file or folder on a selected host.
 */
public class FileEntry {
    private String name;
    private String date;
    private Integer size;
    private ServerNode parent;

    public void setParent(ServerNode parent) {
        this.parent = parent;

    }

    public FileEntry(String name, String date, Integer size) {
        this.name = name;
        this.date = date;
        this.size = size;
        this.parent = null;
    }

    /**
     * With no parent, the full path is the bare name. Otherwise it is the parent path, "/" and the
     * name, so "docs" and "a.txt" give "docs/a.txt".
     */
    public String getFullPath() {
        if (null == parent) {
            return name;
        }

        StringBuffer buf = new StringBuffer();
        buf.append(parent.getPath());
        buf.append("/");
        buf.append(name);
        return buf.toString();
    }

    public Integer getSize() {
        return size;
    }

    /**
     * After this, getFullPath returns the bare name again.
     */
    public void clearParent() {
        parent = null;
    }

    public String getDate() {
        return date;
    }

    /**
     * Gets the name attribute of the FileEntry object
     *
     * @return The name value
     */
    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
