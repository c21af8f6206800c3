import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
            new NetFileOperations().loadEntries(dialog.context, (ServerNode) node.getUserObject());
            dialog.folderTree.refreshChildren(node, (ServerNode) node.getUserObject());
        }
    }
}
