/*
 * Builds the Help menu with a help item, a separator and an about item, all with localized text
 * and icons, and acts as the listener for both items. The constructor's order matters: the items
 * must exist before they are added and before icons and listeners are attached. actionPerformed
 * tells the items apart by identity and calls the matching ActionUtil action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class HelpMenu implements ActionListener {

    private AppContext context;

    private JMenuItem helpItem;

    private JMenuItem aboutItem;

    private JMenu helpMenu;

    private NetFileApi iconLoader;

    public HelpMenu(AppContext context) {
        this.context = context;
        iconLoader = this.context.getIconLoader();
        createItems();
        addItems();
        attachIcons();
    }

    private void addItems() {
        helpMenu.add(helpItem);
        helpMenu.add(new JSeparator());
        helpMenu.add(aboutItem);
    }

    public void enableItems() {
        helpMenu.setEnabled(true);
        helpItem.setEnabled(true);
        aboutItem.setEnabled(true);
    }

    private void createItems() {
        helpMenu = ComponentFactory.createMenu(context
                .getString("hmh.1"), context.getString("hmh.2"),
                context.getString("hmh.3"));

        helpItem = ComponentFactory.createMenuItem(context
                .getString("hmh.4"), context.getString("hmh.5"),
                context.getString("hmh.6"));

        // The about item reuses key hmh.7 for its third text argument.
        aboutItem = ComponentFactory.createMenuItem(context
                .getString("hmh.7"),
                context.getString("hmh.8"),
                context.getString("hmh.7"));

    }

    public JMenuItem getHelpItem() {
        return helpItem;
    }

    public JMenu getMenu() {
        return helpMenu;
    }

    /**
     * Registers this object as the listener of both items, so their clicks come back to
     * actionPerformed.
     */
    private void attachIcons() {
        helpItem.setIcon(iconLoader.loadIcon("Help16.gif"));
        helpItem.addActionListener(this);

        aboutItem.setIcon(iconLoader.loadIcon("About16.gif"));
        aboutItem.addActionListener(this);
    }

    /**
     * Only the two items registered in attachIcons send events here; a source that matches neither
     * does nothing.
     */
    public void actionPerformed(ActionEvent event) {
        JMenuItem source = (JMenuItem) event.getSource();
        if (helpItem == source) {
            ActionUtil.showHelp(context);
        } else if (aboutItem == source) {
            ActionUtil.showAbout(context);
        }
    }
}
