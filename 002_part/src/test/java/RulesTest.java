/*
 * Checks the rules under the program's jobs apart from the UI. These rules are: how a flat string
 * listing becomes folders and files, how a host's charset parameter is derived, how
 * ScaledGridLayout sizes and scales cells, the order the merge sorters give, and tree selection as
 * index arrays. The last test starts the fixture itself and stops it in finally, since this class
 * has no @After.
 */
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The rules the program's jobs rest on.
 */
public class RulesTest {

    @Test
    public void addEntriesSortsFoldersFromFilesAndSkipsEmptyGroups() throws Exception {
        NetFileNode share = new NetFileNode("H", "");
        new HostEntry("S", "FTP", "", "", "", "Western(ISO-8859-1)").addNode(share);
        // addEntries is private, so reflection reaches it. The listing comes in groups of four
        // strings: type ("D" or "d" for a folder, "-" for a file), name, size and date. A group of
        // nulls is skipped.
        Method addEntries = NetFileOperations.class.getDeclaredMethod("addEntries", AppContext.class, ServerNode.class, String[].class);
        addEntries.setAccessible(true);
        addEntries.invoke(new NetFileOperations(), null, share, new String[] {
            "D", "docs", "0", "2024-01-01", null, null, null, null, "-", "a.txt", "12", "2024-01-02" });
        // The result is one folder, docs, and one file, a.txt. The file's size "12" is parsed to
        // an Integer, and its full path is /a.txt.
        assertEquals(1, share.getItems().length);
        assertEquals("docs", share.getItems()[0].getName());
        assertEquals(1, share.getFiles().length);
        assertEquals(Integer.valueOf(12), share.getFile("a.txt").getSize());
        assertEquals("/a.txt", share.getFile("a.txt").getFullPath());

        DirectoryNode docs = share.getItems()[0];
        // Inside docs, paths nest under /docs, while the display path starts with the system and
        // share names, giving S/H/docs.
        addEntries.invoke(new NetFileOperations(), null, docs, new String[] { "-", "b.txt", "3", "d", "d", "old", "0", "d" });
        assertEquals("/docs/b.txt", docs.getFile("b.txt").getFullPath());
        assertEquals("/docs/old", docs.getItems()[0].getDirectory());
        assertEquals("S/H/docs", docs.getDisplayPath());
    }

    @Test
    public void theCharsetComesFromTheTypeInfoAndWindowsNamesItsOwnWay() {
        // The charset is taken from the text in parentheses, such as Shift_JIS for FTP. For the
        // Windows types, nt and WIN, it is renamed: Shift_JIS becomes sjis, euc-jp becomes euc and
        // UTF-8 becomes UTF8, while ISO-8859-1 passes unchanged.
        assertEquals("Shift_JIS", new HostEntry("S", "FTP", "", "", "", "Japanese(Shift_JIS)").toParams().get("CharSet"));
        assertEquals("sjis", new HostEntry("S", "nt", "", "", "", "Japanese(Shift_JIS)").toParams().get("CharSet"));
        assertEquals("euc", new HostEntry("S", "WIN", "", "", "", "Japanese(euc-jp)").toParams().get("CharSet"));
        assertEquals("UTF8", new HostEntry("S", "WIN", "", "", "", "Unicode(UTF-8)").toParams().get("CharSet"));
        assertEquals("ISO-8859-1", new HostEntry("S", "WIN", "", "", "", "Western(ISO-8859-1)").toParams().get("CharSet"));
    }

    private static JLabel label(int w, int h) {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(w, h));
        return label;
    }

    @Test
    public void scaledGridCellsFitTheirWidestAndTallestMembersAndScale() {
        // Column widths are 20 (labels 10 and 20) and 30; row heights are 20 (labels 20 and 5) and
        // 10. With gaps of 4 and 5, the preferred size is 54 by 35. At 108 by 70 the scale is 2
        // both ways: cells become 40 and 60 wide and 40 and 20 tall, the gaps stay, so the second
        // cell starts at x 44 and the second row at y 45. Cells fill row by row.
        JPanel panel = new JPanel(new ScaledGridLayout(2, 2, 4, 5));
        panel.add(label(10, 20));
        panel.add(label(30, 5));
        panel.add(label(20, 10));
        assertEquals(new Dimension(20 + 30 + 4, 20 + 10 + 5), panel.getPreferredSize());
        panel.setSize(108, 70);
        panel.doLayout();
        // twice the preferred size: cells double, gaps stay
        assertEquals(new java.awt.Rectangle(0, 0, 40, 40), panel.getComponent(0).getBounds());
        assertEquals(new java.awt.Rectangle(44, 0, 60, 40), panel.getComponent(1).getBounds());
        assertEquals(new java.awt.Rectangle(0, 45, 40, 20), panel.getComponent(2).getBounds());
    }

    @Test
    public void theMergeSortIsStableAndReverses() {
        FileEntry a = new FileEntry("a", "1", Integer.valueOf(2));
        FileEntry b = new FileEntry("b", "2", Integer.valueOf(1));
        FileEntry c = new FileEntry("c", "3", Integer.valueOf(2));
        FileEntry d = new FileEntry("d", "4", Integer.valueOf(0));
        Object[] files = { a, b, c, d };
        // The sizes are a 2, b 1, c 2, d 0. Ascending gives d, b, a, c. Descending gives a, c, b,
        // d. In both, a stays before c as in the input, so equal keys keep their order rather than
        // being reversed.
        ComparatorSorter.createSorter(false).sort(files);
        assertArrayEquals(new Object[] { d, b, a, c }, files);
        ComparatorSorter.createSorter(true).sort(files);
        assertArrayEquals(new Object[] { a, c, b, d }, files);
        // The reversed collating sorter gives d, c, b, a. A single element and a null array are
        // both accepted, and the single element stays put.
        ComparatorSorter.createCollatingSorter(true, java.util.Locale.US).sort(files);
        assertArrayEquals(new Object[] { d, c, b, a }, files);
        Object[] one = { a };
        ComparatorSorter.createSorter(false).sort(one);
        ComparatorSorter.createSorter(false).sort(null);
        assertSame(a, one[0]);
    }

    @Test
    public void selectionIndicesLeadToTheSameNodeInACopy() throws Exception {
        AppletFixture fixture = new AppletFixture();
        try {
            AppContext context = fixture.startWithShare();
            NetworkTree tree = context.getTree();
            DefaultMutableTreeNode share = tree.getSelectedNode();
            tree.selectNode((DefaultMutableTreeNode) share.getChildAt(1));
            // Selecting the second folder under the share gives the indices 0, 0, 1: first system,
            // first share, second child.
            assertArrayEquals(new int[] { 0, 0, 1 }, tree.getSelectionIndices());
            // The copy resolves the same indices to the same user object. The root gives an empty
            // array, while no selection gives null, so callers must tell the two apart.
            NetworkTree copy = tree.createCopy();
            copy.selectByIndices(tree.getSelectionIndices());
            assertSame(tree.getSelectedItem(), copy.getSelectedItem());
            tree.selectNode((DefaultMutableTreeNode) tree.getModel().getRoot());
            assertEquals(0, tree.getSelectionIndices().length);
            tree.clearSelection();
            assertNull(tree.getSelectionIndices());
        } finally {
            fixture.stop();
        }
    }
}
