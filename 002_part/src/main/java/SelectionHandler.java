import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Enables and disables menu, toolbar and tree actions to match the selected tree node and the
 * selected table rows.
 */
public class SelectionHandler implements TreeSelectionListener,
        ListSelectionListener {

    private AppContext context;

    private NodeMenuItems menuItems;

    private FileMenu toolbarItems;

    private ViewMenuController buttons;

    private SecondaryMenuBar treeActions;
    
    private HelpMenu helpMenu;
    
    private ExplorerToolBar statusPanel;

    public SelectionHandler(AppContext ctx) {
        context = ctx;
        menuItems = context.getMenuItems();
        toolbarItems = context.getFileMenu();
        buttons = context.getViewMenu();
        treeActions = context.getTreeActions();
        helpMenu = context.getHelpMenu();
        statusPanel = context.getToolBar();
    }

    /**
     * Only the first matching type branch runs; any other node type changes nothing.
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
     * With no rows selected, the file items keep the state set by updateForNode. One selected row
     * allows rename (if the config allows it); several rows block it.
     */
    public void refreshSelection() {
        updateForNode(context.getTree().getSelectedItem());
        int[] selected = context.getFileTable().getSelectedRows();
        if (selected.length == 1) {
            updateSelectionState(true);
        } else if (selected.length > 1) {
                updateSelectionState(false);
        }
    }

    /**
     * A null lead path, as when the selection is cleared, is ignored. The cast requires tree nodes
     * to be DefaultMutableTreeNode with TreeNodeBase user objects.
     */
    public synchronized void valueChanged(TreeSelectionEvent event) {
        TreePath p = event.getNewLeadSelectionPath();
        if (p == null)
            return;
        TreeNodeBase node = (TreeNodeBase) ((DefaultMutableTreeNode) p
                .getLastPathComponent()).getUserObject();
        // The table shows the files of the selected folder, or none before it is opened.
        context.getFileTable().showEntries(node instanceof ServerNode && ((ServerNode) node).isLoaded()
                ? ((ServerNode) node).getShares() : new FileEntry[0]);
        updateForNode(node);
    }

    public void valueChanged(ListSelectionEvent event) {
        refreshSelection();
    }

    /**
     * Open, upload, search and mail are enabled for any row selection. Delete follows the config
     * alone, regardless of how many rows are selected.
     */
    private void updateSelectionState(boolean value) {
        toolbarItems.getOpenItem().setEnabled(true);
        toolbarItems.getUploadItem().setEnabled(true);
        NetFileSessionConfig config = context.getConfig();
        if (config.isRenameAllowed()) {
            toolbarItems.getRenameItem().setEnabled(value);
        } else {
            toolbarItems.getRenameItem().setEnabled(false);
        }
        toolbarItems.getDeleteItem().setEnabled(config.isDeleteAllowed());
        treeActions.getSearchItem().setEnabled(true);
        treeActions.getMailItem().setEnabled(true);
        statusPanel.updateButtonStates();
    }

    /**
     * Create is enabled only when the config grants some file access. Refresh stays disabled at
     * the root.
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
        toolbarItems.disableAll();
        buttons.getViewMenu().setEnabled(true);
        buttons.getRefreshItem().setEnabled(false);
        buttons.getExitItem().setEnabled(true);
        treeActions.reset();
        helpMenu.enableItems();
        statusPanel.updateButtonStates();
    }

    /**
     * Same as applyDirState except that the menu mail item is enabled here.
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
        toolbarItems.getFileMenu().setEnabled(true);
        toolbarItems.getNewItem().setEnabled(true);
        toolbarItems.getExportItem().setEnabled(true);
        toolbarItems.getImportItem().setEnabled(true);
        toolbarItems.getOpenItem().setEnabled(false);
        toolbarItems.getUploadItem().setEnabled(false);
        toolbarItems.getExportItem().setEnabled(true);
        toolbarItems.getRenameItem().setEnabled(false);
        toolbarItems.getDeleteItem().setEnabled(false);
        buttons.getViewMenu().setEnabled(true);
        buttons.getRefreshItem().setEnabled(true);
        buttons.getExitItem().setEnabled(true);
        treeActions.getCopyItem().setEnabled(true);
        treeActions.getSearchItem().setEnabled(false);
        treeActions.getMailItem().setEnabled(false);
        treeActions.getNewFolderItem().setEnabled(true);
        helpMenu.enableItems();
        // Runs after every item has been set.
        statusPanel.updateButtonStates();
    }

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
        toolbarItems.getFileMenu().setEnabled(true);
        toolbarItems.getNewItem().setEnabled(true);
        toolbarItems.getExportItem().setEnabled(true);
        toolbarItems.getImportItem().setEnabled(true);
        toolbarItems.getOpenItem().setEnabled(false);
        toolbarItems.getUploadItem().setEnabled(false);
        toolbarItems.getExportItem().setEnabled(true);
        toolbarItems.getRenameItem().setEnabled(false);
        toolbarItems.getDeleteItem().setEnabled(false);
        buttons.getViewMenu().setEnabled(true);
        buttons.getRefreshItem().setEnabled(true);
        buttons.getExitItem().setEnabled(true);
        treeActions.getCopyItem().setEnabled(true);
        treeActions.getSearchItem().setEnabled(false);
        treeActions.getMailItem().setEnabled(false);
        treeActions.getNewFolderItem().setEnabled(true);
        helpMenu.enableItems();
        statusPanel.updateButtonStates();
    }

    /**
     * A host entry that is not allowed resets its menu items. The toolbar, view and tree actions
     * are set the same way either way.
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
        toolbarItems.disableAll();
        buttons.getViewMenu().setEnabled(true);
        buttons.getRefreshItem().setEnabled(false);
        buttons.getExitItem().setEnabled(true);
        treeActions.reset();
        helpMenu.enableItems();
        statusPanel.updateButtonStates();
    }

}
