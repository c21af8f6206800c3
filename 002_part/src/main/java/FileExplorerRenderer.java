import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws each tree node with its own icons: the closed one and, when expanded, the open one.
 */
public class FileExplorerRenderer extends DefaultTreeCellRenderer {
    private NetFileApi icons;

    public FileExplorerRenderer(NetFileApi icons) {
        this.icons = icons;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        TreeNodeBase item = (TreeNodeBase) ((DefaultMutableTreeNode) value).getUserObject();
        setIcon(icons.loadIcon(expanded ? item.getOpenIconName() : item.getIconName()));
        return this;
    }
}
