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
    JButton downloadButton;
    private JPanel resultPanel;
    private JTextField pathField;
    private KeyNavigationListener keyListener;
    private JLabel searchLabel;
    JButton browseButton;
    boolean running;
    private JButton searchButton;
    private JLabel pathLabel;
    JButton cancelButton;
    NetworkTree resultTable;
    AppContext context;
    OwnerFrame parentFrame;
    private JTextField searchField;

    final void showDetails() {
        new SelectionDialog(parentFrame, context, resultTable, pathField).show();
    }

    private NetworkTree createResultTable() {
        NetworkTree tree = context.getServices().createCopy();
        tree.addMouseListener(new ResultMouseListener(this));
        tree.selectByIndices(context.getServices().getSelectionIndices());
        return tree;
    }

    public FileSearchDialog(OwnerFrame parentFrame, AppContext context) {
        this.parentFrame = parentFrame;
        this.context = context;
        keyListener = new KeyNavigationListener(this);
    }

    final void finishSearch() {
        // Flag, status text and download button change together under the lock that startSearch
        // also takes.
        synchronized (this) {
            running = true;
            parentFrame.statusBar.showStatus(context.getString("nslvi.7"));
            downloadButton.setEnabled(false);
        }
    }

    // Walks up from the result table to the split pane and down into the left panel's path field.
    public static JTextField findPathField(JTable table) {
        // The casts rely on the exact nesting and child indices of the panels; adding, removing or
        // reordering children there breaks them with a ClassCastException.
        return (JTextField) ((JPanel) ((JPanel) ((JPanel) ((JScrollPane) ((JSplitPane) table.getParent()
                .getParent().getParent()).getLeftComponent()).getViewport().getView()).getComponent(1)).getComponent(0))
                .getComponent(3);
    }

    final void startSearch() {
        Hashtable searchParams = buildSearchParams(context);
        // Surrounding spaces are trimmed from the pattern before it is sent.
        searchParams.put("SearchPattern", searchField.getText().trim());
        // The selected tree item must be a ServerNode, or the cast throws.
        NetFileNode folder = ((ServerNode) resultTable.getSelectedItem()).getShareInfo();
        Thread thread = new FileListFetchThread(this, searchParams, folder);
        // Written under the dialog's lock, the same lock finishSearch uses, so the two updates
        // never interleave.
        synchronized (this) {
            this.running = false;
        }
        parentFrame.statusBar.showStatus(context.getString("nslvi.8"));
        thread.start();
    }

    // Walks up from the result table to the split pane and down into the left panel's download button.
    public static JButton findDownloadButton(JTable table) {
        // Same dependency on panel nesting and child order as findPathField; any layout change
        // must be mirrored in these indices.
        return (JButton) ((JPanel) ((JPanel) ((JPanel) ((JPanel) ((JScrollPane) ((JSplitPane) table.getParent()
                .getParent().getParent()).getLeftComponent()).getViewport().getView()).getComponent(1)).getComponent(1))
                .getComponent(0)).getComponent(2);
    }

    final void closeWindow() {
        parentFrame.setVisible(false);
        parentFrame.dispose();
    }

    public JComponent buildContentPanel() {
        searchLabel = new JLabel(context.getString("nslvi.1"));
        searchField = new JTextField();
        searchField.addKeyListener(keyListener);
        pathLabel = new JLabel(context.getString("nslvi.2"));
        pathField = new JTextField();
        // Read-only and disabled, so the path can change only through code, not by typing.
        pathField.setEditable(false);
        pathField.setEnabled(false);
        resultPanel = new JPanel();
        searchButton = new JButton(context.getString("nslvi.3"));
        searchButton.addKeyListener(keyListener);
        searchButton.addActionListener(new RefreshActionListener(this));
        cancelButton = new JButton(context.getString("nslvi.4"));
        cancelButton.addKeyListener(keyListener);
        cancelButton.addActionListener(new DialogActionListener(this));
        browseButton = new JButton(context.getString("nslvi.5"));
        browseButton.addKeyListener(keyListener);
        browseButton.addActionListener(new BrowseActionListener(this));
        downloadButton = new JButton(context.getString("nslvi.6"));
        downloadButton.addKeyListener(keyListener);
        // Starts disabled; finishSearch disables it again.
        downloadButton.setEnabled(false);
        downloadButton.addActionListener(new DownloadActionListener(this));
        this.resultTable = createResultTable();
        // A ServerNode must already be selected; createResultTable applies the stored selection
        // indices before this runs.
        String serverName = ((ServerNode) this.resultTable.getSelectedItem()).getServerName();
        pathField.setText(serverName);
        JPanel sidePanel = new JPanel();
        sidePanel.setLayout(new BorderLayout(0, 10));
        sidePanel.setPreferredSize(new Dimension(210, 178));
        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setAlignmentX(0.4F);
        // Axis 1 is BoxLayout.Y_AXIS, so the search and path rows stack vertically.
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, 1));
        sidePanel.add("North", fieldsPanel);
        Container searchRow = new JPanel();
        searchRow.setLayout(new BorderLayout(0, 0));
        fieldsPanel.add(Box.createVerticalStrut(10));
        fieldsPanel.add(searchRow);
        searchLabel.setRequestFocusEnabled(false);
        // 2 is SwingConstants.LEFT.
        searchLabel.setHorizontalTextPosition(2);
        searchLabel.setForeground(Color.black);
        searchRow.add("West", searchLabel);
        fieldsPanel.add(Box.createVerticalStrut(5));
        fieldsPanel.add(searchField);
        Container pathLabelRow = new JPanel();
        pathLabelRow.setLayout(new BorderLayout(10, 0));
        fieldsPanel.add(Box.createVerticalStrut(10));
        fieldsPanel.add(pathLabelRow);
        pathLabel.setHorizontalTextPosition(2);
        pathLabel.setForeground(Color.black);
        pathLabelRow.add("West", pathLabel);
        Container pathRow = new JPanel();
        pathRow.setLayout(new BorderLayout(5, 0));
        fieldsPanel.add(Box.createVerticalStrut(5));
        fieldsPanel.add(pathRow);
        pathRow.add("Center", pathField);
        pathRow.add("East", browseButton);
        Container centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout(0, 0));
        sidePanel.add("Center", centerPanel);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setAlignmentY(0.0F);
        // Alignment 0 is FlowLayout.LEFT, with 10-pixel gaps.
        buttonPanel.setLayout(new FlowLayout(0, 10, 10));
        centerPanel.add("North", buttonPanel);
        buttonPanel.add(searchButton);
        buttonPanel.add(downloadButton);
        buttonPanel.add(cancelButton);
        JPanel contentPanel = new JPanel();
        // Axis 0 is BoxLayout.X_AXIS; the struts give 5-pixel margins on both sides of the side
        // panel.
        contentPanel.setLayout(new BoxLayout(contentPanel, 0));
        contentPanel.add(Box.createHorizontalStrut(5));
        contentPanel.add(sidePanel);
        contentPanel.add(Box.createHorizontalStrut(5));
        return contentPanel;
    }

    private Hashtable buildSearchParams(AppContext context) {
        new Hashtable();
        // Starts from the selected server's properties, and the config values below overwrite any
        // same-named keys. Hashtable rejects null values, so a null from any config getter throws
        // NullPointerException.
        Hashtable params = ((ServerNode) resultTable.getSelectedItem()).toProperties();
        NetFileSessionConfig config = context.getConfig();
        params.put("Locale", config.getLocale().toString());
        params.put("MaxSearchDir", config.getMaxSearchDirs());
        params.put("sunPortalNetFileTempDir", config.getTempDir());
        params.put("sunPortalNetFileSMBClientLocation", config.getSmbClientLocation());
        params.put("sunPortalNetFileMimetypesConfigFileLocation", config.getMimetypesConfigLocation());
        return params;
    }
}
