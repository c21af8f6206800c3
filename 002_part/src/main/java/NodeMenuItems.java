/*
 * Builds the menu for the tree's nodes from the message keys nmi.1 to nmi.21 and handles its
 * items. Each item is created through addItem, which registers this object as the item's listener.
 * The constructor leaves every item disabled. Many getters return an item under a name that
 * differs from what it does.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * The menu of the tree's nodes: open, add a system, edit a system, add a share, edit a share's
 * password, remove a share. Getters that name one item twice hand out the same item.
 */
public class NodeMenuItems implements ActionListener {
    private AppContext context;
    private JMenu menu;
    /**
     * Only these six items reach actionPerformed, each compared by identity.
     */
    private JMenuItem openItem, addSystemItem, editSystemItem, addShareItem, editShareItem, removeItem;

    public NodeMenuItems(AppContext context) {
        this.context = context;
        // The menu itself uses nmi.1 for its text, nmi.2 for its mnemonic and nmi.3 for its tool
        // tip.
        menu = ComponentFactory.createMenu(context.getString("nmi.1"), context.getString("nmi.2"), context.getString("nmi.3"));
        // Offsets step by three, one key each for text, mnemonic and tool tip. addItem(4) reads
        // nmi.4 to nmi.6, and the last one, addItem(19), reads nmi.19 to nmi.21.
        openItem = addItem(4);
        menu.add(new JSeparator());
        addSystemItem = addItem(7);
        editSystemItem = addItem(10);
        menu.add(new JSeparator());
        addShareItem = addItem(13);
        editShareItem = addItem(16);
        removeItem = addItem(19);
        // Every item starts disabled, so none can be used until something enables it.
        resetMenuItems();
    }

    /**
     * The item of the keys nmi.n (text), nmi.n+1 (mnemonic) and nmi.n+2 (tool tip).
     */
    private JMenuItem addItem(int n) {
        // An empty mnemonic text would throw StringIndexOutOfBoundsException inside
        // createMenuItem.
        JMenuItem item = ComponentFactory.createMenuItem(context.getString("nmi." + n),
                context.getString("nmi." + (n + 1)), context.getString("nmi." + (n + 2)));
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == openItem) {
            ActionUtil.openNode(context);
        } else if (source == addSystemItem) {
            // Each choice opens a new modal dialog, so no dialog state carries over from one use
            // to the next.
            new NewHostDialog(context).setVisible(true);
        } else if (source == editSystemItem) {
            new ConnectionEditDialog(context).setVisible(true);
        } else if (source == addShareItem) {
            new NameEntryDialog(context).setVisible(true);
        } else if (source == editShareItem) {
            new PasswordPanel(context).setVisible(true);
        } else if (source == removeItem) {
            // Removing a share goes straight to ActionUtil without a dialog here.
            ActionUtil.removeShare(context);
        }
    }

    public void resetMenuItems() {
        openItem.setEnabled(false);
        addSystemItem.setEnabled(false);
        editSystemItem.setEnabled(false);
        addShareItem.setEnabled(false);
        editShareItem.setEnabled(false);
        removeItem.setEnabled(false);
    }

    public JMenu getMenu() {
        return menu;
    }

    public JMenuItem getOpenItem() {
        return openItem;
    }

    /**
     * Returns the open item, the same one getOpenItem returns.
     */
    public JMenuItem getImportItem() {
        return openItem;
    }

    public JMenuItem getCreateItem() {
        return addSystemItem;
    }

    public JMenuItem getRenameItem() {
        return editSystemItem;
    }

    /**
     * getRenameItem, getCompressItem and getFindItem all return the edit-system item.
     */
    public JMenuItem getCompressItem() {
        return editSystemItem;
    }

    public JMenuItem getFindItem() {
        return editSystemItem;
    }

    /**
     * getMailItem returns the add-share item, and getSendItem the edit-share item.
     */
    public JMenuItem getMailItem() {
        return addShareItem;
    }

    public JMenuItem getSendItem() {
        return editShareItem;
    }

    public JMenuItem getDeleteItem() {
        return removeItem;
    }
}
