/*
 * Builds a non-modal about box that stacks a product image, a text block with release number,
 * release date and company name from the session config, a logo image and a close button. The
 * constructor stores the owner, creates one EnterEscapeKeyAdapter that both the dialog and the
 * button use, and then lays everything out. onEnterKey and closeDialog are the package-visible
 * hooks for the listener objects built with this dialog, and both end by hiding and then disposing
 * the window.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This class displays information about NetFile.
 */
public class AboutDialog extends JDialog {

    AppContext parentFrame;
    EnterEscapeKeyAdapter keyListener;

    public AboutDialog(AppContext owner) {
        super(owner, owner.getString("nad.1"), false);
        this.parentFrame = owner;
        keyListener = new EnterEscapeKeyAdapter(this);
        buildUi();
    }

    private void configure() {
        setResizable(false);
        // The top-left corner sits 50 pixels up and left of the owner's centre; for owner bounds
        // x=100 and width=800 the centre is 500, so the dialog's x is 450.
        setLocation((int) parentFrame.getBounds().getCenterX() - 50, (int) parentFrame.getBounds().getCenterY() - 50);
        addKeyListener(keyListener);
        addWindowListener(new DialogCloseAdapter(this));
    }

    private void buildUi() {
        configure();
        
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
		
		
		NetFileApi api = parentFrame.getApi();
		JLabel productName = new JLabel(api.loadIcon( "product_name.gif"));
        // A single constraints object is reused for every cell, so each later component keeps
        // every setting made before it unless that setting is overwritten.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        panel.add(productName, constraints);
        
		String releaseNo = parentFrame.getSessionConfig().getRelease();
		String company = parentFrame.getSessionConfig().getCompanyName();
		String releaseDate = parentFrame.getSessionConfig().getReleaseDate();
        // releaseNo, "(C)", releaseDate and company are passed in that order to format with key
        // nad.2, and the leading newline leaves a blank first line in the text area.
        String info = "\n NetFile " + parentFrame.format("nad.2", new Object[]{releaseNo, "(C)", releaseDate, company});

        JTextArea text = new JTextArea(info, 5, 2);
        text.setEditable(false);
        text.setBackground(Color.lightGray);
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        panel.add(text, constraints);

		JLabel logo = new JLabel(api.loadIcon( "sunlogo.gif"));
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        panel.add(logo, constraints);

        JButton closeButton = new JButton(parentFrame.getString("common.1"));
        closeButton.setToolTipText(parentFrame.getString("nad.3"));
        closeButton.addActionListener(new RelayActionListener2(this));
        closeButton.addKeyListener(keyListener);
        constraints.gridx = 1;
        // weightx and fill are reset here so the button keeps its preferred size in column 1
        // instead of stretching like the full-width cells above it.
        constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        panel.add(closeButton, constraints);

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(panel);
        // Focus is requested later through a timer rather than at once, while the dialog is still
        // being built.
        DialogUtils.requestFocusLater(closeButton);

        pack();
    }

    final void onEnterKey(AWTEvent event) {
        closeDialog(event);
    }

    final void closeDialog(AWTEvent event) {
        setVisible(false);
        dispose();
    }
}
