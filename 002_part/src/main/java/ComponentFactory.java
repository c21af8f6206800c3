/*
 * Static helpers that build menus, menu items, buttons and labels from message texts. The mnemonic
 * is taken from the first character of the mnemonic string.
 */
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Makes the menus, items, buttons and labels of the windows: a text, its mnemonic (the first
 * letter of a string) and a tool tip.
 */
public class ComponentFactory {

    public static JMenu createMenu(String text, String mnemonic, String tip) {
        JMenu menu = new JMenu(text);
        // An empty mnemonic string makes charAt(0) throw StringIndexOutOfBoundsException; "File"
        // gives the mnemonic F.
        menu.setMnemonic(mnemonic.charAt(0));
        menu.setToolTipText(tip);
        return menu;
    }

    public static JMenuItem createMenuItem(String text, String mnemonic, String tip) {
        JMenuItem item = new JMenuItem(text);
        item.setMnemonic(mnemonic.charAt(0));
        item.setToolTipText(tip);
        // The tool tip also serves as the accessible description, so screen readers get the same
        // text.
        item.getAccessibleContext().setAccessibleDescription(tip);
        return item;
    }

    public static JMenuItem createOpenMenuItem(String text, String mnemonic, String tip) {
        return createMenuItem(text, mnemonic, tip);
    }

    public static JMenuItem createExitMenuItem(String text, String mnemonic, String tip) {
        return createMenuItem(text, mnemonic, tip);
    }

    public static JButton createButton(String text, Icon icon, String tip) {
        JButton button = new JButton(text, icon);
        button.setToolTipText(tip);
        // Buttons have no border, and the focus listener is attached to each one made here.
        button.setBorderPainted(false);
        button.addFocusListener(new ButtonFocusHighlighter(button));
        return button;
    }

    public static JLabel createLabel(String text) {
        return new JLabel(text);
    }
}
