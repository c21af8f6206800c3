/*
 * Exercises Find in the running program. setUp writes docs/inner.txt, starts with share H, chooses
 * the first table row, clicks Find, then takes the showing OwnerFrame and the results JTable from
 * the right side of its split pane. search puts a marker row in the results, types a pattern in
 * the path field, presses Enter and polls until the marker is replaced, since results arrive
 * later. The tests check result rows, viewing a match, the folder limit, the folder chooser and
 * tab focus.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Find, from the running program: the search window over the share H of the fixture.
 */
public class SearchTest {
    private AppletFixture fixture;
    private AppContext context;
    /**
     * The showing search window, found among all windows in setUp. If none is showing, it stays
     * null and the next line fails.
     */
    private OwnerFrame frame;
    /**
     * The results table; search and rows read its column 0.
     */
    private JTable results;

    @Before
    public void setUp() throws Exception {
        fixture = new AppletFixture();
        fixture.write("S/H/docs/inner.txt", "inner\n");
        context = fixture.startWithShare();
        context.getTable().setRowSelectionInterval(0, 0);
        context.getSecondaryMenuBar().getFindItem().doClick();
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof OwnerFrame && windows[i].isShowing()) frame = (OwnerFrame) windows[i];
        JSplitPane split = (JSplitPane) frame.getContentPane().getComponent(0);
        results = (JTable) ((JScrollPane) split.getRightComponent()).getViewport().getView();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private void search(String pattern) throws Exception {
        // The "-" marker lets the poll tell fresh results from the previous search's rows. The
        // wait is at most 100 rounds of 50 ms, about five seconds.
        frame.fileListPanel.showMessage("-");
        JTextField field = FileSearchDialog.findPathField(results);
        field.setText(pattern);
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        for (int i = 0; i < 100 && results.getValueAt(0, 0).equals("-"); i++) Thread.sleep(50);
    }

