/*
 * Collects the archive format for compressing the files selected in the context's table. The
 * constructor lists the selected paths read-only and preselects Zip. getSelectedFormat reports the
 * radio choice as "Zip", "GZip" or null. OK starts a CompressThread with this dialog and then lets
 * handleAction process the event. layoutFields, like loadInfo, dereferences the widgets that
 * createFields builds.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * Dialog used when compressing files.  This dialog allows choice of format:
 * zip or gzip.
 *
 */

public class CompressDialog extends BaseDialog {
    /**
     * Read-only list of the selected paths, one per line, filled by loadInfo.
     */
    private JTextArea infoArea;

    private JRadioButton gzipButton;
    private JRadioButton zipButton;
    /**
     * Assigned only after super returns. The methods here read the context through getContext()
     * instead, so they do not depend on this field.
     */
    AppContext context;

    private JLabel formatLabel;
    /**
     * Keeps the two radio buttons mutually exclusive, and getSelectedFormat asks it which one is
     * selected.
     */
    private ButtonGroup formatGroup;

    protected void loadInfo() {
        // Fills the read-only list from the current table selection and preselects Zip. This
        // dereferences infoArea and zipButton, so createFields must have run before the
        // constructor calls it.
        String names = new NetFileOperations().getSelectedText(getContext());
        infoArea.setText(names);
        infoArea.setEditable(false);

        zipButton.setSelected(true);
        pack();
    }

    protected void createFields() {
        infoArea = new JTextArea();
        formatLabel = createLabel(getContext().getString("nfcd.2"));
        formatGroup = new ButtonGroup();
        zipButton = createRadioButton(getContext().getString("nfcd.3"));
        formatGroup.add(zipButton);
        gzipButton = createRadioButton(getContext().getString("nfcd.4"));
        formatGroup.add(gzipButton);
    }

    /**
     * Returns null only when neither button is selected. loadInfo selects Zip, and a ButtonGroup
     * keeps one button selected once set, so a constructed dialog normally yields "Zip" or "GZip".
     */
    final String getSelectedFormat() {
        String format = null;
        if (formatGroup.isSelected(zipButton.getModel())) {
            format = "Zip";
        }
        else if (formatGroup.isSelected(gzipButton.getModel())) {
            format = "GZip";
        }
        return format;
    }

    public CompressDialog(AppContext context) {
        super(context, context.getString("nfcd.1"));
        this.context = context;
        loadInfo();
    }

    /**
     * The thread is started before handleAction processes the OK event, so the two run
     * concurrently. The thread gets this dialog itself, not a snapshot of its values.
     */
    protected final void onOk(AWTEvent ev) {
        new CompressThread(this).start();
	handleAction(ev);
    }

    protected final void layoutFields() {
        // Layout of the grid: row 0 holds the path list across both columns and row 1 a separator.
        // In rows 2 and 3 the format label sits in column 0 beside the Zip and GZip buttons in
        // column 1. Row 5 holds the two action buttons and row 4 is empty. Only the scroll pane
        // has vertical weight (0.1), so it alone takes extra height.
        JPanel wrapper = new JPanel(new GridBagLayout());
        infoArea.setPreferredSize(new Dimension(128, 51));
        JScrollPane scrollPane = new JScrollPane(infoArea);
        scrollPane.setPreferredSize(new Dimension(96, 68));
        scrollPane.setAutoscrolls(true);
        wrapper.setPreferredSize(new Dimension(360, 220));
        wrapper.add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 3, 5, 5), 0, 0));
        wrapper.add(new JSeparator(), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 4, 5, 4), 0, 0));
        wrapper.add(zipButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 2, 5), 0, 0));
        wrapper.add(gzipButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 3, 3, 5), 0, 0));
        wrapper.add(formatLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 3, 3), 0, 0));
        // ipadx 6 widens each action button by 6 pixels beyond its minimum width. The right
        // button's 50-pixel left inset spaces it from the left one.
        wrapper.add(getLeftButton(), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5,0), 6, 0));
        wrapper.add(getRightButton(), new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 50, 5, 0), 6, 0));
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(wrapper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 1, 0), 0, 0));
        pack();
        DialogUtils.requestFocusLater(getLeftButton());
    }
}
