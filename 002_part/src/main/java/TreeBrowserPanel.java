import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The tree of systems, shares and folders, in a scroll pane. Opening a node shows its shares, or
 * lists its folders into the tree and its files into the table.
 */
public class TreeBrowserPanel {
    NetworkTree tree;
    private AppContext context;
    private JScrollPane panel;

    public TreeBrowserPanel(AppContext context) {
        this.context = context;
        tree = new NetworkTree(new DefaultTreeModel(new DefaultMutableTreeNode(NetworkRoot.getInstance(), true)), context);
        tree.addMouseListener(new TreeDoubleClickListener(this));
        panel = new JScrollPane(tree);
    }

    public JScrollPane getPanel() {
        return panel;
    }

    /**
     * Tab from the file table goes to the tree.
     */
    public Component getFocusTarget() {
        return tree;
    }

    void openNode(DefaultMutableTreeNode node) {
        tree.selectNode(node);
        if (node.getUserObject() instanceof ServerNode) {
            ActionUtil.refreshView(context);
        } else {
            tree.ensureVisible(node);
        }
        tree.expandPath(new javax.swing.tree.TreePath(node.getPath()));
    }
}
