import javax.swing.table.DefaultTableModel;

/**
 * The search results: one column, a FileRow (or a message) a row.
 */
class FileRowTableModel extends DefaultTableModel {
    FileRowTableModel(FileListPanel2 panel) {
        super(new Object[] { panel.context.getString("nsrvi.2") }, 0);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    void addFileRow(FileRow row) {
        addRow(new Object[] { row });
    }
}
