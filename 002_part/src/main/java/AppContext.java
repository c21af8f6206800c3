/*
 * Builds the main window and serves as the shared context that every other part of the program is
 * handed. The constructor loads the settings and the locale's messages, then builds the menus,
 * toolbar, tree and file table. It lays them out in a split pane above a status line, and last
 * loads the connections and selects the first node. Selections in the tree and the table reach a
 * single SelectionHandler, which sets the menus and toolbar to match. Many getters return the same
 * object under different names.
 */
import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import com.sun.portal.netfile.transport.NetFileSession;

/**
 * The main window: menus, toolbar, the tree of systems and shares, the file table and the status
 * line. Every part of the program reaches the applet, the session, its settings, the server
 * services and the messages through it.
 */
public class AppContext extends JFrame {
    /**
     * Package-visible so that code in the same package can reach the table and the tree panel
     * directly; fileTable is the table made by the FileListPanel.
     */
    FileTable fileTable;
    TreeBrowserPanel netTree;
    private NetFileApplet applet;
    private NetFileSession session;
    private NetFileSessionConfig config;
    private NetFileApi api;
    private ResourceBundle messages;
    private FileMenu fileMenu;
    private NodeMenuItems menuItems;
    private ViewMenuController viewMenu;
    private SecondaryMenuBar secondaryMenuBar;
    private HelpMenu helpMenu;
    private ExplorerToolBar toolBar;
    private SelectionHandler selectionHandler;
    private JLabel statusLine;

    public AppContext(NetFileApplet applet, NetFileSession session, NetFileApi api) {
        this.applet = applet;
        this.session = session;
        this.api = api;
        config = new NetFileSessionConfig(session);
        // The messages must be loaded before setTitle and before any menu or panel is built,
        // because those constructors call getString through this context.
        messages = ResourceBundle.getBundle("messages", config.getLocale());
        setTitle(getString("nfa.1"));
        FileSystemTypes.init(this);

        fileMenu = new FileMenu(this);
        menuItems = new NodeMenuItems(this);
        viewMenu = new ViewMenuController(this);
        secondaryMenuBar = new SecondaryMenuBar(this);
        helpMenu = new HelpMenu(this);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu.getFileMenu());
        menuBar.add(menuItems.getMenu());
        menuBar.add(viewMenu.getViewMenu());
        menuBar.add(secondaryMenuBar.getMenu());
        menuBar.add(helpMenu.getMenu());
        setJMenuBar(menuBar);
        toolBar = new ExplorerToolBar(this);

        FileListPanel listPanel = new FileListPanel(this);
        fileTable = listPanel.getTable();
        netTree = new TreeBrowserPanel(this);
        selectionHandler = new SelectionHandler(this);
        // Tree selections go to the same handler that refresh uses, so the menus and toolbar
        // follow the selected node.
        netTree.tree.addTreeSelectionListener(selectionHandler);
        statusLine = new JLabel(" ");

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, netTree.getPanel(), listPanel.getPanel());
        // The tree side gets a third of the configured window width; a width of 900 puts the
        // divider at 300 pixels.
        split.setDividerLocation(config.getWindowWidth() / 3);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar.getToolBar(), BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(statusLine, BorderLayout.SOUTH);
        setBounds(config.getWindowX(), config.getWindowY(), config.getWindowWidth(), config.getWindowHeight());
        // Closing the window does nothing on its own; ApplicationCloseListener decides what
        // happens.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new ApplicationCloseListener(this));
        FocusManager.setCurrentManager(new TabFocusManager(this));

        // Runs only after the whole layout exists, so the first selection and the updateForNode
        // call that follows can reach the menus, toolbar and table.
        netTree.tree.loadConnections();
        netTree.tree.selectFirst();
        selectionHandler.updateForNode(netTree.tree.getSelectedItem());
    }

    public String getString(String key) {
        // A key that is not in the bundle throws MissingResourceException.
        return messages.getString(key);
    }

    /**
     * The message of key with the argument, or the arguments of an array, in its place holders.
     */
    public String format(String key, Object args) {
        // An Object[] is spread over the placeholders, and anything else fills {0} alone. With a
        // message "{0} of {1}", format(key, new Object[] {"a", "b"}) gives "a of b", while an
        // int[] is not an Object[] and would be passed as the single argument.
        return MessageFormat.format(getString(key), args instanceof Object[] ? (Object[]) args : new Object[] { args });
    }

    public String formatMessage(String key, Object args) {
        return format(key, args);
    }

    public String getFormattedString(String key, Object args) {
        return format(key, args);
    }

    public void showStatus(String text) {
        statusLine.setText(text);
    }

    /**
     * Sets the menus and the toolbar anew for the selected node and rows.
     */
    public void refresh() {
        selectionHandler.refreshSelection();
    }

    public NetFileApplet getApplet() {
        return applet;
    }

    public NetFileSession getSession() {
        return session;
    }

    public NetFileSessionConfig getConfig() {
        return config;
    }

    public NetFileSessionConfig getSessionConfig() {
        return config;
    }

    public NetFileSessionConfig getSettings() {
        return config;
    }

    public NetFileApi getNetFile() {
        return api;
    }

    public NetFileApi getNetFileApi() {
        return api;
    }

    public NetFileApi getApi() {
        return api;
    }

    /**
     * The same API object returned by getApi; it also loads the program's images through loadIcon.
     */
    public NetFileApi getIconLoader() {
        return api;
    }

    public NetFileApi getFileApi() {
        return api;
    }

    public NetworkTree getTree() {
        return netTree.tree;
    }

    public JTable getTable() {
        return fileTable;
    }

    public FileTable getFileTable() {
        return fileTable;
    }

    public FileMenu getFileMenu() {
        return fileMenu;
    }

    public NodeMenuItems getMenuItems() {
        return menuItems;
    }

    public ViewMenuController getViewMenu() {
        return viewMenu;
    }

    public SecondaryMenuBar getSecondaryMenuBar() {
        return secondaryMenuBar;
    }

    public HelpMenu getHelpMenu() {
        return helpMenu;
    }

    public ExplorerToolBar getToolBar() {
        return toolBar;
    }
}
