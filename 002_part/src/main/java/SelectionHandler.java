/*
 * Listens to both the folder tree and the file table. A tree selection first refills the file
 * table, showing the node's files only for a loaded ServerNode, and then updateForNode applies one
 * of four enable patterns chosen by the node's class. A table selection re-applies the node
 * pattern and then overrides the file items for one or several selected rows. Every menu and
 * toolbar object is taken from the context once, at construction, so they must exist before this
 * handler is built.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Enables and disables menu and toolbar items to match the selected tree node and the selected
 * table rows.
 */
public class SelectionHandler implements TreeSelectionListener,
        ListSelectionListener {

    /**
     * All seven fields are captured in the constructor and never reassigned.
     */
    private AppContext context;

    private NodeMenuItems menuItems;

    private FileMenu fileMenu;

    private ViewMenuController viewMenu;

    private SecondaryMenuBar secondaryMenuBar;
    
    private HelpMenu helpMenu;
    
    private ExplorerToolBar toolBar;

    public SelectionHandler(AppContext ctx) {
        context = ctx;
        menuItems = context.getMenuItems();
        fileMenu = context.getFileMenu();
        viewMenu = context.getViewMenu();
        secondaryMenuBar = context.getSecondaryMenuBar();
        helpMenu = context.getHelpMenu();
        toolBar = context.getToolBar();
    }

    /**
     * The checks run in this order, so a node that matches more than one type gets the first
     * pattern; a node of none of these types changes nothing.
     */
    public void updateForNode(TreeNodeBase node) {
        if (node instanceof NetworkRoot) {
            applyRootState();
        } else if (node instanceof HostEntry) {
            applyEntryState((HostEntry) node);
        } else if (node instanceof NetFileNode) {
            applyFolderState();
        } else if (node instanceof DirectoryNode) {
            applyDirState();
        }
    }

    /**
     * Re-applies the tree node's pattern first, because that resets the file items, and then
     * enables file items for the row selection. With no rows selected, the node pattern stands
     * alone, which leaves open and download disabled for folders.
     */
    public void refreshSelection() {
        updateForNode(context.getTree().getSelectedItem());
        int[] selected = context.getFileTable().getSelectedRows();
        // One selected row allows rename when the config permits it; more than one row never does.
        if (selected.length == 1) {
            updateSelectionState(true);
        } else if (selected.length > 1) {
                updateSelectionState(false);
        }
    }

    /**
     * Synchronized, unlike the list handler. A null lead path is ignored and leaves the menus as
     * they were.
     */
    public synchronized void valueChanged(TreeSelectionEvent event) {
        TreePath p = event.getNewLeadSelectionPath();
        if (p == null)
            return;
        // The node is the user object of the last path component, so every tree node must wrap a
        // TreeNodeBase.
        TreeNodeBase node = (TreeNodeBase) ((DefaultMutableTreeNode) p
                .getLastPathComponent()).getUserObject();
        // The table shows the files of the selected folder, or none before it is opened.
        context.getFileTable().showEntries(node instanceof ServerNode && ((ServerNode) node).isLoaded()
                ? ((ServerNode) node).getFiles() : new FileEntry[0]);
        // Row-based overrides are applied only through refreshSelection.
        updateForNode(node);
    }

    /**
     * Runs on every list selection change, including adjusting events, because getValueIsAdjusting
     * is not checked.
     */
    public void valueChanged(ListSelectionEvent event) {
        refreshSelection();
    }

    /**
     * Open, download, search and mail are enabled for any row selection. Delete follows the config
     * alone, regardless of how many rows are selected.
     */
    private void updateSelectionState(boolean singleRow) {
        fileMenu.getOpenItem().setEnabled(true);
        fileMenu.getDownloadItem().setEnabled(true);
        NetFileSessionConfig config = context.getConfig();
        // Rename needs both permission and exactly one row; for example, two selected rows disable
        // it even when renaming is allowed.
        if (config.isRenameAllowed()) {
            fileMenu.getRenameItem().setEnabled(singleRow);
        } else {
            fileMenu.getRenameItem().setEnabled(false);
        }
        fileMenu.getDeleteItem().setEnabled(config.isDeleteAllowed());
        secondaryMenuBar.getCompressItem().setEnabled(true);
        secondaryMenuBar.getSendMailItem().setEnabled(true);
        // Every state method ends with this toolbar update, after its menu changes.
        toolBar.updateButtonStates();
    }

    /**
     * Root pattern: starts from resetMenuItems, then enables open, import and, only when there is
     * some file access, create. All file-menu items are disabled and refresh is off.
     */
    private void applyRootState() {
        menuItems.resetMenuItems();
        menuItems.getOpenItem().setEnabled(true);
        if (context.getConfig().hasAnyFileAccess()) {
            menuItems.getCreateItem().setEnabled(true);
        }
        else {
            menuItems.getCreateItem().setEnabled(false);
        }
        menuItems.getRenameItem().setEnabled(false);
        menuItems.getMailItem().setEnabled(false);
        menuItems.getFindItem().setEnabled(false);
        menuItems.getImportItem().setEnabled(true);
        fileMenu.disableAll();
        viewMenu.getViewMenu().setEnabled(true);
        viewMenu.getRefreshItem().setEnabled(false);
        viewMenu.getExitItem().setEnabled(true);
        secondaryMenuBar.reset();
        helpMenu.enableItems();
        toolBar.updateButtonStates();
    }

    /**
     * Folder pattern: the node items allow open, mail, delete, send and import. The file-level
     * open, download, rename and delete stay off until a row is selected. Refresh, find and new
     * folder are on.
     */
    private void applyFolderState() {
        menuItems.getOpenItem().setEnabled(true);
        menuItems.getCreateItem().setEnabled(false);
        menuItems.getRenameItem().setEnabled(false);
        menuItems.getMailItem().setEnabled(true);
        menuItems.getCompressItem().setEnabled(false);
        menuItems.getDeleteItem().setEnabled(true);
        menuItems.getSendItem().setEnabled(true);
        menuItems.getFindItem().setEnabled(false);
        menuItems.getImportItem().setEnabled(true);
        fileMenu.getFileMenu().setEnabled(true);
        fileMenu.getNewItem().setEnabled(true);
        fileMenu.getExportItem().setEnabled(true);
        fileMenu.getImportItem().setEnabled(true);
        fileMenu.getOpenItem().setEnabled(false);
        fileMenu.getDownloadItem().setEnabled(false);
        fileMenu.getExportItem().setEnabled(true);
        fileMenu.getRenameItem().setEnabled(false);
        fileMenu.getDeleteItem().setEnabled(false);
        viewMenu.getViewMenu().setEnabled(true);
        viewMenu.getRefreshItem().setEnabled(true);
        viewMenu.getExitItem().setEnabled(true);
        secondaryMenuBar.getFindItem().setEnabled(true);
        secondaryMenuBar.getCompressItem().setEnabled(false);
        secondaryMenuBar.getSendMailItem().setEnabled(false);
        secondaryMenuBar.getNewFolderItem().setEnabled(true);
        helpMenu.enableItems();
        toolBar.updateButtonStates();
    }

    /**
     * The directory pattern matches the folder pattern except that the node's mail item is
     * disabled.
     */
    private void applyDirState() {
        menuItems.getOpenItem().setEnabled(true);
        menuItems.getCreateItem().setEnabled(false);
        menuItems.getRenameItem().setEnabled(false);
        menuItems.getMailItem().setEnabled(false);
        menuItems.getCompressItem().setEnabled(false);
        menuItems.getDeleteItem().setEnabled(true);
        menuItems.getSendItem().setEnabled(true);
        menuItems.getFindItem().setEnabled(false);
        menuItems.getImportItem().setEnabled(true);
        fileMenu.getFileMenu().setEnabled(true);
        fileMenu.getNewItem().setEnabled(true);
        fileMenu.getExportItem().setEnabled(true);
        fileMenu.getImportItem().setEnabled(true);
        fileMenu.getOpenItem().setEnabled(false);
        fileMenu.getDownloadItem().setEnabled(false);
        fileMenu.getExportItem().setEnabled(true);
        fileMenu.getRenameItem().setEnabled(false);
        fileMenu.getDeleteItem().setEnabled(false);
        viewMenu.getViewMenu().setEnabled(true);
        viewMenu.getRefreshItem().setEnabled(true);
        viewMenu.getExitItem().setEnabled(true);
        secondaryMenuBar.getFindItem().setEnabled(true);
        secondaryMenuBar.getCompressItem().setEnabled(false);
        secondaryMenuBar.getSendMailItem().setEnabled(false);
        secondaryMenuBar.getNewFolderItem().setEnabled(true);
        helpMenu.enableItems();
        toolBar.updateButtonStates();
    }

    /**
     * A host entry that is not allowed resets its menu items. The other menus and the toolbar are
     * set the same way either way.
     */
    private void applyEntryState(HostEntry entry) {
        if (!entry.isAllowed()) {
            menuItems.resetMenuItems();
        } else {
            menuItems.getOpenItem().setEnabled(true);
            menuItems.getCreateItem().setEnabled(false);
            menuItems.getRenameItem().setEnabled(true);
            menuItems.getMailItem().setEnabled(true);
            menuItems.getCompressItem().setEnabled(true);
            menuItems.getDeleteItem().setEnabled(false);
            menuItems.getSendItem().setEnabled(false);
            menuItems.getFindItem().setEnabled(true);
            menuItems.getImportItem().setEnabled(true);
        }
        // Unlike folders, a host entry enables no file-menu item, and refresh stays off.
        fileMenu.disableAll();
        viewMenu.getViewMenu().setEnabled(true);
        viewMenu.getRefreshItem().setEnabled(false);
        viewMenu.getExitItem().setEnabled(true);
        secondaryMenuBar.reset();
        helpMenu.enableItems();
        toolBar.updateButtonStates();
    }

}
