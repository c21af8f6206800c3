/*
 * Builds the File menu with seven items and sends each item's action to the matching shared file
 * action. The constructor runs three steps in order: create the menu and items from string keys,
 * add the items with separators, then attach icons and register this object as their listener.
 * Getters expose the items so other code, such as the toolbar's state update, can read or change
 * their enabled state; disableAll switches off the menu and all its items together.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class FileMenu implements ActionListener {

  private JMenuItem importItem, newItem, openItem, exportItem, deleteItem, downloadItem, renameItem;
  private NetFileApi iconLoader;
  private AppContext resourceBundle;
  private JMenu fileMenu;

  /**
   * The items must already be created. The menu reads new, import, separator, open, download,
   * export, separator, rename, delete.
   */
  private void addMenuItems() {
    fileMenu.add(newItem);
    fileMenu.add(importItem);
    fileMenu.add(new JSeparator());
    fileMenu.add(openItem);
    fileMenu.add(downloadItem);
    fileMenu.add(exportItem);
    fileMenu.add(new JSeparator());
    fileMenu.add(renameItem);
    fileMenu.add(deleteItem);
  }

  /**
   * Handle File menu events
   */
  public void actionPerformed(ActionEvent event) {
    // The cast relies on only menu items registering this listener; setIcons registers it on all
    // seven. An unmatched source does nothing.
    JMenuItem source = (JMenuItem) event.getSource();
    if (newItem == source) {
      ActionUtil.createNew(resourceBundle);
    } else if (importItem == source) {
      ActionUtil.importFile(resourceBundle);
    } else if (openItem == source) {
      ActionUtil.openFile(resourceBundle);
    } else if (downloadItem == source) {
      ActionUtil.downloadFiles(resourceBundle);
    } else if (exportItem == source) {
      ActionUtil.exportFile(resourceBundle);
    } else if (deleteItem == source) {
      ActionUtil.deleteFile(resourceBundle);
    } else if (renameItem == source) {
      ActionUtil.renameFile(resourceBundle);
    }
  }

  /**
   * @return File menu
   */
  public JMenu getFileMenu() {
    return fileMenu;
  }

  /**
   * @return Rename menu item
   */
  public JMenuItem getRenameItem() {
    return renameItem;
  }

  /**
   * @return file open menu item
   */
  public JMenuItem getOpenItem() {
    return openItem;
  }

  /**
   * Besides setting icons, this registers the listener, so without this call no item would reach
   * actionPerformed.
   */
  private void setIcons() {
    newItem.setIcon(iconLoader.loadIcon("New16.gif"));
    newItem.addActionListener(this);
    importItem.setIcon(iconLoader.loadIcon("Import16.gif"));
    importItem.addActionListener(this);
    openItem.setIcon(iconLoader.loadIcon("Open16.gif"));
    openItem.addActionListener(this);
    downloadItem.setIcon(iconLoader.loadIcon("Import16.gif"));
    downloadItem.addActionListener(this);
    exportItem.setIcon(iconLoader.loadIcon("Export16.gif"));
    exportItem.addActionListener(this);
    deleteItem.setIcon(iconLoader.loadIcon("Delete16.gif"));
    deleteItem.addActionListener(this);
    renameItem.setIcon(iconLoader.loadIcon("Rename16.gif"));
    renameItem.addActionListener(this);
  }

  /**
   * The menu and each item take three consecutive keys: the menu uses fmh.1 to fmh.3, new uses
   * fmh.4 to fmh.6, and so on up to rename with fmh.22 to fmh.24.
   */
  private void createMenuItems() {
    fileMenu = ComponentFactory.createMenu(
        resourceBundle.getString("fmh.1"),
        resourceBundle.getString("fmh.2"),
        resourceBundle.getString("fmh.3"));
    newItem = ComponentFactory.createMenuItem(
        resourceBundle.getString("fmh.4"),
        resourceBundle.getString("fmh.5"),
        resourceBundle.getString("fmh.6"));
    importItem = ComponentFactory.createMenuItem(
        resourceBundle.getString("fmh.7"),
        resourceBundle.getString("fmh.8"),
        resourceBundle.getString("fmh.9"));
    // Open and download are built with createOpenMenuItem, the others with createMenuItem.
    openItem = ComponentFactory.createOpenMenuItem(
        resourceBundle.getString("fmh.10"),
        resourceBundle.getString("fmh.11"),
        resourceBundle.getString("fmh.12"));
    downloadItem = ComponentFactory.createOpenMenuItem(
        resourceBundle.getString("fmh.13"),
        resourceBundle.getString("fmh.14"),
        resourceBundle.getString("fmh.15"));
    exportItem = ComponentFactory.createMenuItem(
        resourceBundle.getString("fmh.16"),
        resourceBundle.getString("fmh.17"),
        resourceBundle.getString("fmh.18"));
    deleteItem = ComponentFactory.createMenuItem(
        resourceBundle.getString("fmh.19"),
        resourceBundle.getString("fmh.20"),
        resourceBundle.getString("fmh.21"));
    renameItem = ComponentFactory.createMenuItem(
        resourceBundle.getString("fmh.22"),
        resourceBundle.getString("fmh.23"),
        resourceBundle.getString("fmh.24"));
  }

  /**
   * @return File menu "Delete" item
   */
  public JMenuItem getDeleteItem() {
    return deleteItem;
  }

  /**
   * @return "New" menu item
   */
  public JMenuItem getNewItem() {
    return newItem;
  }

  /**
   * Create the File menu and its items
   *
   * @param ctx application context
   */
  public FileMenu(AppContext ctx) {
    // The context is stored first because every later step reads strings or icons through it.
    resourceBundle = ctx;
    iconLoader = resourceBundle.getNetFileApi();
    createMenuItems();
    addMenuItems();
    setIcons();
  }

  /**
   * @return "Import" menu item
   */
  public JMenuItem getImportItem() {
    return importItem;
  }

  /**
   * Disable all items under the File menu
   */
  public void disableAll() {
    // Disables the menu and each of its seven items. The toolbar copies the export, open,
    // download, rename and delete flags in updateButtonStates, so its matching buttons follow on
    // its next update.
    fileMenu.setEnabled(false);
    newItem.setEnabled(false);
    importItem.setEnabled(false);
    openItem.setEnabled(false);
    downloadItem.setEnabled(false);
    exportItem.setEnabled(false);
    renameItem.setEnabled(false);
    deleteItem.setEnabled(false);
  }

  /**
   * @return "Upload file" menu item
   */
  public JMenuItem getDownloadItem() {
    return downloadItem;
  }

  /**
   * @return "Export file" menu item
   */
  public JMenuItem getExportItem() {
    return exportItem;
  }
}
