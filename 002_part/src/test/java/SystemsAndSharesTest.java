/*
 * Adds and edits systems and shares through NewHostDialog, ConnectionEditDialog, NameEntryDialog
 * and PasswordPanel in the running program. Work started by a dialog's button can land later, so
 * waitForChild polls the tree for a named child and other loops poll for a changed value. press
 * clicks a dialog's left button inside AppletFixture.answer and returns the message text it
 * yields. Tests that check what is kept exit through ActionUtil.exitApplication, dispose the
 * NetworkRoot instance and start again.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Adding and editing systems and shares through their dialogs, from the running program.
 */
public class SystemsAndSharesTest {
    private AppletFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new AppletFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private static DefaultMutableTreeNode root(AppContext context) {
        return (DefaultMutableTreeNode) context.getTree().getModel().getRoot();
    }

    /**
     * Matches children by toString every 50 ms for up to 100 rounds, about five seconds, then
     * fails naming the parent. fail throws, so the return after it is never reached.
     */
    private static DefaultMutableTreeNode waitForChild(DefaultMutableTreeNode node, String name) throws Exception {
        for (int t = 0; t < 100; t++) {
            for (int i = 0; i < node.getChildCount(); i++)
                if (node.getChildAt(i).toString().equals(name)) return (DefaultMutableTreeNode) node.getChildAt(i);
            Thread.sleep(50);
        }
        fail("no " + name + " under " + node);
        return null;
    }

    /**
     * Writes a private boolean of NetFileSessionConfig by reflection, so a test can switch access
     * settings on the running config.
     */
    private static void set(Object config, String field, boolean value) throws Exception {
        Field f = NetFileSessionConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        f.setBoolean(config, value);
    }

    private static String press(final BaseDialog dialog) throws Exception {
        return AppletFixture.answer(() -> dialog.getLeftButton().doClick(), null);
    }

    @Test
    public void addSystemAutodetectAsksTheServerAndExitKeepsIt() throws Exception {
        // .systype under S answers autodetection with type WIN and domain MYDOMAIN. The new system
        // starts as AUTODETECT and is polled until that answer replaces it. The user id becomes
        // "user", and OK closes the dialog.
        fixture.write("S/.systype", "WIN MYDOMAIN");
        AppContext context = fixture.start();
        NewHostDialog dialog = new NewHostDialog(context);
        assertEquals(FileSystemTypes.toLocalized("AUTODETECT"), dialog.sysTypeCombo.getSelectedItem());
        dialog.systemField.setText("S");
        dialog.getLeftButton().doClick();
        HostEntry host = (HostEntry) waitForChild(root(context), "S").getUserObject();
        for (int i = 0; i < 40 && host.getSysType().equals("AUTODETECT"); i++) Thread.sleep(50);
        assertEquals("WIN", host.getSysType());
        assertEquals("MYDOMAIN", host.getDomain());
        assertEquals("user", host.getUserId());
        assertFalse(dialog.isDisplayable());

        // After exit and restart, the detected WIN type is still there.
        ActionUtil.exitApplication(context);
        NetworkRoot.getInstance().dispose();
        context = fixture.start();
        assertEquals("WIN", ((HostEntry) waitForChild(root(context), "S").getUserObject()).getSysType());
    }

    @Test
    public void systemNameMustBeGivenAndNew() throws Exception {
        AppContext context = fixture.start();
        NewHostDialog dialog = new NewHostDialog(context);
        // An empty name is refused. T with type NFS is then added, and a second T is refused,
        // leaving the root with one child.
        assertEquals("Enter a value for System name.", press(dialog).trim());
        dialog.systemField.setText("T");
        dialog.sysTypeCombo.setSelectedItem(FileSystemTypes.toLocalized("NFS"));
        dialog.getLeftButton().doClick();
        waitForChild(root(context), "T");
        dialog = new NewHostDialog(context);
        dialog.systemField.setText("T");
        assertEquals("The system T has already been added.", press(dialog).trim());
        assertEquals(1, root(context).getChildCount());
    }

