/*
 * Base for named tree items that carry closed and open icon names and a TreeMap of children keyed
 * by name, kept in natural string order. addChild sets the child's parent link, and removeChild
 * and dispose clear it. getPath builds a "/"-joined path by recursing through the parents.
 */
import java.util.Set;
import java.util.TreeMap;

public abstract class TreeNodeBase {

    private String name;
    private String iconName;
    private String openIconName;
    private TreeMap children;
    private TreeNodeBase parent;
    

    public String getName() {
        return name;
    }

    public TreeNodeBase(String name, String iconName, String openIconName) {
        this.name = name;
        this.iconName = iconName;
        this.openIconName = openIconName;
        this.children = new TreeMap();
    }

    protected void update(String iconName, String openIconName) {
        this.iconName = iconName;
        this.openIconName = openIconName;
    }

    protected TreeNodeBase getChild(String name) {
        return (TreeNodeBase)this.children.get(name);
    }

    public String getOpenIconName() {
        return this.openIconName;
    }

    public String getIconName() {
        return this.iconName;
    }

    private void setParent(TreeNodeBase parent) {
        this.parent = parent;
    }

    /**
     * Only direct children are detached; grandchildren keep their links to those children.
     */
    public void dispose() {
        Set<String> set = (Set<String>) this.children.keySet();
        for (String key : set) {
            this.getChild(key).detach();
        }

        this.children.clear();
    }

    protected TreeNodeBase[] getChildren(Object[] array) {
        return (TreeNodeBase[])this.children.values().toArray(array);
    }

    /**
     * Every node visited must have a parent, so this fails on a parentless node unless a subclass
     * overrides it. For "b" whose parent's path is "/a", the result is "/a/b".
     */
    public String getPath() {
        return new StringBuffer().append(this.parent.getPath()).append("/").append(this.name).toString();
    }

    protected TreeNodeBase removeChild(String childName) {
        TreeNodeBase child = this.getChild(childName);
        if (child == null) {
            return null;
        }
        child.detach();
        this.children.remove(childName);
        return child;
    }

    public String toString() {
        return this.name;
    }

    private void detach() {
        this.parent = null;
    }

    /**
     * Needs a parent; returns this node as removed by the parent.
     */
    public TreeNodeBase remove() {
        return this.parent.removeChild(this.name);
    }

    /**
     * A child whose name is already present replaces the earlier entry in the map.
     */
    protected void addChild(TreeNodeBase child) {
        this.children.put(child.getName(), child);
        child.setParent(this);
    }

    protected TreeNodeBase getParent() {
        return this.parent;
    }
}
