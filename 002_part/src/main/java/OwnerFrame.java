import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The search window: the search dialog's panel on the left and the found files on the right. Its
 * status shows on the main window's status line.
 */
public class OwnerFrame extends JFrame {
    AppContext context;
    FileListPanel2 fileListPanel;

    public OwnerFrame(AppContext context) {
        super(context.getString("nslvi.12"));
        this.context = context;
        fileListPanel = new FileListPanel2(context);
        FileSearchDialog dialog = new FileSearchDialog(this, context);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new JScrollPane(dialog.buildContentPanel()), fileListPanel.createPanel());
        getContentPane().add(split);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        // wide enough for the search panel's three buttons in one row
        setSize(getWidth() + 80, getHeight());
        split.setDividerLocation(300);
        setLocation(context.getX() + 40, context.getY() + 40);
    }
}
