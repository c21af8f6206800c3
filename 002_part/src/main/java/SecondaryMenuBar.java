/*
 * Builds one menu whose four items each take their text, mnemonic, tool tip and icon from the
 * context, and routes their clicks to ActionUtil. actionPerformed tells the items apart by
 * comparing the event's source with the stored fields. reset disables all four items, and the
 * getters let other code switch single items back on.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The menu of the actions on files: find, compress, send mail, new folder.
 */
public class SecondaryMenuBar implements ActionListener {
    private AppContext context;
    private JMenu menu;
    private JMenuItem findItem, compressItem, mailItem, newFolderItem;

    public SecondaryMenuBar(AppContext context) {
        this.context = context;
        // The menu itself takes the keys smb.1 to smb.3, so the items start at smb.4.
        menu = ComponentFactory.createMenu(context.getString("smb.1"), context.getString("smb.2"), context.getString("smb.3"));
        // Each item uses three keys, so find takes smb.4 to smb.6, compress smb.7 to smb.9, mail
        // smb.10 to smb.12 and new folder smb.13 to smb.15; an item added between these would
        // shift every later number.
        findItem = addItem(4, "Find16.gif");
        compressItem = addItem(7, "Compress16.gif");
        mailItem = addItem(10, "SendMail16.gif");
        newFolderItem = addItem(13, "New16.gif");
    }

    /**
     * The item of the keys smb.n (text), smb.n+1 (mnemonic) and smb.n+2 (tool tip).
     */
    private JMenuItem addItem(int n, String icon) {
        JMenuItem item = ComponentFactory.createMenuItem(context.getString("smb." + n),
                context.getString("smb." + (n + 1)), context.getString("smb." + (n + 2)));
        item.setIcon(context.getIconLoader().loadIcon(icon));
        // The bar listens to each item itself, so every click ends in actionPerformed below.
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Sources are compared by identity; a source that is none of the four items does nothing.
        if (source == findItem) {
            ActionUtil.findFiles(context);
        } else if (source == compressItem) {
            ActionUtil.compressFile(context);
        } else if (source == mailItem) {
            ActionUtil.sendMail(context);
        } else if (source == newFolderItem) {
            ActionUtil.createNew(context);
        }
    }

    /**
     * Nothing in this class enables the items again; callers use the getters for that.
     */
    public void reset() {
        findItem.setEnabled(false);
        compressItem.setEnabled(false);
        mailItem.setEnabled(false);
        newFolderItem.setEnabled(false);
    }

    public JMenu getMenu() {
        return menu;
    }

    public JMenuItem getFindItem() {
        return findItem;
    }

    public JMenuItem getCompressItem() {
        return compressItem;
    }

    public JMenuItem getSendMailItem() {
        return mailItem;
    }

    public JMenuItem getNewFolderItem() {
        return newFolderItem;
    }
}
