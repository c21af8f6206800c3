/*
 * Builds the View menu with Refresh and Exit items separated by a line, and routes clicks on
 * either item to ActionUtil's refresh or exit action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class ViewMenuController implements ActionListener {
    private AppContext context;
    /**
     * Taken from the context in the constructor and used only to load the refresh icon.
     */
    private NetFileApi iconLoader;
    private JMenuItem exitItem;
    private JMenuItem refreshItem;
    private JMenu viewMenu;

    /**
     * Compares the source by identity with the two items; other sources are ignored, and a source
     * that is not a JMenuItem throws ClassCastException.
     */
    public void actionPerformed(ActionEvent event) {
        JMenuItem source = (JMenuItem) event.getSource();
        if (refreshItem == source) {
            ActionUtil.refreshView(context);
        } else if (exitItem == source) {
            ActionUtil.exitApplication(context);
        }
    }

    public JMenuItem getExitItem() {
        return exitItem;
    }

    public JMenuItem getRefreshItem() {
        return refreshItem;
    }

    public JMenu getViewMenu() {
        return viewMenu;
    }

    private void createMenus() {
        // Each factory call receives three localized strings from the vmh keys.
        viewMenu = ComponentFactory.createMenu(context.getString("vmh.1"), context.getString("vmh.2"), context.getString("vmh.3"));
        refreshItem = ComponentFactory.createMenuItem(context.getString("vmh.4"), context.getString("vmh.5"), context.getString("vmh.6"));
        exitItem = ComponentFactory.createExitMenuItem(context.getString("vmh.7"), context.getString("vmh.8"), context.getString("vmh.9"));
    }

    private void configureItems() {
        refreshItem.setIcon(iconLoader.loadIcon("Refresh16.gif"));
        refreshItem.addActionListener(this);
        exitItem.addActionListener(this);
    }

    public ViewMenuController(AppContext context) {
        this.context = context;
        iconLoader = this.context.getNetFileApi();
        // The order matters: the items must exist before they are added and configured, and
        // iconLoader must be set before the icon is loaded.
        createMenus();
        addItemsToMenu();
        configureItems();
    }

    private void addItemsToMenu() {
        viewMenu.add(refreshItem);
        viewMenu.add(new JSeparator());
        viewMenu.add(exitItem);
    }
}
