/*
 * Builds the side panel of a file search window and starts and stops the background search.
 * buildContentPanel creates the fields and buttons and a copied folder tree, and must run before
 * the other instance methods, which use what it sets. startSearch gathers the selected server
 * node's properties, session config values and the trimmed pattern into a table, and hands it with
 * the selected share to a FileListFetchThread. The stopped flag is cleared by startSearch and set
 * by stopSearch, both under the dialog's lock. Two static helpers reach components by walking a
 * fixed panel nesting from a result table.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class FileSearchDialog extends AbstractPlaceholder {
    JButton stopButton;
    private JPanel resultPanel;
    private JTextField pathField;
    private KeyNavigationListener keyListener;
    private JLabel searchLabel;
    JButton browseButton;
    /**
     * Cleared by startSearch and set by stopSearch, each under the dialog's lock.
     */
    boolean stopped;
    private JButton searchButton;
    private JLabel pathLabel;
    JButton cancelButton;
    /**
     * Set by buildContentPanel; startSearch and buildSearchParams read its selected node.
     */
    NetworkTree folderTree;
    AppContext context;
    OwnerFrame parentFrame;
    private JTextField searchField;

    /**
     * Opens a SelectionDialog on this dialog's folder tree and path field.
     */
    final void chooseFolder() {
        new SelectionDialog(parentFrame, context, folderTree, pathField).show();
    }

    /**
     * Starts from a copy of the context's tree, repeats that tree's selection by index, and adds a
     * ResultMouseListener for this dialog.
     */
    private NetworkTree createFolderTree() {
        NetworkTree tree = context.getTree().createCopy();
        tree.addMouseListener(new ResultMouseListener(this));
        tree.selectByIndices(context.getTree().getSelectionIndices());
        return tree;
    }

    public FileSearchDialog(OwnerFrame parentFrame, AppContext context) {
        this.parentFrame = parentFrame;
        this.context = context;
        // One key listener instance is shared by the search field and all four buttons.
        keyListener = new KeyNavigationListener(this);
    }

    final void stopSearch() {
        // Flag, status text and stop button change together under the lock that startSearch
        // also takes.
        synchronized (this) {
            stopped = true;
            parentFrame.context.showStatus(context.getString("nslvi.7"));
            stopButton.setEnabled(false);
        }
    }

    // Walks up from the result table to the split pane and down into the left panel's path field.
    public static JTextField findPathField(JTable table) {
        // The walk goes three parents up to a JSplitPane, into its left scroll pane's view, then
        // to child 1, child 0 and child 3. Any change to the nesting or child order along this
        // path changes what is returned, and a mismatched type throws ClassCastException.
        return (JTextField) ((JPanel) ((JPanel) ((JPanel) ((JScrollPane) ((JSplitPane) table.getParent()
                .getParent().getParent()).getLeftComponent()).getViewport().getView()).getComponent(1)).getComponent(0))
                .getComponent(3);
    }

    final void startSearch() {
        Hashtable searchParams = buildSearchParams(context);
        searchParams.put("SearchPattern", searchField.getText().trim());
        // The selected tree item must be a ServerNode; its share info becomes the folder handed to
        // the thread.
        NetFileNode folder = ((ServerNode) folderTree.getSelectedItem()).getShareInfo();
        // The thread is built here but started only after stopped is reset and the nslvi.8 status
        // is shown.
        Thread thread = new FileListFetchThread(this, searchParams, folder);
        // Written under the dialog's lock, the same lock stopSearch uses, so the two updates
        // never interleave.
        synchronized (this) {
            this.stopped = false;
        }
        parentFrame.context.showStatus(context.getString("nslvi.8"));
        thread.start();
    }

    // Walks up from the result table to the split pane and down into the left panel's stop button.
    public static JButton findStopButton(JTable table) {
        // Follows the same walk as findPathField up to the view, then children 1, 1, 0 and 2.
        return (JButton) ((JPanel) ((JPanel) ((JPanel) ((JPanel) ((JScrollPane) ((JSplitPane) table.getParent()
                .getParent().getParent()).getLeftComponent()).getViewport().getView()).getComponent(1)).getComponent(1))
                .getComponent(0)).getComponent(2);
    }

    /**
     * Closes the owner frame itself, hiding it and releasing its resources.
     */
    final void closeWindow() {
        parentFrame.setVisible(false);
        parentFrame.dispose();
    }

    /**
     * Creates every component and sets folderTree and the path field's text. Call it before
     * startSearch, stopSearch or chooseFolder, which use those fields.
     */
    public JComponent buildContentPanel() {
        searchLabel = new JLabel(context.getString("nslvi.1"));
        searchField = new JTextField();
        searchField.addKeyListener(keyListener);
        pathLabel = new JLabel(context.getString("nslvi.2"));
        pathField = new JTextField();
        // The path field is display-only: it is neither editable nor enabled.
        pathField.setEditable(false);
        pathField.setEnabled(false);
        resultPanel = new JPanel();
        searchButton = new JButton(context.getString("nslvi.3"));
        searchButton.addKeyListener(keyListener);
        // Each button gets its own listener class bound to this dialog.
        searchButton.addActionListener(new RefreshActionListener(this));
        cancelButton = new JButton(context.getString("nslvi.4"));
        cancelButton.addKeyListener(keyListener);
        cancelButton.addActionListener(new DialogActionListener(this));
        browseButton = new JButton(context.getString("nslvi.5"));
        browseButton.addKeyListener(keyListener);
        browseButton.addActionListener(new BrowseActionListener(this));
        stopButton = new JButton(context.getString("nslvi.6"));
        stopButton.addKeyListener(keyListener);
        // Starts disabled; stopSearch disables it again.
        stopButton.setEnabled(false);
        stopButton.addActionListener(new DownloadActionListener(this));
        this.folderTree = createFolderTree();
        // A ServerNode must already be selected; createFolderTree applies the stored selection
        // indices before this runs.
        String displayPath = ((ServerNode) this.folderTree.getSelectedItem()).getDisplayPath();
        pathField.setText(displayPath);
        JPanel sidePanel = new JPanel();
        sidePanel.setLayout(new BorderLayout(0, 10));
        // The side panel asks for 210 by 178 pixels.
        sidePanel.setPreferredSize(new Dimension(210, 178));
        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setAlignmentX(0.4F);
        // The search and path rows stack vertically.
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
        sidePanel.add("North", fieldsPanel);
        // Labels sit in BorderLayout West, so each keeps its natural width at the left.
        Container searchRow = new JPanel();
        searchRow.setLayout(new BorderLayout(0, 0));
        fieldsPanel.add(Box.createVerticalStrut(10));
        fieldsPanel.add(searchRow);
        searchLabel.setRequestFocusEnabled(false);
        searchLabel.setHorizontalTextPosition(JLabel.LEFT);
        searchLabel.setForeground(Color.black);
        searchRow.add("West", searchLabel);
        fieldsPanel.add(Box.createVerticalStrut(5));
        fieldsPanel.add(searchField);
        Container pathLabelRow = new JPanel();
        pathLabelRow.setLayout(new BorderLayout(10, 0));
        fieldsPanel.add(Box.createVerticalStrut(10));
        fieldsPanel.add(pathLabelRow);
        pathLabel.setHorizontalTextPosition(JLabel.LEFT);
        pathLabel.setForeground(Color.black);
        pathLabelRow.add("West", pathLabel);
        Container pathRow = new JPanel();
        pathRow.setLayout(new BorderLayout(5, 0));
        fieldsPanel.add(Box.createVerticalStrut(5));
        fieldsPanel.add(pathRow);
        // The path field takes the spare width, and the browse button sits to its right.
        pathRow.add("Center", pathField);
        pathRow.add("East", browseButton);
        Container centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout(0, 0));
        sidePanel.add("Center", centerPanel);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setAlignmentY(0.0F);
        // Buttons flow from the left with 10-pixel gaps, in the order search, stop, cancel.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        centerPanel.add("North", buttonPanel);
        buttonPanel.add(searchButton);
        buttonPanel.add(stopButton);
        buttonPanel.add(cancelButton);
        JPanel contentPanel = new JPanel();
        // The struts give 5-pixel margins on both sides of the side panel.
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
        contentPanel.add(Box.createHorizontalStrut(5));
        contentPanel.add(sidePanel);
        contentPanel.add(Box.createHorizontalStrut(5));
        return contentPanel;
    }

    /**
     * Starts from the selected ServerNode's properties, then adds the locale and config values,
     * replacing any keys with the same names.
     */
    private Hashtable buildSearchParams(AppContext context) {
        Hashtable params = ((ServerNode) folderTree.getSelectedItem()).toProperties();
        NetFileSessionConfig config = context.getConfig();
        params.put("Locale", config.getLocale().toString());
        params.put("MaxSearchDir", config.getMaxSearchDirs());
        params.put("sunPortalNetFileTempDir", config.getTempDir());
        params.put("sunPortalNetFileSMBClientLocation", config.getSmbClientLocation());
        params.put("sunPortalNetFileMimetypesConfigFileLocation", config.getMimetypesConfigLocation());
        return params;
    }
}
