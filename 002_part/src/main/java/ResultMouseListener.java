import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A double-click on a folder of the search's tree lists its folders from the server, so that
 * deeper folders can be picked.
 */
class ResultMouseListener extends MouseAdapter {
    private final FileSearchDialog dialog;

    ResultMouseListener(FileSearchDialog dialog) {
        this.dialog = dialog;
    }

    public void mousePressed(MouseEvent event) {
        DefaultMutableTreeNode node = dialog.folderTree.getSelectedNode();
        if (event.getClickCount() == 2 && node != null && node.getUserObject() instanceof ServerNode) {
            ServerNode folder = (ServerNode) node.getUserObject();
            new NetFileOperations().loadEntries(dialog.context, folder);
            dialog.folderTree.refreshChildren(node, folder);
            // The main tree shows the same folder, whose old folder nodes the reload disposed.
            NetworkTree tree = dialog.context.getTree();
            Enumeration shown = ((DefaultMutableTreeNode) tree.getTreeModel().getRoot()).breadthFirstEnumeration();
            while (shown.hasMoreElements()) {
                DefaultMutableTreeNode mainNode = (DefaultMutableTreeNode) shown.nextElement();
                if (mainNode.getUserObject() == folder) {
                    tree.refreshChildren(mainNode, folder);
                    return;
                }
            }
        }
    }
}
