/*
 * Modal dialog in which the user types or browses to a local folder, then starts a download into
 * it of every file of the selected server node. buildUi gives the browse, OK and cancel buttons
 * listener objects built with this dialog. chooseDirectory, isBrowseEvent, isCancelEvent,
 * onDownload and closeDialog are the package-visible methods those listeners can reach. onDownload
 * checks the path, fills a parameter table, opens a non-modal ProgressDialog and closes this
 * dialog; a rejected path keeps the dialog open.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for choosing the local folder that the selected files are downloaded into.
 */
public class DownloadDialog extends JDialog {

    private JPanel panel;
    private JFileChooser fileChooser;
    private JButton okButton;
    JButton cancelButton;
    JButton browseButton;
    private JLabel messageLabel;
    JTextField pathField;
    private AppContext parentFrame;
    private DialogKeyListener keyListener;

    public DownloadDialog(AppContext frame) {
        super(frame, true);
        this.parentFrame = frame;
        keyListener = new DialogKeyListener(this);
        buildUi();
    }

    private void buildUi() {

        // The dialog is placed 50 pixels up and left of the owner's centre.
        setLocation((int) parentFrame.getBounds().getCenterX() - 50, (int) parentFrame.getBounds().getCenterY() - 50);
        messageLabel = ComponentFactory.createLabel(parentFrame.getString("ndd.1"));
        messageLabel.setHorizontalAlignment(JLabel.LEFT);
        messageLabel.setPreferredSize(new Dimension(180, 20));

        pathField = new JTextField();
        pathField.setPreferredSize(new Dimension(180, 20));

        browseButton = new JButton(parentFrame.getString("ndd.2"));
        // charAt(0) needs a non-empty ndd.3 string, and its first character becomes the button's
        // mnemonic.
        browseButton.setMnemonic(parentFrame.getString("ndd.3").charAt(0));
        browseButton.setToolTipText(parentFrame.getString("ndd.4"));
        browseButton.addKeyListener(keyListener);
        browseButton.addActionListener(new TextSubmitListener(this));

        panel = new JPanel();

        okButton = new JButton(parentFrame.getString("common.1"));
        okButton.addActionListener(new ButtonActionListener(this));
        okButton.addKeyListener(keyListener);

        cancelButton = new JButton(parentFrame.getString("common.2"));
        cancelButton.addActionListener(new RelayActionListener(this));
        cancelButton.addKeyListener(keyListener);

        getContentPane().setLayout(new GridBagLayout());
        setTitle(parentFrame.getString("ndd.5"));
        addWindowListener(new WindowCloseAdapter2(this));

		getContentPane().setLayout(new BorderLayout());

		ScaledGridLayout gridlayout = new ScaledGridLayout(3,2,4,5);
		JPanel mainPanel = new JPanel( gridlayout);
		// Blank JLabels fill grid positions so that the message label, the path field and the
		// browse button land in fixed cells.
		mainPanel.add(new JLabel());
		mainPanel.add( new JLabel());
		mainPanel.add( messageLabel);
        mainPanel.add(new JLabel());
        mainPanel.add(pathField);
        mainPanel.add(browseButton);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));    
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();

    }

    final void onWindowClosing(AWTEvent event) {
        closeDialog(event);
    }

    /**
     * The checks run in this order: empty text, whitespace only, existence, then type. For "  /tmp
     * " the text is trimmed to "/tmp" and passes only if it is a directory. A path that exists but
     * is neither a directory nor a file returns false without any message.
     */
    private boolean isPathValid() {
        String pathname = pathField.getText();
        if (pathname == null || pathname.equals("")) {
            showError(parentFrame.getString("ndd.10"));
            return false;
        } else {
            // reject a path made only of whitespace
            boolean blankPath = true;
            // Scans from the last character backwards and stops at the first one that is not
            // whitespace; for "ab " it checks the space, then 'b', and stops.
            int pos = pathname.length();
            while (pos-- > 0) {
                if (!Character.isWhitespace(pathname.charAt(pos))) {
                    blankPath = false;
                    break;
                }
            }
            if (blankPath) {
                showError(parentFrame.getString("ndd.10"));
                return false;
            }
        }

        File testPath = new File(pathname.trim());
        if (!testPath.exists()) {
            showError(parentFrame.getString("ndd.11"));
        } else if (testPath.isDirectory()) {
            return true;
        } else if (testPath.isFile()) {
            showError(parentFrame.getString("ndd.12"));
        }
        return false;
    }

    private void showError(String errmsg) {
        JOptionPane.showMessageDialog(parentFrame, errmsg, parentFrame.getString("ndd.13"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * When the path is rejected, the dialog stays open and focus moves to browseButton.
     */
    final void onDownload(AWTEvent event) {
        if (isPathValid() == false) {
            browseButton.requestFocus();
            return;
        }
        Hashtable params = ActionUtil.newParams(parentFrame);
        ActionUtil.addDefaults(parentFrame, params);
        // The path is trimmed again here, so the location sent matches the path that isPathValid
        // checked.
        params.put("DownloadLocation", pathField.getText().trim());
        // The selected tree item must be a ServerNode, and its entries are loaded first when they
        // are not loaded yet, so getFiles returns the folder's contents.
        ServerNode node = (ServerNode) parentFrame.getTree().getSelectedItem();
        if (!node.isLoaded()) {
            new NetFileOperations().loadEntries(parentFrame, node);
        }
        FileEntry[] files = node.getFiles();
        List names = new ArrayList();
        List sizes = new ArrayList();
        // names and sizes are filled in the same order, so index i of both lists describes the
        // same file, and every file the node holds is included.
        for (int i = 0; i < files.length; i++) {
            names.add(files[i].getName());
            sizes.add(files[i].getSize());
        }
        params.put("FileNames", names);
        params.put("FileSizes", sizes);
        params.put("DownloadDir", node.getName());

        // The progress dialog is non-modal, so startTransfer returns while the transfer runs and
        // this dialog closes right away.
        new ProgressDialog(parentFrame, false, params).startTransfer();
        closeDialog(event);
    }

    final void closeDialog(AWTEvent event) {
        setVisible(false);
        dispose();
    }

    final boolean isCancelEvent(AWTEvent event) {
        return DialogUtils.isSourceButton(event, cancelButton);
    }

    final boolean isBrowseEvent(AWTEvent event) {
        return DialogUtils.isSourceButton(event, browseButton);
    }

    final void chooseDirectory(String location) {
        // A new chooser is made on each call, starting at location and allowing a single
        // directory; on cancel, pathField keeps its old text.
        fileChooser = new JFileChooser(location);
        fileChooser.setDialogTitle(parentFrame.getString("ndd.6"));
        fileChooser.setApproveButtonToolTipText(parentFrame.getString("ndd.7"));
        fileChooser.setApproveButtonMnemonic(parentFrame.getString("ndd.8").charAt(0));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int choice = fileChooser.showDialog(parentFrame, parentFrame.getString("ndd.9"));
        if (choice == JFileChooser.APPROVE_OPTION) {
            pathField.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

}
