/*
 * Swing tree of hosts, their shares and directories, where each node is a DefaultMutableTreeNode
 * wrapping a TreeNodeBase. loadConnections builds the host and share levels from NetworkRoot, and
 * refreshChildren rebuilds a folder's subdirectories in locale-collated name order. Most
 * structural changes go through the DefaultTreeModel so the view is notified. Only one node can be
 * selected; its position can be saved as a child-index path with getSelectionIndices and restored
 * with selectByIndices, also on a copy made by createCopy.
 */
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class NetworkTree extends JTree {
    
    private AppContext app;
    private NetFileApi iconSet;

    private int compareNodes(DefaultMutableTreeNode node1, DefaultMutableTreeNode node2) {
        TreeNodeBase item1 = (TreeNodeBase)node1.getUserObject();
        TreeNodeBase item2 = (TreeNodeBase)node2.getUserObject();
        Collator collator = Collator.getInstance(app.getConfig().getLocale());
        
        return collator.compare(item1.getName(),item2.getName());
    }

    private FileExplorerRenderer createRenderer() {
        FileExplorerRenderer fileRenderer = new FileExplorerRenderer(iconSet);
        fileRenderer.setBackgroundSelectionColor(Color.blue);
        fileRenderer.setTextSelectionColor(Color.white);
        return fileRenderer;
    }

    /**
     * Appends at the end without sorting. Inserting through the model notifies the tree, so the
     * view updates.
     */
    public synchronized void appendNode(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
        DefaultTreeModel model = getTreeModel();
        model.insertNodeInto(node,parent,parent.getChildCount());
    }

    /**
     * Returns null when nothing is selected and an empty array when the root itself is selected.
     * Otherwise each entry is a node's index within its parent, with the root left out: root,
     * third host, first share gives [2, 0].
     */
    public int[] getSelectionIndices() {
        TreePath selectedPath = getSelectionPath();
        if (selectedPath == null) {
            return null;
        }
        
        Object[] nodes = selectedPath.getPath();
        if (nodes.length == 1) {
            return new int[0];
        }
        int[] results = new int[nodes.length - 1];

        for (int i=1;i<nodes.length;i++) {
            TreeNode parent = (TreeNode)nodes[i-1];
            
            results[i-1] = parent.getIndex((TreeNode)nodes[i]);
        }

        return results;
    }

    /**
     * Scans for the first child whose name collates at or after the new node's name, so the new
     * node lands before equal names. With children "a" and "c", inserting "b" returns 1. If every
     * child sorts first, the child count is returned and the node is appended.
     */
    private int findInsertIndex(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
        DefaultTreeModel model = getTreeModel();
        int numChildren = model.getChildCount(parent);
        
        for (int i=0;i<numChildren;i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)model.getChild(parent,i);
            int result = compareNodes(child,node);

            if (result >= 0) {
                return i;
            }
        }
        
        return numChildren;
    }

    private void printSubtree(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
        System.out.println("child of " + parent + " is -> " + node); 
        for (int i=0;i<node.getChildCount();i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            printSubtree(child,node);
        }
    }

    /**
     * Needs a selected node, because the path is built from getSelectedNode.
     * getExpandedDescendants returns null for a collapsed path, so both null and an empty
     * enumeration give false.
     */
    public boolean hasExpandedDescendants() {
        DefaultMutableTreeNode node = getSelectedNode();
        TreePath path = new TreePath(node.getPath());
        Enumeration enumerator = getExpandedDescendants(path);
        
        return enumerator != null && enumerator.hasMoreElements();
    }

    /**
     * If the parent has children, making its last child visible expands the parent so the whole
     * child list shows. An empty parent is made visible itself.
     */
    public synchronized void ensureVisible(DefaultMutableTreeNode parent) {
        if (parent.getChildCount() > 0) {
            makeNodeVisible((DefaultMutableTreeNode)parent.getLastChild());
        }
        else {
            makeNodeVisible(parent);
        }
    }

    public TreeNodeBase getSelectedItem() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return null;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        return (TreeNodeBase)node.getUserObject();
    }

    /**
     * Recursively rebuilds the branch under parent in the same child order. The new nodes wrap the
     * same user objects, so both trees share their TreeNodeBase items.
     */
    private void copyBranch(DefaultMutableTreeNode root, DefaultMutableTreeNode parent) {
        Object data = root.getUserObject();
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(data,true);
        parent.insert(child,parent.getChildCount());
        for (int i=0;i<root.getChildCount();i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
            copyBranch(node,child);    
        }
    }

    private void insertSorted(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
        int index = findInsertIndex(node,parent);
        DefaultTreeModel model = getTreeModel();
        model.insertNodeInto(node,parent,index);
    }

    /**
     * Walks down from the root following each index and replaces the selection with the resulting
     * path. An empty array selects the root. Every index must exist at its level, or getChildAt
     * throws.
     */
    public void selectByIndices(int[] indices) {
        Object[] nodes = new Object[indices.length + 1];
        TreeModel model = getModel();
        TreeNode root = (TreeNode)model.getRoot();
        nodes[0] = root;
        TreeNode current = root;

        for (int i=0;i<indices.length;i++) {
            nodes[i+1] = current.getChildAt(indices[i]);
            current = current.getChildAt(indices[i]);
        }

        clearSelection();
        addSelectionPath(new TreePath(nodes));
    }

    /**
     * Looks at most two levels down. It picks the root when the root has no children, the first
     * host when that host has none, and otherwise the first host's first child.
     */
    public void selectFirst() {
        clearSelection();
        DefaultMutableTreeNode found = null;
        DefaultTreeModel model = getTreeModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        int count = model.getChildCount(root);
        
        if (count == 0) {
            found = root;
        }
        else {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)model.getChild(root,0);
            count = model.getChildCount(child);

            if (count == 0) {
                found = child;
            }
            else {
                found = (DefaultMutableTreeNode)model.getChild(child,0);
            }
        }

        TreeNode[] path = found.getPath();
        addSelectionPath(new TreePath(path));
    }

    public synchronized void selectNode(DefaultMutableTreeNode node) {
        clearSelection();
        TreeNode[] path = node.getPath();
        addSelectionPath(new TreePath(path));
    }

    /**
     * Copies every branch under this tree's root into a new model whose root wraps the NetworkRoot
     * singleton. The nodes are new but the user objects are shared. Selection and expansion are
     * not copied; a selection can be carried over with getSelectionIndices and selectByIndices.
     */
    public NetworkTree createCopy() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(NetworkRoot.getInstance(),true);
        DefaultTreeModel model = new DefaultTreeModel(root);
        NetworkTree newTree = new NetworkTree(model,app);
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)getModel().getRoot();
        for (int i=0;i<top.getChildCount();i++) {
            DefaultMutableTreeNode branch = (DefaultMutableTreeNode)top.getChildAt(i);
            copyBranch(branch,root);
        }
        return newTree;
    }

    /**
     * The parent is read before removal because removeNodeFromParent detaches the node; the parent
     * is then selected. The node must have a parent, since DefaultTreeModel rejects removing the
     * root.
     */
    public DefaultMutableTreeNode removeNode(DefaultMutableTreeNode node) {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
        DefaultTreeModel model = getTreeModel();
        model.removeNodeFromParent(node);
        selectNode(parent);
        
        return node;
    }

    public DefaultMutableTreeNode getSelectedNode() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return null;
        }
        return (DefaultMutableTreeNode)path.getLastPathComponent();
    }

    private synchronized void makeNodeVisible(DefaultMutableTreeNode node) {
        TreeNode[] nodes = node.getPath();
        makeVisible(new TreePath(nodes));
    }

    /**
     * Casts the model, so the constructor must be given a DefaultTreeModel for the methods that
     * change the tree to work.
     */
    public DefaultTreeModel getTreeModel() {
        return (DefaultTreeModel)getModel();
    }

    /**
     * Each host is added at the top level and selected in turn, so the last host ends up selected.
     * Share nodes are added only for hosts whose isAllowed is true, and those are then brought
     * into view. Hosts that are not allowed get no children.
     */
    public void loadConnections() {
        HostEntry[] hosts = NetworkRoot.getInstance().getHosts();

        for (int i=0;i<hosts.length;i++) {
            HostEntry entry = hosts[i];
            DefaultMutableTreeNode hostNode = new DefaultMutableTreeNode(entry,true);
            addTopLevelNode(hostNode);
            if (entry.isAllowed()) {
                NetFileNode[] children = entry.getShareNodes();
                for (int j=0;j<children.length;j++) {
                    NetFileNode child = children[j];
                    appendNode(new DefaultMutableTreeNode(child,true),hostNode);
                }
                ensureVisible(hostNode);
            }
        }
    }

    public synchronized void addTopLevelNode(DefaultMutableTreeNode node) {
        DefaultTreeModel model = getTreeModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        model.insertNodeInto(node,root,root.getChildCount());
        clearSelection();
        TreeNode[] treePath = node.getPath();
        addSelectionPath(new TreePath(treePath));
    }

    private synchronized void addChildSorted(DefaultMutableTreeNode child, DefaultMutableTreeNode parent) {
        insertSorted(child,parent);
    }

    public NetworkTree(TreeModel model, AppContext app) {
        super(model);
        this.app = app;
        this.iconSet = app.getFileApi();
        setShowsRootHandles(true);
        putClientProperty("JTree.lineStyle","Angled");
        // A toggle count of 10 keeps ordinary double-clicks from expanding or collapsing nodes.
        // The empty tooltip registers the tree with the tooltip manager, so
        // getToolTipText(MouseEvent) is asked for each row.
        setToggleClickCount(10);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(createRenderer());
        addFocusListener(new TreeFocusListener(this));
        setToolTipText("");
    }

    /**
     * getItems returns children in TreeMap key order, and they are re-sorted here with the locale
     * collator. The old nodes are removed straight from the parent without model events, so the
     * nodeStructureChanged call at the end is what makes the view drop them.
     */
    public void refreshChildren(DefaultMutableTreeNode parent, ServerNode node) {
        DirectoryNode[] children = node.getItems();
        parent.removeAllChildren();
        for (int i=0;i<children.length;i++) {
            DirectoryNode child = children[i];
            addChildSorted(new DefaultMutableTreeNode(child,true),parent);
        }
        DefaultTreeModel model = getTreeModel();
        model.nodeStructureChanged(parent);
    }

    /**
     * Returns null when the pointer is over no row, which hides the tooltip. A host gets a prefix
     * that depends on isAllowed, followed by "name(sysType)". A share gets a prefix plus its name,
     * a directory gets its bare name, and any other item gets an empty string.
     */
    public String getToolTipText(MouseEvent ev) {
        String tip = "";
        int row = getRowForLocation(ev.getX(),ev.getY());
        if (row == -1) {
            return null;
        }
        TreePath path = getPathForLocation(ev.getX(),ev.getY());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        TreeNodeBase item = (TreeNodeBase)node.getUserObject();

        if (item instanceof HostEntry) {
            HostEntry entry = (HostEntry)item;
            if (! entry.isAllowed()) {
                tip += app.getString("ntree.1");
            }
            else {
                tip += app.getString("ntree.2");
            }
            tip += entry.getName() + "(" + entry.getSysType() + ")";
        }
        else if (item instanceof NetFileNode) {
            NetFileNode share = (NetFileNode)item;
            tip += app.getString("ntree.3") + share.getName();
        }
        else if (item instanceof DirectoryNode) {
            tip += item.getName();
        }

        return tip;
    }
}
