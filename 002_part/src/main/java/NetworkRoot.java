/**
 * The one root of the systems: the tree's root user object, holding a HostEntry for each system.
 */
public class NetworkRoot extends TreeNodeBase {
    private static NetworkRoot instance = new NetworkRoot();

    private NetworkRoot() {
        super("/", "root16.gif", "root16.gif");
    }

    public static NetworkRoot getInstance() {
        return instance;
    }

    /**
     * The root has no parent, so a system's path is "/" and its name.
     */
    public String getPath() {
        return "";
    }

    public HostEntry[] getHosts() {
        return (HostEntry[]) getChildren(new HostEntry[0]);
    }

    public void addHost(HostEntry host) {
        addChild(host);
    }

    public HostEntry findByName(String name) {
        return (HostEntry) getChild(name);
    }
}
