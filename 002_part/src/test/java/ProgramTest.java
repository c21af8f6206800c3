/*
 * Drives the whole program through AppletFixture. Each test gets a fresh fixture in setUp, starts
 * the program with or without a share, acts through menus, tree selection and table rows, and
 * asserts what the tree, table, menus and focus show. tearDown stops the fixture. The fixture's
 * data folder holds the server's files, so writing or deleting files there changes what a later
 * open or refresh lists. Tests that restart dispose the NetworkRoot instance between the two
 * starts.
 */
import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The program from its start: NetFileApplet against the server stand-in.
 */
public class ProgramTest {
    /**
     * Replaced before every test and stopped after it. Tests reach its data folder, its http
     * server and its shown list directly.
     */
    private AppletFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new AppletFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /**
     * Reads column 0 of each row through toString, which gives the display order after any sort.
     * An empty table yields an empty array.
     */
    private static String[] names(JTable table) {
        String[] names = new String[table.getRowCount()];
        for (int i = 0; i < names.length; i++) names[i] = table.getValueAt(i, 0).toString();
        return names;
    }

    /**
     * getChildAt throws when the index is past the last child, so a missing node fails the test at
     * this call.
     */
    private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, int i) {
        return (DefaultMutableTreeNode) node.getChildAt(i);
    }

    @Test
    public void exitSavesTheSystemsAndTheNextStartShowsThem() throws Exception {
        // startWithShare leaves system S with share H selected. Connecting T adds a second system
        // of type NFS, so the saved session must hold two systems.
        AppContext context = fixture.startWithShare();
        ActionUtil.connectHost(new HostEntry("T", "NFS", "", "", "", "Unicode(UTF-8)"), context);
        // Exit has to dispose the window and leave .session in the data folder; both are checked
        // straight after.
        context.getViewMenu().getExitItem().doClick();
        assertFalse(context.isDisplayable());
        assertTrue(new File(fixture.data, ".session").isFile());

        // The shared root instance is disposed between the two starts, so the tree checked below
        // is the one built by the second start.
        NetworkRoot.getInstance().dispose();
        context = fixture.start();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) context.getTree().getModel().getRoot();
        // The restored order is S then T. H is still under S, and T keeps its NFS type. The menu
        // bar and the width of 900 show that the window was built in full again.
        assertEquals(2, root.getChildCount());
        assertEquals("S", child(root, 0).toString());
        assertEquals("H", child(child(root, 0), 0).toString());
        assertEquals("T", child(root, 1).toString());
        assertEquals("NFS", ((HostEntry) child(root, 1).getUserObject()).getSysType());
        assertNotNull(context.getJMenuBar());
        assertEquals(900, context.getWidth());
    }

    @Test
    public void startWithoutTheSessionSaysSo() throws Exception {
        // Wraps start so that its checked exception leaves the Runnable as an unchecked one.
        Runnable start = () -> {
            try { fixture.start(); } catch (Exception e) { throw new RuntimeException(e); }
        };
        // A .session that is not a serialized object stream makes start fail with the "invalid
        // stream header" message. After the http server stops, the reported failure is the
        // connection one even though .session is still damaged, so the server is reached before
        // the session is read.
        fixture.write(".session", "damaged");
        String text = AppletFixture.answer(start, null);
        assertTrue(text, text.startsWith("The file browser could not start: invalid stream header"));
        fixture.http.stop(0);
        text = AppletFixture.answer(start, null);
        assertTrue(text, text.startsWith("The file browser could not start: java.net.ConnectException"));
        assertNull(AppletFixture.window());
    }

    @Test
    public void openingAShareListsItsFoldersAndFiles() throws Exception {
        // The tree holds the share's two folders, docs first, while the table shows three rows.
        AppContext context = fixture.startWithShare();
        DefaultMutableTreeNode share = context.getTree().getSelectedNode();
        assertEquals("H", share.toString());
        assertEquals(2, share.getChildCount());
        assertEquals("docs", child(share, 0).toString());
        assertEquals(3, context.getTable().getRowCount());

        // The file is written after the share was first listed, so finding it proves that Open on
        // docs lists the folder from the server again. The full path is relative to the share.
        fixture.write("S/H/docs/inner.txt", "x");
        context.getTree().selectNode(child(share, 0));
        context.getMenuItems().getOpenItem().doClick();
        assertArrayEquals(new String[] { "inner.txt" }, names(context.getTable()));
        assertEquals("/docs/inner.txt", ((FileEntry) context.getTable().getValueAt(0, 0)).getFullPath());
    }

    @Test
    public void aHeaderSortsAndASecondClickReverses() throws Exception {
        AppContext context = fixture.startWithShare();
        FileTable table = context.getFileTable();
        // Sorting the same column a second time flips the order. Moving to another column sorts
        // again by that column.
        table.sortBy(0);
        assertArrayEquals(new String[] { "a.txt", "b.txt", "c.bin" }, names(table));
        table.sortBy(0);
        assertArrayEquals(new String[] { "c.bin", "b.txt", "a.txt" }, names(table));
        table.sortBy(2);
        assertArrayEquals(new String[] { "a.txt", "b.txt", "c.bin" }, names(table));
        // the header paints on the event thread with the same renderer
        final Font[] fonts = new Font[2];
        // The renderer is queried on the event thread through invokeAndWait. A holder array
        // carries the fonts out of the lambda. The sorted column 2 (Size) comes back bold, while
        // Name does not.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            fonts[0] = table.getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(table, "Size", false, false, -1, 2).getFont();
            fonts[1] = table.getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(table, "Name", false, false, -1, 0).getFont();
        });
        assertTrue(fonts[0].isBold());
        assertFalse(fonts[1].isBold());
    }

    @Test
    public void menusAndToolbarFollowTheSelection() throws Exception {
        AppContext context = fixture.startWithShare();
        NodeMenuItems nodes = context.getMenuItems();
        FileMenu file = context.getFileMenu();
        SecondaryMenuBar tools = context.getSecondaryMenuBar();
        DefaultMutableTreeNode share = context.getTree().getSelectedNode();
        // With the share selected and no rows chosen, export and find are on, while open, compress
        // and create are off.
        assertTrue(file.getExportItem().isEnabled());
        assertFalse(file.getOpenItem().isEnabled());
        assertFalse(nodes.getCreateItem().isEnabled());
        assertTrue(tools.getFindItem().isEnabled());
        assertFalse(tools.getCompressItem().isEnabled());

        // A folder enables send and delete but not rename.
        context.getTree().selectNode(child(share, 0));
        assertTrue(nodes.getSendItem().isEnabled());
        assertTrue(nodes.getDeleteItem().isEnabled());
        assertFalse(nodes.getRenameItem().isEnabled());

        // The tree root enables create only; send, delete and export turn off.
        context.getTree().selectNode((DefaultMutableTreeNode) share.getRoot());
        assertTrue(nodes.getCreateItem().isEnabled());
        assertFalse(nodes.getSendItem().isEnabled());
        assertFalse(nodes.getDeleteItem().isEnabled());
        assertFalse(file.getExportItem().isEnabled());

        // the first share of the first system
        context.getTree().selectFirst();
        // selectFirst lands on the very node object selected at start.
        assertSame(share, context.getTree().getSelectedNode());
        // One chosen row enables open, rename and compress. Two rows keep delete but drop rename.
        // The table's focus target is then the first enabled toolbar button.
        context.getTable().setRowSelectionInterval(0, 0);
        assertTrue(file.getOpenItem().isEnabled());
        assertTrue(file.getRenameItem().isEnabled());
        assertTrue(tools.getCompressItem().isEnabled());
        context.getTable().setRowSelectionInterval(0, 1);
        assertFalse(file.getRenameItem().isEnabled());
        assertTrue(file.getDeleteItem().isEnabled());
        assertSame(context.getToolBar().firstEnabledButton(), context.getFileTable().getFocusTarget());
    }

    @Test
    public void tabLeavesTheTableForTheTreeAndShiftTabForTheToolbar() throws Exception {
        AppContext context = fixture.startWithShare();
        // A Tab pressed in the table is consumed and moves focus to the tree. Shift+Tab, built
        // with SHIFT_MASK as modifiers, moves focus to the first enabled toolbar button.
        TabFocusManager manager = new TabFocusManager(context);
        KeyEvent tab = new KeyEvent(context.getFileTable(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t');
        manager.processKeyEvent(context.getFileTable(), tab);
        assertTrue(tab.isConsumed());
        waitForFocus(context.getTree());
        KeyEvent back = new KeyEvent(context.getFileTable(), KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_MASK, KeyEvent.VK_TAB, '\t');
        manager.processKeyEvent(context.getFileTable(), back);
        waitForFocus(context.getToolBar().firstEnabledButton());
    }

    private static void waitForFocus(java.awt.Component c) throws Exception {
        // Polls up to 40 times at 50 ms, about two seconds, because the focus change arrives later
        // on the event thread. The component's toString becomes the failure message.
        for (int i = 0; i < 40 && !c.isFocusOwner(); i++) Thread.sleep(50);
        assertTrue(c.toString(), c.isFocusOwner());
    }

    @Test
    public void refreshListsWhatTheServerHasNow() throws Exception {
        AppContext context = fixture.startWithShare();
        // On the server, d.txt is added and pics is deleted. After Refresh the table has 4 rows
        // instead of 3, and the share has 1 folder instead of 2.
        fixture.write("S/H/d.txt", "delta");
        new File(fixture.data, "S/H/pics").delete();
        context.getViewMenu().getRefreshItem().doClick();
        assertEquals(4, context.getTable().getRowCount());
        assertEquals(1, context.getTree().getSelectedNode().getChildCount());

        // With the http server stopped, Refresh reports the "Cannot connect" message, which is
        // compared after trimming.
        fixture.http.stop(0);
        assertEquals("Cannot connect to the server.",
            AppletFixture.answer(() -> context.getViewMenu().getRefreshItem().doClick(), null).trim());
    }

    @Test
    public void helpOpensInTheBrowsersHelpWindowAndAboutShowsTheRelease() throws Exception {
        AppContext context = fixture.startWithShare();
        // Help is recorded in fixture.shown as the window name wthelp, a space, and the help page
        // URL under the fixture's base URL.
        context.getHelpMenu().getHelpItem().doClick();
        assertEquals("wthelp " + fixture.url() + "docs/en/online_help/index.html", fixture.shown.elementAt(0));

        // showAbout opens an AboutDialog. The test finds the showing one among all windows and
        // joins the text of every JTextArea in the dialog's first content panel.
        ActionUtil.showAbout(context);
        AboutDialog about = null;
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof AboutDialog && windows[i].isShowing()) about = (AboutDialog) windows[i];
        StringBuffer texts = new StringBuffer();
        java.awt.Component[] c = ((java.awt.Container) about.getContentPane().getComponent(0)).getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] instanceof javax.swing.JTextArea) texts.append(((javax.swing.JTextArea) c[i]).getText());
        assertTrue(texts.toString(), texts.toString().contains("Release 1.0"));
    }
}
