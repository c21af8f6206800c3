/*
 * Builds the file table with three localized column headings and a fourth empty one. It attaches
 * the double-click, key, selection and header handlers, and places the table in a scroll pane
 * inside a BorderLayout panel. getPanel returns that container and getTable returns the table
 * itself.
 */
import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class FileListPanel {

    private JPanel panel;
    private FileTable fileTable;
    /**
     * Package-visible because DoubleClickAdapter reads it to open the file.
     */
    AppContext parent;
    private NetFileApi api;

    public FileListPanel(AppContext aFrame) {
        this.parent = aFrame;
        this.api = parent.getApi();
        JScrollPane scroller = new JScrollPane();
        scroller.setAutoscrolls(true);
        fileTable = buildTable();
        JViewport scrollPort = scroller.getViewport();
        scrollPort.setBackground(Color.white);
        // The viewport gets a white background, which shows where the rows do not fill the view.
        scrollPort.add(fileTable);        
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(scroller, BorderLayout.CENTER);
    }

    private FileTable buildTable() {        
        String[] columnNames = {parent.getString("nfrv.4"), parent.getString("nfrv.5"), parent.getString("nfrv.6"), ""};
        // Create the table
        FileTable table = new FileTable(columnNames, parent);
        table.configure();
        table.enableSorting();
        table.enableSelection();
        table.addMouseListener(new DoubleClickAdapter(this));
        table.addKeyListener(new TableKeyListener(this));
        table.setSelectionHandler(new SelectionHandler(parent));
        table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this));
        return table;
    }

    public JPanel getPanel() {
        return panel;
    }

    public FileTable getTable() {
        return fileTable;
    }

}
