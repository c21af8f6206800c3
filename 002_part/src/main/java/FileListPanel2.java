/*
 * Shows file search results in a single-selection table and opens a file on a double click.
 * showMessage and showFiles both clear the FileRowTableModel first. showMessage then adds one
 * message row with selection switched off; showFiles adds one FileRow per path with selection on.
 * createPanel must run before either, because it builds the table they use. openSelectedFile turns
 * the chosen row's path into directory and file parameters for a view request.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class FileListPanel2 extends AbstractPlaceholder {

    private JTable table;

    AppContext context;

    /**
     * Synchronized, unlike showFiles. The row is a plain string, so openSelectedFile skips it
     * because it is not a FileRow.
     */
    public synchronized void showMessage(String message) {
        FileRowTableModel model = (FileRowTableModel) table.getModel();
        while (model.getRowCount() > 0)
            model.removeRow(0);
        Vector v = new Vector();
        v.add(message);
        model.addRow(v);
        table
                .setRowSelectionAllowed(false);
        table
                .setColumnSelectionAllowed(false);
        model.fireTableDataChanged();
    }

    /**
     * Every path becomes a FileRow tied to the same folder, which openSelectedFile later uses to
     * cut the folder name off the path.
     */
    public void showFiles(String[] paths, NetFileNode folder) {
        FileRowTableModel model = (FileRowTableModel) table.getModel();
        while (model.getRowCount() > 0)
            model.removeRow(0);
        for (int i = 0; i < paths.length; i++) {
            model.addFileRow(new FileRow(this, folder, paths[i]));
        }
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(true);
        model.fireTableDataChanged();
    }

    public FileListPanel2(AppContext ctx) {
        this.context = ctx;
    }

    /**
     * Builds the results table: fixed 18-pixel rows without grid lines, and no auto resize so the
     * first column keeps its 410-pixel width. It also sets single-row selection, fixed header
     * order, and mouse and key listeners that route back to this panel.
     */
    private JTable createTable() {
        JTable _table = new JTable(new FileRowTableModel(this));

        _table.setRowHeight(18);
        _table.setShowVerticalLines(false);
        _table.setShowHorizontalLines(false);
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _table.setRowSelectionAllowed(true);
        _table.setColumnSelectionAllowed(true);
        _table.setSelectionBackground(Color.blue);
        _table.setSelectionForeground(Color.white);
        _table.setForeground(Color.black);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _table
                .addMouseListener(new FileDoubleClickAdapter(this));
        _table
                .addKeyListener(new FileKeyAdapter(this));
        _table.getTableHeader().
                setReorderingAllowed(false);
        TableColumnModel columns = _table.getColumnModel();
        // Column selection is turned off at the column-model level even though the table itself
        // allows it.
        columns.setColumnSelectionAllowed(false);
        columns.getColumn(0).setPreferredWidth(410);
        return _table;
    }

    final void openSelectedFile(JTable table) {
        final int row = table.getSelectedRow();
        // Returns early when the row holds a message string rather than a FileRow.
        if (!(table.getValueAt(row, 0) instanceof FileRow))
            return;
        FileRow fileRow = (FileRow) table.getValueAt(row, 0);
        // Backslashes become slashes so both separator styles split the same way; a trailing slash
        // marks a directory, which is not opened.
        String filePath = fileRow.path.replace('\\', '/');
        if (filePath.endsWith("/"))
            return;
        NetFileNode folder = fileRow.folder;
        // Drops the folder name and its separator. For example, folder "share" and path
        // "share/docs/a.txt" give relative path "docs/a.txt", dir "docs" and file "a.txt";
        // "share/a.txt" gives dir "" and file "a.txt".
        String relativePath = filePath.substring(folder.getName().length() + 1);
        String dir = relativePath.substring(0, Math.max(0, relativePath.lastIndexOf('/')));
        String file = relativePath
                .substring(relativePath.lastIndexOf('/') + 1);
        // Adds the locale, the directory, the configured paths, a one-element file list and the
        // viewFile function to the folder's parameters before sending the view request.
        Hashtable params = folder.getParams();
        NetFileSessionConfig config = context.getConfig();

        params.put("Locale", context.getConfig().getLocale()
                .toString());
        params.put("Dir", dir);
        params.put("sunPortalNetFileTempDir", config.getTempDir());
        params.put("sunPortalNetFileSMBClientLocation", config
                .getSmbClientLocation());
        params.put("sunPortalNetFileMimetypesConfigFileLocation", config
                .getMimetypesConfigLocation());
        Vector files = new Vector(1);
        files.add(file);
        params.put("FileNames", files);
        params.put("Function", "viewFile");
        new NetFileOperations().viewFiles(context, params);
    }

    /**
     * Must run before showMessage or showFiles because it creates the table, which it then fills
     * with the initial localized message. The returned scroll pane's white viewport holds the
     * table.
     */
    public JComponent createPanel() {
        JScrollPane scroll = new JScrollPane();
        JPanel customPanel = new JPanel();

        customPanel.setLayout(new GridBagLayout());
        customPanel.setPreferredSize(new Dimension(270, 180));
        scroll.setAutoscrolls(true);

        table = createTable();
        showMessage(context.getString("nsrvi.1"));
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

        customPanel.add(table.getTableHeader(), constraints);
        constraints.gridy = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        customPanel.add(table, constraints);

        JViewport port = scroll.getViewport();
        port.setBackground(Color.white);
        port.add(table);
        return scroll;
    }
}
