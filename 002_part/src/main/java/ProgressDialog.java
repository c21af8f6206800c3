/*
 * Transfer progress window with a read-only log area, a progress bar and a cancel button, holding
 * the request parameters in params. startTransfer shows the window and then starts a
 * FileDownloadThread given this dialog. The package-visible fields let other classes in the
 * package reach the bar, the log, the flag and the parameters. Enter reaches cancel through
 * onEnterKey and onWindowClose; cancel sets cancelled, hides the window, drops the worker
 * reference and disposes.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.accessibility.AccessibleContext;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class displays progress of file transfer.
 */
public class ProgressDialog extends JDialog {

    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JScrollPane logScroll;
    JProgressBar progressBar;
    JTextArea logArea;
    JButton cancelButton;
    AppContext parentFrame;
    Hashtable params;
    /**
     * Starts false for each new dialog and is set to true only in cancel.
     */
    boolean cancelled = false;
    EnterKeyAdapter keyListener;
    Thread worker;

    public ProgressDialog(AppContext owner, boolean modal, Hashtable params_) {
        super(owner, modal);
        parentFrame = owner;
        params = params_;
        keyListener = new EnterKeyAdapter(this);
        buildUi();
    }

    private void initAccessibility() {
        AccessibleContext progressBar_AC = progressBar.getAccessibleContext();
        progressBar_AC.setAccessibleName(parentFrame.getString("ndp.508.1"));
        progressBar_AC.setAccessibleDescription(parentFrame.getString("ndp.508.2"));
        AccessibleContext cancelButton_AC = cancelButton.getAccessibleContext();
        cancelButton_AC.setAccessibleName(parentFrame.getString("ndp.508.3"));
        cancelButton_AC.setAccessibleDescription(parentFrame.getString("ndp.508.4"));
    }

    final void onEnterKey(AWTEvent event) {
        onWindowClose(event);
    }

    final void onWindowClose(AWTEvent event) {
        cancel();
    }

    public void startTransfer() {
        // show returns at once only because DownloadDialog creates this dialog non-modal, which
        // lets the worker start while the dialog is visible.
        show();
        worker = new FileDownloadThread(this);
        worker.start();
    }

    final void setShown(boolean isShown) {
        setVisible(isShown);
    }

    final void cancel() {
        cancelled = true;
        setVisible(false);
        worker = null;
        dispose();
        System.gc();
    }

    private void buildUi() {
        setLocation((int) parentFrame.getBounds().getCenterX() - 50, (int) parentFrame.getBounds().getCenterY() - 50);
        setSize(360, 180);
        setTitle(parentFrame.getString("ndp.1"));

        mainPanel = new JPanel();
        logArea = new JTextArea();
        progressBar = new JProgressBar();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        // Clicks on the cancel button go to an OwnerEventForwarder built with this dialog, and key
        // presses go to the shared EnterKeyAdapter.
        cancelButton.addActionListener(new OwnerEventForwarder(this));
        cancelButton.addKeyListener(keyListener);

        GridBagConstraints gridBagConstraints;

        getContentPane().setLayout(new GridBagLayout());

        addWindowListener(new WindowCloseAdapter(this));

        mainPanel.setLayout(new GridBagLayout());

        logArea.setEnabled(true);
        logArea.setEditable(false);
        logArea.setFont(new Font("SansSerif", Font.BOLD, 12));
        logArea.setBackground(Color.white);
        logArea.setForeground(Color.black);
        logArea.setSelectionColor(Color.blue);
        logArea.setSelectedTextColor(Color.white);
        // The log area is wrapped in a scroll pane, so long logs scroll inside a 300 by 100
        // preferred area.
        logScroll = new JScrollPane(logArea);
        logScroll.setPreferredSize(new Dimension(300, 100));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(4, 4, 6, 4);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // A log row weight of 0.9 against the bar's 0.1 splits spare height 9 to 1; with 100 spare
        // pixels the log gains 90 and the bar 10.
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.weighty = 0.9;
        mainPanel.add(logScroll, gridBagConstraints);

        progressBar.setPreferredSize(new Dimension(300, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(6, 4, 4, 4);
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;

        mainPanel.add(progressBar, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // mainPanel takes all spare space at weight 1.0, while buttonPanel below it has no weight
        // and keeps its preferred height.
        gridBagConstraints.weighty = 1.0;


        getContentPane().add(mainPanel, gridBagConstraints);

        cancelButton.setText(parentFrame.getString("common.2"));

        buttonPanel.add(cancelButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
        // Runs after the bar and the button exist, because it reads their accessible contexts; the
        // names and descriptions come from keys ndp.508.1 to ndp.508.4.
        initAccessibility();
    }
}
