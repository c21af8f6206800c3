import java.awt.Cursor;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The actions of the menus, the toolbar and the dialogs, each on the main window's current
 * selection.
 */
public class ActionUtil {

    /**
     * The request parameters of the selected folder: its system, share and directory.
     */
    public static Hashtable newParams(AppContext context) {
        return ((ServerNode) context.getTree().getSelectedItem()).toProperties();
    }

    /**
     * Adds the session settings that every file request carries.
     */
    public static void addDefaults(AppContext context, Hashtable params) {
        NetFileSessionConfig config = context.getConfig();
        params.put("Locale", config.getLocale().toString());
        params.put("sunPortalNetFileTempDir", config.getTempDir());
        params.put("sunPortalNetFileSMBClientLocation", config.getSmbClientLocation());
        params.put("sunPortalNetFileMimetypesConfigFileLocation", config.getMimetypesConfigLocation());
    }

    /**
     * The names of the files selected in the table.
     */
    public static Vector selectedNames(AppContext context) {
        Vector names = new Vector();
        int[] rows = context.getTable().getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            names.addElement(((FileEntry) context.getTable().getValueAt(rows[i], 0)).getName());
        }
        return names;
    }

    public static void clearBusy(AppContext context) {
        context.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The system of the selected node: the node itself or the system above a share or folder.
     */
    public static HostEntry getHostEntry(AppContext context) {
        TreeNodeBase item = context.getTree().getSelectedItem();
        return item instanceof HostEntry ? (HostEntry) item : ((ServerNode) item).getConnection();
    }

    /**
     * Opens the selected system, share or folder.
     */
    public static void openNode(AppContext context) {
        context.netTree.openNode(context.getTree().getSelectedNode());
    }

    /**
     * Lists the selected share or folder anew from the server: its folders into the tree and its
     * files into the table.
     */
    public static void refreshView(AppContext context) {
        DefaultMutableTreeNode treeNode = context.getTree().getSelectedNode();
        if (treeNode == null || !(treeNode.getUserObject() instanceof ServerNode)) {
            return;
        }
        ServerNode node = (ServerNode) treeNode.getUserObject();
        new NetFileOperations().loadEntries(context, node);
        context.getTree().refreshChildren(treeNode, node);
        context.getFileTable().showEntries(node.getFiles());
        context.showStatus(context.format("nfa.2", new Object[] { node.getDisplayPath(), new Integer(node.getFiles().length) }));
        context.refresh();
    }

    /**
     * Adds a system: AUTODETECT asks the server for the system's type and domain first.
     */
    public static void connectHost(HostEntry host, AppContext context) {
        if (detect(host, context)) {
            addHost(host, context);
        }
    }

    /**
     * Puts a system of a new type in place of the selected one, with its shares.
     */
    public static void connect(HostEntry host, AppContext context) {
        if (!detect(host, context)) {
            return;
        }
        DefaultMutableTreeNode old = context.getTree().getSelectedNode();
        NetFileNode[] shares = ((HostEntry) old.getUserObject()).getShareNodes();
        ((HostEntry) old.getUserObject()).remove();
        context.getTree().removeNode(old);
        for (int i = 0; i < shares.length; i++) {
            host.addNode(shares[i]);
        }
        DefaultMutableTreeNode hostNode = addHost(host, context);
        for (int i = 0; i < shares.length; i++) {
            context.getTree().appendNode(new DefaultMutableTreeNode(shares[i], true), hostNode);
        }
    }

    private static boolean detect(HostEntry host, AppContext context) {
        return !host.getSysType().equals("AUTODETECT")
            || new NetFileOperations().loadSettings(host, host.toParams(), context);
    }

    private static DefaultMutableTreeNode addHost(HostEntry host, AppContext context) {
        NetworkRoot.getInstance().addHost(host);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(host, true);
        context.getTree().addTopLevelNode(node);
        return node;
    }

    /**
     * Adds a share of the selected system once the server knows it, then opens it.
     */
    public static void login(String share, String password, String user, AppContext context) {
        HostEntry host = getHostEntry(context);
        Hashtable params = host.toParams();
        params.put("UserID", user);
        params.put("ShareName", share);
        params.put("SharePwd", password);
        if (!new NetFileOperations().addShare(params, context)) {
            return;
        }
        host.setUserId(user);
        NetFileNode node = new NetFileNode(share, password);
        host.addNode(node);
        DefaultMutableTreeNode hostNode = context.getTree().getSelectedNode();
        if (hostNode.getUserObject() != host) {
            hostNode = (DefaultMutableTreeNode) hostNode.getParent();
        }
        DefaultMutableTreeNode shareNode = new DefaultMutableTreeNode(node, true);
        context.getTree().appendNode(shareNode, hostNode);
        context.getTree().selectNode(shareNode);
        context.netTree.openNode(shareNode);
    }

    /**
     * Removes the share at or above the selected folder from its system and from the tree.
     */
    public static void removeShare(AppContext context) {
        DefaultMutableTreeNode node = context.getTree().getSelectedNode();
        while (!(node.getUserObject() instanceof NetFileNode)) {
            node = (DefaultMutableTreeNode) node.getParent();
        }
        ((TreeNodeBase) node.getUserObject()).remove();
        context.getTree().removeNode(node);
    }

    /**
     * Saves the systems and shares for the next session, then closes the window.
     */
    public static void exitApplication(AppContext context) {
        Vector hosts = new Vector();
        HostEntry[] entries = NetworkRoot.getInstance().getHosts();
        for (int i = 0; i < entries.length; i++) {
            Hashtable host = new Hashtable();
            host.put("SystemName", entries[i].getName());
            host.put("SysType", entries[i].getSysType());
            host.put("NTDomName", entries[i].getDomain());
            host.put("UserID", entries[i].getUserId());
            host.put("Pwd", entries[i].getPassword());
            if (entries[i].getSysTypeInfo() != null) {
                host.put("SysTypeInfo", entries[i].getSysTypeInfo());
            }
            Vector shares = new Vector();
            NetFileNode[] nodes = entries[i].getShareNodes();
            for (int j = 0; j < nodes.length; j++) {
                Hashtable share = new Hashtable();
                share.put("ShareName", nodes[j].getName());
                share.put("SharePwd", nodes[j].getPassword());
                shares.addElement(share);
            }
            host.put("Shares", shares);
            hosts.addElement(host);
        }
        Hashtable session = new Hashtable();
        session.put("Hosts", hosts);
        new NetFileOperations().saveSession(context, session);
        context.setVisible(false);
        context.dispose();
    }

    /**
     * Puts the systems and shares that exitApplication saved under the root.
     */
    public static void loadHosts(Hashtable session) {
        Vector hosts = (Vector) session.get("Hosts");
        for (int i = 0; i < hosts.size(); i++) {
            Hashtable h = (Hashtable) hosts.elementAt(i);
            HostEntry host = new HostEntry((String) h.get("SystemName"), (String) h.get("SysType"),
                    (String) h.get("NTDomName"), (String) h.get("UserID"), (String) h.get("Pwd"),
                    (String) h.get("SysTypeInfo"));
            Vector shares = (Vector) h.get("Shares");
            for (int j = 0; j < shares.size(); j++) {
                Hashtable s = (Hashtable) shares.elementAt(j);
                host.addNode(new NetFileNode((String) s.get("ShareName"), (String) s.get("SharePwd")));
            }
            NetworkRoot.getInstance().addHost(host);
        }
    }

    /**
     * Views the selected files: the browser shows each one.
     */
    public static void openFile(AppContext context) {
        transferFiles(context, "viewFile");
    }

    /**
     * Downloads the selected files through the browser.
     */
    public static void downloadFiles(AppContext context) {
        transferFiles(context, "downloadFile");
    }

    private static void transferFiles(AppContext context, String function) {
        Hashtable params = newParams(context);
        addDefaults(context, params);
        params.put("FileNames", selectedNames(context));
        params.put("Function", function);
        new NetFileOperations().viewFiles(context, params);
    }

    /**
     * Uploads a local file, chosen by the user, into the selected folder.
     */
    public static void importFile(AppContext context) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        if (chooser.showOpenDialog(context) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        Hashtable params = newParams(context);
        addDefaults(context, params);
        params.put("LocalFileNamePath", chooser.getSelectedFile().getAbsolutePath());
        new DownloadDialog2(context, false, params).startUpload();
    }

    /**
     * Downloads the files of the selected folder into a local folder.
     */
    public static void exportFile(AppContext context) {
        new DownloadDialog(context).setVisible(true);
    }

    /**
     * Makes a new folder, named by the user, in the selected folder.
     */
    public static void createNew(AppContext context) {
        String name = JOptionPane.showInputDialog(context, context.getString("nfa.3"));
        if (name == null || name.trim().length() == 0) {
            return;
        }
        Hashtable params = newParams(context);
        addDefaults(context, params);
        params.put("FileName", name.trim());
        new NetFileOperations().createFolder(context, params);
    }

    public static void deleteFile(AppContext context) {
        if (JOptionPane.showConfirmDialog(context, context.formatMessage("nfa.4", new NetFileOperations().getSelectedText(context)),
                context.getString("nfa.5"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        Hashtable params = newParams(context);
        addDefaults(context, params);
        params.put("FileNames", selectedNames(context));
        new NetFileOperations().deleteFiles(context, params);
    }

    /**
     * Renames the selected file to the name the user gives.
     */
    public static void renameFile(AppContext context) {
        String old = (String) selectedNames(context).elementAt(0);
        String name = JOptionPane.showInputDialog(context, context.formatMessage("nfa.6", old), old);
        if (name == null || name.trim().length() == 0 || name.trim().equals(old)) {
            return;
        }
        Hashtable params = newParams(context);
        addDefaults(context, params);
        params.put("FileName", old);
        params.put("NewFileName", name.trim());
        new NetFileOperations().renameFile(context, params);
    }

    public static void findFiles(AppContext context) {
        new OwnerFrame(context).setVisible(true);
    }

    public static void compressFile(AppContext context) {
        new CompressDialog(context).setVisible(true);
    }

    public static void sendMail(AppContext context) {
        new NewShareDialog(context).setVisible(true);
    }

    /**
     * Opens the online help through AppHelp, in the help window of the browser.
     */
    public static void showHelp(AppContext context) {
        new AppHelp(context.getConfig().getLocale().getLanguage()).appletOpenHelpWin(context.getApplet(), "index.html");
    }

    public static void showAbout(AppContext context) {
        new AboutDialog(context).setVisible(true);
    }
}