    private String[] rows() {
        // Sorted, so that the order in which matches arrive does not matter to the assertions.
        String[] rows = new String[results.getRowCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = results.getValueAt(i, 0).toString();
        java.util.Arrays.sort(rows);
        return rows;
    }

    /**
     * Depth-first, in child order: returns the first component of the given type in the
     * container's descendants, or null.
     */
    private static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) return child;
            if (child instanceof Container && find((Container) child, type) != null) return find((Container) child, type);
        }
        return null;
    }

    @Test
    public void findShowsMatchesAndADoubleClickViewsOne() throws Exception {
        // The spaces around the pattern do not stop it matching. The .txt files in subfolders are
        // found too, each shown under the share name.
        search(" *.txt ");
        assertArrayEquals(new String[] { "H/a.txt", "H/b.txt", "H/docs/inner.txt" }, rows());

        for (int i = 0; i < results.getRowCount(); i++) {
            if (results.getValueAt(i, 0).toString().equals("H/docs/inner.txt")) results.setRowSelectionInterval(i, i);
        }
        // A press with click count 2 views the chosen row. The last entry in fixture.shown holds a
        // target, a space and a URL, and reading that URL must return the file's content.
        results.dispatchEvent(new MouseEvent(results, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
        String shown = (String) fixture.shown.lastElement();
        assertEquals("inner\n", new String(new URL(shown.substring(shown.indexOf(' ') + 1)).openStream().readAllBytes(), "UTF8"));

        for (int i = 0; i < results.getRowCount(); i++) {
            if (results.getValueAt(i, 0).toString().equals("H/a.txt")) results.setRowSelectionInterval(i, i);
        }
        // Enter on the chosen row views it the same way; a.txt holds "alpha\n".
        results.dispatchEvent(new KeyEvent(results, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        shown = (String) fixture.shown.lastElement();
        assertEquals("alpha\n", new String(new URL(shown.substring(shown.indexOf(' ') + 1)).openStream().readAllBytes(), "UTF8"));
    }

    @Test
    public void noMatchSaysSoAndTheSearchHonoursItsFolderLimit() throws Exception {
        // No match fills a single row with the message.
        search("*.none");
        assertArrayEquals(new String[] { "No matching files were found." }, rows());

        // maxSearchDirs is set to 1 by reflection on the live config. The search then keeps to H
        // itself, so docs/inner.txt drops out.
        Field max = NetFileSessionConfig.class.getDeclaredField("maxSearchDirs");
        max.setAccessible(true);
        max.set(context.getConfig(), Integer.valueOf(1));
        search("*.txt");
        assertArrayEquals(new String[] { "H/a.txt", "H/b.txt" }, rows());
    }

    // Presses Browse and returns the "Select Folder" dialog it opens.
    private SelectionDialog browse() throws Exception {
        // The Look in row is the eighth child of the path field's parent; its first child is the
        // folder field and its second is Browse. The click runs on its own thread so this method
        // can go on looking for the dialog while the click is still running.
        final javax.swing.JButton browse = (javax.swing.JButton) ((Container) FileSearchDialog.findPathField(results).getParent().getComponent(7)).getComponent(1);
        new Thread(() -> browse.doClick()).start();
        SelectionDialog dialog = null;
        // Polls up to 100 rounds of 50 ms for a showing SelectionDialog, then pauses a further 200
        // ms before returning it. The result is null if none appeared.
        for (int t = 0; t < 100 && dialog == null; t++) {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof SelectionDialog && windows[i].isShowing()) dialog = (SelectionDialog) windows[i];
        }
        Thread.sleep(200);
        return dialog;
    }

    @Test
    public void browsePicksAFolderButNotASystem() throws Exception {
        JTextField look = (JTextField) ((Container) FileSearchDialog.findPathField(results).getParent().getComponent(7)).getComponent(0);
        // Look in starts as the system and share of the current selection, S/H.
        assertEquals("S/H", look.getText());
        final SelectionDialog selection = browse();
        NetworkTree tree = (NetworkTree) find(selection, NetworkTree.class);
        DefaultMutableTreeNode host = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
        tree.selectNode(host);
        // Accepting with a system selected gives an error asking for a share or folder. Choosing
        // docs, the first child of the first share, then fills Look in with /docs, the path within
        // the share.
        String error = AppletFixture.answer(() -> selection.acceptSelection(null), null);
        assertEquals("Select a share or a folder.", error.trim());
        tree.selectNode((DefaultMutableTreeNode) host.getChildAt(0).getChildAt(0));
        javax.swing.SwingUtilities.invokeAndWait(() -> selection.acceptSelection(null));
        assertEquals("/docs", look.getText());
    }

    @Test
    public void aDoubleClickInTheFolderChoiceLeavesTheMainTreesFoldersOpen() throws Exception {
        final SelectionDialog selection = browse();
        NetworkTree tree = (NetworkTree) find(selection, NetworkTree.class);
        tree.selectNode((DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0).getChildAt(0));
        // A double click on docs in the chooser. The chooser is then disposed on the event thread,
        // and Stop closes the search.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
        javax.swing.SwingUtilities.invokeAndWait(() -> selection.dispose());
        FileSearchDialog.findStopButton(results).doClick();

        // The main tree's docs still opens to inner.txt. Find then shows exactly one search
        // window, so the closed one is gone.
        DefaultMutableTreeNode share = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) context.getTree().getModel().getRoot()).getChildAt(0).getChildAt(0);
        context.getTree().selectNode((DefaultMutableTreeNode) share.getChildAt(0));
        context.getMenuItems().getOpenItem().doClick();
        assertEquals(1, context.getTable().getRowCount());
        assertEquals("inner.txt", context.getTable().getValueAt(0, 0).toString());
        context.getSecondaryMenuBar().getFindItem().doClick();
        Window[] windows = Window.getWindows();
        int searches = 0;
        for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof OwnerFrame && windows[i].isShowing()) searches++;
        assertEquals(1, searches);
    }

    @Test
    public void tabMovesBetweenTheResultsAndTheSearchPanelAndCancelCloses() throws Exception {
        TabFocusManager manager = new TabFocusManager(context);
        // Tab from the results moves to the path field, and Shift+Tab moves to the Stop button.
        // Clicking Stop disposes the search window.
        manager.processKeyEvent(results, new KeyEvent(results, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
        waitForFocus(FileSearchDialog.findPathField(results));
        manager.processKeyEvent(results, new KeyEvent(results, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_MASK, KeyEvent.VK_TAB, '\t'));
        waitForFocus(FileSearchDialog.findStopButton(results));
        FileSearchDialog.findStopButton(results).doClick();
        assertFalse(frame.isDisplayable());
    }

    private static void waitForFocus(Component c) throws Exception {
        // Polls up to 40 rounds of 50 ms, since focus moves later on the event thread.
        for (int i = 0; i < 40 && !c.isFocusOwner(); i++) Thread.sleep(50);
        assertTrue(c.toString(), c.isFocusOwner());
    }
}
