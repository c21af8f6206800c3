import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of the open folder's files: name, date, size. A click on a column header sorts by that
 * column; a second click on the same header reverses the order.
 */
public class FileTable extends JTable {
    private AppContext context;
    private ClassTableModel model;
    private FileEntry[] entries = new FileEntry[0];
    private int sortColumn = -1;
    private boolean reverse;

    public FileTable(String[] columnNames, AppContext context) {
        super(new ClassTableModel(columnNames, 0));
        this.context = context;
        model = (ClassTableModel) getModel();
    }

    public void configure() {
        setShowGrid(false);
        getTableHeader().setReorderingAllowed(false);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public void enableSorting() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                sortBy(columnAtPoint(e.getPoint()));
            }
        });
    }

    public void enableSelection() {
        setRowSelectionAllowed(true);
        addFocusListener(new SelectionFocusHandler(this));
    }

    public void setSelectionHandler(SelectionHandler handler) {
        getSelectionModel().addListSelectionListener(handler);
    }

    public int getSortColumn() {
        return sortColumn;
    }

    /**
     * Shift-Tab from the table goes to the first enabled toolbar button.
     */
    public Component getFocusTarget() {
        return context.getToolBar().firstEnabledButton();
    }

    public void showEntries(FileEntry[] files) {
        entries = files;
        sort();
    }

    /**
     * The name column sorts by the locale's collation, the date column by the collation of the
     * date text, the size column by number.
     */
    void sortBy(int column) {
        if (column < 0 || column > 2) {
            return;
        }
        reverse = column == sortColumn && !reverse;
        sortColumn = column;
        sort();
        getTableHeader().repaint();
    }

    private void sort() {
        if (sortColumn == 0) {
            ComparatorSorter.createLocaleSorter(reverse, context.getConfig().getLocale()).sort(entries);
        } else if (sortColumn == 1) {
            ComparatorSorter.createCollatingSorter(reverse, context.getConfig().getLocale()).sort(entries);
        } else if (sortColumn == 2) {
            ComparatorSorter.createSorter(reverse).sort(entries);
        }
        model.clearRows();
        model.addEntries(entries);
    }
}
