/*
 * Read-only table model in which each row holds a FileEntry, its date, its size and an empty
 * fourth cell; clearRows and addEntries replace the listing.
 */
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ClassTableModel extends DefaultTableModel {

    public ClassTableModel(Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
    }
    
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public void clearRows() {
        while (getRowCount() > 0) {
            this.removeRow(0);
        }
    }

    private void addEntryRow(FileEntry entry) {
        Vector v = new Vector();
        v.add(entry);
        v.add(entry.getDate());
        v.add(entry.getSize());
        v.add("");
        this.addRow(v);
    }

    public void addEntries(FileEntry[] entries) {
        for (int i = 0; i < entries.length; i++) {
            addEntryRow(entries[i]);
        }
    }

    /**
     * Takes each column's class from row 0, so at least one row with non-null cells must exist; on
     * an empty model this call throws.
     */
    public Class getColumnClass(int col) {
        return getValueAt(0, col).getClass();
    }
}
