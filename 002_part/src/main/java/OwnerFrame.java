import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The search window: the search dialog's panel on the left and the found files on the right. Its
 * status shows on the main window's status line.
 */
public class OwnerFrame extends JFrame {
    AppContext statusBar;
    FileListPanel2 fileListPanel;

    public OwnerFrame(AppContext context) {
        super(context.getString("nslvi.12"));
        statusBar = context;
        fileListPanel = new FileListPanel2(context);
        FileSearchDialog dialog = new FileSearchDialog(this, context);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new JScrollPane(dialog.buildContentPanel()), fileListPanel.createPanel()));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocation(context.getX() + 40, context.getY() + 40);
    }
}
