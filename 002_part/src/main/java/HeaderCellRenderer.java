/*
 * Renders header cells for the file list table. Each of the first three columns gets its own
 * localized tooltip, and the border comes from the look and feel. The column that the FileTable
 * reports as sorted has its bold style flipped.
 */
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class HeaderCellRenderer extends DefaultTableCellRenderer {

    private final FileListPanel owner;

    HeaderCellRenderer(FileListPanel owner) {
        this.owner = owner;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JComponent component = null;
        String tooltip = null;
        Component rendered = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        if (rendered instanceof JComponent) {
            component = (JComponent)rendered;
        }
        // Columns after the third get a null tooltip, which clears any tooltip left on the reused
        // renderer.
        if (column == 0) {
            tooltip = this.owner.parent.getString("nfrv.1");
        } else if (column == 1) {
            tooltip = this.owner.parent.getString("nfrv.2");
        } else if (column == 2) {
            tooltip = this.owner.parent.getString("nfrv.3");
        }
        if (component != null) {
            component.setToolTipText(tooltip);
        }
        // Toggle bold on the sorted column
        if (column == ((FileTable)table).getSortColumn()) {
            Font font = rendered.getFont();
            // XOR flips the bold bit, so if the font is already bold the sorted column shows
            // plain. The table passed in must be a FileTable for the cast above.
            rendered.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));
        }
        return rendered;
    }

}