    @Test
    public void editSystemSavesInPlaceOrAsksAndReconnects() throws Exception {
        AppContext context = fixture.startWithShare();
        DefaultMutableTreeNode s = waitForChild(root(context), "S");
        context.getTree().selectNode(s);
        // The dialog opens on the selected system. Changing only the password keeps the same node
        // object as the first child.
        ConnectionEditDialog dialog = new ConnectionEditDialog(context);
        assertEquals("S", dialog.systemField.getText());
        dialog.passwordField.setText("secret");
        dialog.getLeftButton().doClick();
        assertEquals("secret", ((HostEntry) s.getUserObject()).getPassword());
        assertSame(s, root(context).getChildAt(0));

        dialog = new ConnectionEditDialog(context);
        // Changing the type asks a question that starts "Changing the system type", answered here
        // with 0. The system is then replaced by a new node, polled for, which has type NFS and
        // share H back under it.
        dialog.sysTypeCombo.setSelectedItem(FileSystemTypes.toLocalized("NFS"));
        final ConnectionEditDialog edit = dialog;
        String asked = AppletFixture.answer(() -> edit.getLeftButton().doClick(), Integer.valueOf(0));
        assertTrue(asked, asked.startsWith("Changing the system type"));
        DefaultMutableTreeNode now = s;
        for (int i = 0; i < 100 && now == s; i++) {
            Thread.sleep(50);
            if (root(context).getChildCount() == 1) now = (DefaultMutableTreeNode) root(context).getChildAt(0);
        }
        assertEquals("NFS", ((HostEntry) now.getUserObject()).getSysType());
        assertEquals("H", waitForChild(now, "H").toString());
    }

    @Test
    public void addShareOpensItAndRefusesMissingOrKnownShares() throws Exception {
        AppContext context = fixture.start();
        ActionUtil.connectHost(new HostEntry("S", "FTP", "", "", "", "Western(ISO-8859-1)"), context);
        // With a user name and share H, the share appears under S and its three rows fill the
        // table.
        NameEntryDialog dialog = new NameEntryDialog(context);
        dialog.nameField.setText("user");
        dialog.shareField.setText("H");
        dialog.getLeftButton().doClick();
        DefaultMutableTreeNode share = waitForChild(waitForChild(root(context), "S"), "H");
        for (int i = 0; i < 40 && context.getTable().getRowCount() < 3; i++) Thread.sleep(50);
        assertEquals(3, context.getTable().getRowCount());

        // With the system selected, a known share, an empty field and the unknown share X are each
        // refused, and the error for X names it. No child is added.
        context.getTree().selectNode((DefaultMutableTreeNode) share.getParent());
        dialog = new NameEntryDialog(context);
        dialog.shareField.setText("H");
        assertEquals("The share H has already been added.", press(dialog).trim());
        dialog.shareField.setText("");
        assertEquals("Enter a value for this field.", press(dialog).trim());
        dialog.shareField.setText("X");
        String error = press(dialog);
        assertTrue(error, error.contains("X"));
        assertEquals(1, share.getParent().getChildCount());
    }

