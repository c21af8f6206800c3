/*
 * Tree node for a host that holds its login details and system type. It shows denied icons when
 * the host is not allowed and keeps its share nodes as children. toParams turns its fields into a
 * request table, translating the charset for Windows-type hosts.
 */
import java.util.Hashtable;

public class HostEntry extends TreeNodeBase {
    private boolean allowed;
    private boolean connected;
    private String userId;
    private String sysType;
    private String sysTypeInfo;
    private String password;
    private String domain;

    // The charset is the part of the type info enclosed in parentheses.
    private String getCharset() {
        // Returns null when no type info is set. Otherwise the text must contain "(" before ")";
        // for example, "Japanese (Shift_JIS)" gives Shift_JIS.
        if (sysTypeInfo == null) {
            return null;
        }
        String charset = sysTypeInfo.substring(sysTypeInfo.indexOf("(") + 1, sysTypeInfo.indexOf(")"));
        // Only NT and WIN hosts, matched in any case, get the name translated by mapCharset.
        if (!getSysType().equalsIgnoreCase("NT") && !getSysType().equalsIgnoreCase("WIN")) {
            return charset;
        }
        return mapCharset(charset);
    }

    public String getSysType() {
        // Null is reported as an empty string, as the other string getters do, except
        // getSysTypeInfo.
        return sysType == null ? "" : sysType;
    }

    public String getSysTypeInfo() {
        return sysTypeInfo;
    }

    public HostEntry(String name, String sysType, String domain, String userId, String password, String sysTypeInfo, boolean allowed) {
        super(name, "host16.gif", "host16.gif");
        this.sysType = sysType;
        this.domain = domain;
        this.userId = userId;
        this.password = password;
        this.sysTypeInfo = sysTypeInfo;
        this.allowed = allowed;
        // A new host starts unconnected; only markConnected sets the flag.
        connected = false;
        if (!allowed) {
            update("deniedHost16.gif", "deniedHost16.gif");
        }
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void markConnected() {
        connected = true;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void addNode(NetFileNode node) {
        addChild(node);
    }

    public void setSysTypeInfo(String sysTypeInfo) {
        this.sysTypeInfo = sysTypeInfo;
    }

    public NetFileNode[] getShareNodes() {
        return (NetFileNode[]) getChildren(new NetFileNode[0]);
    }

    // Maps charset names to the names used for Windows hosts.
    private String mapCharset(String charset) {
        // For example, Shift_JIS becomes sjis; names not listed pass through unchanged.
        if (charset.equals("Shift_JIS")) {
            return "sjis";
        }
        if (charset.equals("euc-jp")) {
            return "euc";
        }
        if (charset.equals("UTF-8")) {
            return "UTF8";
        }
        return charset;
    }

    public HostEntry(String name, String sysType, String domain, String userId, String password, String sysTypeInfo) {
        // Hosts built with this constructor are allowed.
        this(name, sysType, domain, userId, password, sysTypeInfo, true);
    }

    public Hashtable toParams() {
        // sysTypeInfo must be set before calling, because getCharset gives null without it and
        // Hashtable.put rejects null values.
        Hashtable hashtable = new Hashtable(6);
        hashtable.put("SystemName", getName());
        hashtable.put("NTDomName", getDomain());
        hashtable.put("UserID", getUserId());
        hashtable.put("Pwd", getPassword());
        hashtable.put("SysType", getSysType());
        hashtable.put("CharSet", getCharset());
        return hashtable;
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public NetFileNode findNode(String name) {
        return (NetFileNode) getChild(name);
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isConnected() {
        return connected;
    }
}
