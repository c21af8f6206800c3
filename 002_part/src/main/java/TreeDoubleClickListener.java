/*
 * Opens a tree node in the browser panel on a double press. Presses outside any row, or with no
 * path at that point, are ignored. The path's last node goes to openNode only when the click count
 * is exactly 2, so a triple press does nothing.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeDoubleClickListener extends MouseAdapter {

    private final TreeBrowserPanel panel;

    TreeDoubleClickListener(TreeBrowserPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent event) {
        if (this.panel.tree.getRowForLocation(event.getX(), event.getY()) == -1) {
            return;
        }
        TreePath treePath = this.panel.tree.getPathForLocation(event.getX(), event.getY());
        if (null == treePath) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
        if (event.getClickCount() == 2) {
            this.panel.openNode(node);
        }
    }
}
