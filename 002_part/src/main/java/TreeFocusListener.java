import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The tree's selection shows blue while the tree has focus and light gray otherwise.
 */
class TreeFocusListener implements FocusListener {
    private final NetworkTree tree;

    TreeFocusListener(NetworkTree tree) {
        this.tree = tree;
    }

    public void focusGained(FocusEvent event) {
        ((DefaultTreeCellRenderer) tree.getCellRenderer()).setBackgroundSelectionColor(Color.blue);
        tree.repaint();
    }

    public void focusLost(FocusEvent event) {
        ((DefaultTreeCellRenderer) tree.getCellRenderer()).setBackgroundSelectionColor(Color.lightGray);
        tree.repaint();
    }
}
