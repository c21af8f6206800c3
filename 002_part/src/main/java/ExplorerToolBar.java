/*
 * Builds a fixed, non-floating toolbar of nine icon buttons, each preceded by a separator, and
 * sends clicks on them to the matching shared file actions in ActionUtil. The toolbar's title, the
 * button strings and the separators' accessible name come from the context by key, and the icons
 * come from its API object. Enabled states are not tracked here: updateButtonStates copies them
 * from the File, secondary and Help menu items, so those menus must exist in the context before it
 * runs. firstEnabledButton walks the buttons in display order to pick one to focus.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

public class ExplorerToolBar implements ActionListener {

  private NetFileApi iconLoader;
  private AppContext resourceBundle;
  private JToolBar toolBar;
  private JButton exportButton, findButton, openButton, helpButton, downloadButton, renameButton,
      deleteButton, compressButton, sendMailButton;
  /**
   * Shared by all instances; each separator is a new JToolBar.Separator of this 6 by 12 size.
   */
  private static Dimension separatorSize = new Dimension(6, 12);

  private void addOpenButton(JToolBar toolBar) {
    // Creates the button, registers this toolbar as its listener so actionPerformed can dispatch
    // it, then appends it; every other add method follows the same three steps.
    openButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.5"),
        iconLoader.loadIcon("Open16.gif"),
        resourceBundle.getString("ntb.6"));
    openButton.addActionListener(this);
    toolBar.add(openButton);
  }

  private void addFindButton(JToolBar toolBar) {
    findButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.3"),
        iconLoader.loadIcon("Find16.gif"), resourceBundle.getString("ntb.4"));
    findButton.addActionListener(this);
    toolBar.add(findButton);
  }

  private void addExportButton(JToolBar toolBar) {
    exportButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.1"),
        iconLoader.loadIcon("Export16.gif"),
        resourceBundle.getString("ntb.2"));
    exportButton.addActionListener(this);
    toolBar.add(exportButton);
  }

  /**
   * The add calls give the display order (separator, export, separator, find, and on through
   * help), which makes 18 components. firstEnabledButton depends on this order, and every button
   * field is set before any public method can run.
   */
  public ExplorerToolBar(AppContext ctx) {
    resourceBundle = ctx;
    iconLoader = resourceBundle.getNetFileApi();
    toolBar = new JToolBar(resourceBundle.getString("ntb.19"));
    toolBar.getAccessibleContext().setAccessibleName(resourceBundle.getString("ntb.19"));
    toolBar.setFloatable(false);
    addSeparator(toolBar);
    addExportButton(toolBar);
    addSeparator(toolBar);
    addFindButton(toolBar);
    addSeparator(toolBar);
    addOpenButton(toolBar);
    addSeparator(toolBar);
    addDownloadButton(toolBar);
    addSeparator(toolBar);
    addRenameButton(toolBar);
    addSeparator(toolBar);
    addDeleteButton(toolBar);
    addSeparator(toolBar);
    addCompressButton(toolBar);
    addSeparator(toolBar);
    addSendMailButton(toolBar);
    addSeparator(toolBar);
    addHelpButton(toolBar);
  }

  private void addDownloadButton(JToolBar toolBar) {
    downloadButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.7"),
        iconLoader.loadIcon("Import16.gif"),
        resourceBundle.getString("ntb.8"));
    downloadButton.addActionListener(this);
    toolBar.add(downloadButton);
  }

  /**
   * @param event ActionEvent passed in when button was clicked
   */
  public void actionPerformed(ActionEvent event) {
    // The cast relies on this listener being registered only on buttons, as each add method does.
    // A source that matches no field does nothing.
    JButton source = (JButton) event.getSource();
    if (exportButton == source) {
      ActionUtil.exportFile(resourceBundle);
    } else if (findButton == source) {
      ActionUtil.findFiles(resourceBundle);
    } else if (openButton == source) {
      ActionUtil.openFile(resourceBundle);
    } else if (downloadButton == source) {
      // The download button runs the same action as the File menu's download item.
      ActionUtil.downloadFiles(resourceBundle);
    } else if (renameButton == source) {
      ActionUtil.renameFile(resourceBundle);
    } else if (deleteButton == source) {
      ActionUtil.deleteFile(resourceBundle);
    } else if (compressButton == source) {
      ActionUtil.compressFile(resourceBundle);
    } else if (sendMailButton == source) {
      ActionUtil.sendMail(resourceBundle);
    } else if (helpButton == source) {
      ActionUtil.showHelp(resourceBundle);
    }
  }

  private void addHelpButton(JToolBar toolBar) {
    helpButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.17"),
        iconLoader.loadIcon("Help16.gif"),
        resourceBundle.getString("ntb.18"));
    helpButton.addActionListener(this);
    toolBar.add(helpButton);
  }

  private void addCompressButton(JToolBar toolBar) {
    compressButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.13"),
        iconLoader.loadIcon("Compress16.gif"),
        resourceBundle.getString("ntb.14"));
    compressButton.addActionListener(this);
    toolBar.add(compressButton);
  }

  private void addSendMailButton(JToolBar toolBar) {
    sendMailButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.15"),
        iconLoader.loadIcon("SendMail16.gif"),
        resourceBundle.getString("ntb.16"));
    sendMailButton.addActionListener(this);
    toolBar.add(sendMailButton);
  }

  private void addDeleteButton(JToolBar toolBar) {
    deleteButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.11"),
        iconLoader.loadIcon("Delete16.gif"),
        resourceBundle.getString("ntb.12"));
    deleteButton.addActionListener(this);
    toolBar.add(deleteButton);
  }

  private void addSeparator(JToolBar toolBar) {
    // Every separator gets the same accessible name, read from one string key.
    JSeparator separator = new JToolBar.Separator(separatorSize);
    separator.getAccessibleContext().setAccessibleName(resourceBundle.getString("ntb.20"));
    toolBar.add(separator);
  }

  /**
   * update toolbar button states based on what is enabled in the menu items
   */
  public void updateButtonStates() {
    // Each button copies the enabled flag of the menu item that runs the same action. For example,
    // disabling the File menu's delete item disables the delete button on the next call. Nothing
    // here listens for menu changes, so callers must call this after they change menu state.
    FileMenu fileMenu = resourceBundle.getFileMenu();
    exportButton.setEnabled(fileMenu.getExportItem().isEnabled());
    openButton.setEnabled(fileMenu.getOpenItem().isEnabled());
    // The download button follows the download item, matching the action it runs.
    downloadButton.setEnabled(fileMenu.getDownloadItem().isEnabled());
    renameButton.setEnabled(fileMenu.getRenameItem().isEnabled());
    deleteButton.setEnabled(fileMenu.getDeleteItem().isEnabled());
    SecondaryMenuBar secondaryMenuBar = resourceBundle.getSecondaryMenuBar();
    findButton.setEnabled(secondaryMenuBar.getFindItem().isEnabled());
    compressButton.setEnabled(secondaryMenuBar.getCompressItem().isEnabled());
    sendMailButton.setEnabled(secondaryMenuBar.getSendMailItem().isEnabled());
    HelpMenu helpMenu = resourceBundle.getHelpMenu();
    helpButton.setEnabled(helpMenu.getHelpItem().isEnabled());

  }

  /**
   * Returns the first enabled toolbar button, or the help button if none is enabled
   *
   */
  public Component firstEnabledButton() {
    // The instanceof test skips separators. With export disabled and find enabled, the loop passes
    // index 0 (separator), 1 (export) and 2 (separator), then returns find at index 3.
    for (int i = 0; i < toolBar.getComponentCount(); i++) {
      Component button = toolBar.getComponent(i);
      if (button instanceof JButton &&
          button.isEnabled()) {
        return button;
      }
    }
    // Returned even when disabled, so the result is never null once the constructor has run.
    return helpButton;
  }

  private void addRenameButton(JToolBar toolBar) {
    renameButton = ComponentFactory.createButton(
        resourceBundle.getString("ntb.9"),
        iconLoader.loadIcon("Rename16.gif"), resourceBundle.getString("ntb.10"));
    renameButton.addActionListener(this);
    toolBar.add(renameButton);
  }

  /**
   * @return the toolbar
   */
  public JToolBar getToolBar() {
    return toolBar;
  }
}