    @Test
    public void sharePasswordAndRemovalAreKeptByExit() throws Exception {
        // Gives H the password pw that the login below passes.
        fixture.write("S/H/.password", "pw");
        AppContext context = fixture.start();
        ActionUtil.connectHost(new HostEntry("S", "FTP", "", "user", "", "Western(ISO-8859-1)"), context);
        ActionUtil.login("H", "pw", "user", context);
        ActionUtil.connectHost(new HostEntry("T", "FTP", "", "user", "", "Western(ISO-8859-1)"), context);
        // sub is made on disk before logging in to G, so it shows under G.
        new File(fixture.data, "T/G/sub").mkdirs();
        ActionUtil.login("G", "", "user", context);
        // on a folder, the password is the share's above it
        context.getTree().selectNode(waitForChild(context.getTree().getSelectedNode(), "sub"));
        // The panel on folder sub names share G. Saving "new" sets that password in the folder's
        // share info.
        PasswordPanel panel = new PasswordPanel(context);
        assertEquals("G", panel.shareField.getText());
        panel.passwordField.setText("new");
        panel.getLeftButton().doClick();
        assertEquals("new", ((ServerNode) context.getTree().getSelectedItem()).getShareInfo().getPassword());

        // On the root, send and delete are off.
        context.getTree().selectNode(root(context));
        assertFalse(context.getMenuItems().getSendItem().isEnabled());
        assertFalse(context.getMenuItems().getDeleteItem().isEnabled());
        // removing from a folder removes its share
        context.getTree().selectNode(waitForChild(waitForChild(waitForChild(root(context), "S"), "H"), "docs"));
        // Delete on docs removes H, leaving S with no shares.
        context.getMenuItems().getDeleteItem().doClick();
        assertEquals(0, waitForChild(root(context), "S").getChildCount());

        // After exit and restart, S is still empty and G keeps the password "new".
        ActionUtil.exitApplication(context);
        NetworkRoot.getInstance().dispose();
        context = fixture.start();
        assertEquals(0, waitForChild(root(context), "S").getChildCount());
        assertEquals("new", ((NetFileNode) waitForChild(waitForChild(root(context), "T"), "G").getUserObject()).getPassword());
    }

    @Test
    public void systemTypesFollowTheSettings() throws Exception {
        AppContext context = fixture.start();
        // All five types are offered, in this order. With changeDomainAllowed off, WIN drops out
        // of the new-system list.
        assertEquals(Arrays.asList("AUTODETECT", "FTP", "NETWARE", "NFS", "WIN"), new NewHostDialog(context).getSystemTypes());
        NetFileSessionConfig config = context.getConfig();
        set(config, "changeDomainAllowed", false);
        assertEquals(Arrays.asList("AUTODETECT", "FTP", "NETWARE", "NFS"), new NewHostDialog(context).getSystemTypes());
        ActionUtil.connectHost(new HostEntry("W", "NT", "", "", "", "Western(ISO-8859-1)"), context);
        // a Windows system keeps its type where domains may not change
        assertTrue(new ConnectionEditDialog(context).getSystemTypes().contains("WIN"));
        set(config, "ftpAccess", false);
        set(config, "netwareAccess", false);
        set(config, "winAccess", false);
        assertEquals(Arrays.asList("NFS"), new NewHostDialog(context).getSystemTypes());
        set(config, "nfsAccess", false);
        assertEquals(0, new ConnectionEditDialog(context).getSystemTypes().size());
        // Windows alone: its domain may be changed where the settings allow it
        set(config, "winAccess", true);
        set(config, "changeDomainAllowed", true);
        // With win access and domain changes allowed again, the domain field is editable in both
        // dialogs, and the edit saves OTHER on the selected system.
        assertTrue(new NewHostDialog(context).domainField.isEditable());
        ConnectionEditDialog edit = new ConnectionEditDialog(context);
        assertTrue(edit.domainField.isEditable());
        edit.domainField.setText("OTHER");
        edit.getLeftButton().doClick();
        assertEquals("OTHER", ((HostEntry) context.getTree().getSelectedItem()).getDomain());
    }

    @Test
    public void fileSystemTypesMapBothWays() throws Exception {
        fixture.start();
        // WIN and NT each map back from their localized names, and the two names differ, so toType
        // can tell them apart. An unknown type localizes to null in its array slot, and an unknown
        // label maps back to null.
        assertEquals("WIN", FileSystemTypes.toType(FileSystemTypes.toLocalized("WIN")));
        assertEquals("NT", FileSystemTypes.toType(FileSystemTypes.toLocalized("NT")));
        assertNotEquals(FileSystemTypes.toLocalized("WIN"), FileSystemTypes.toLocalized("NT"));
        assertArrayEquals(new String[] { FileSystemTypes.toLocalized("FTP"), null },
            FileSystemTypes.toLocalizedAll(new String[] { "FTP", "SMB" }));
        assertNull(FileSystemTypes.toType("nothing"));
    }
}
