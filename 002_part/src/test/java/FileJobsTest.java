/*
 * Drives the running applet against share H of the fixture, with each test starting a fresh
 * fixture in setUp and stopping it in tearDown, so files that one test deletes or writes never
 * reach another. select picks table rows by name, AppletFixture.answer handles the modal dialogs
 * that actions open, and waitUntil polls for jobs that finish on other threads. The tests cover
 * viewing and downloading through the browser, downloads into local folders and their checks, the
 * download thread's log and cancel, upload and its size limit, delete, rename, new folder,
 * compress, mail and the transfer rules.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The file jobs, from the running program's menus, on the share H of the fixture.
 */
public class FileJobsTest {
    private AppletFixture fixture;
    private AppContext context;

    @Before
    public void setUp() throws Exception {
        fixture = new AppletFixture();
        context = fixture.startWithShare();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /**
     * Clears the selection, then adds each row whose first column equals one of the names; a name
     * with no row is skipped without error.
     */
    private void select(String... names) {
        context.getTable().clearSelection();
        for (int i = 0; i < context.getTable().getRowCount(); i++)
            for (int j = 0; j < names.length; j++)
                if (context.getTable().getValueAt(i, 0).toString().equals(names[j]))
                    context.getTable().addRowSelectionInterval(i, i);
    }

    /**
     * Reads the whole stream as UTF-8 and closes it, so callers need not close it.
     */
    private static String read(InputStream in) throws Exception {
        String text = new String(in.readAllBytes(), "UTF8");
        in.close();
        return text;
    }

    /**
     * Entries are "target url", so the text after the first space is the URL, which is then
     * fetched from the server.
     */
    private String fetchShown(int i) throws Exception {
        String shown = (String) fixture.shown.elementAt(i);
        return read(new URL(shown.substring(shown.indexOf(' ') + 1)).openStream());
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts once more so that a timeout
     * fails the test instead of passing.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    /**
     * True when some showing window is an instance of c; used to wait for a ProgressDialog to
     * close.
     */
    private static boolean shown(Class c) {
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for (int i = 0; i < windows.length; i++) if (c.isInstance(windows[i]) && windows[i].isShowing()) return true;
        return false;
    }

    @Test
    public void viewAndDownloadSelectedFilesThroughTheBrowser() throws Exception {
        select("a.txt");
        // Open and download both call the applet context's showDocument, so shown gets two entries
        // in click order.
        context.getFileMenu().getOpenItem().doClick();
        select("c.bin");
        context.getFileMenu().getDownloadItem().doClick();
        assertEquals(2, fixture.shown.size());
        // The view goes to a new browser window, and its URL is the document base plus the
        // requestUrl parameter "/netfile".
        assertTrue(((String) fixture.shown.elementAt(0)).startsWith("_blank " + fixture.url() + "netfile?Function=viewFile&RequestID="));
        assertTrue(((String) fixture.shown.elementAt(1)).contains("Function=downloadFile"));
        // Fetching the URLs proves the server sends the bytes: the six bytes of a.txt and the
        // twenty of c.bin.
        assertEquals("alpha\n", fetchShown(0));
        assertEquals("0123456789abcdefghij", fetchShown(1));
    }

    @Test
    public void downloadAFolderIntoALocalFolder() throws Exception {
        File local = Files.createTempDirectory("local").toFile();
        DownloadDialog dialog = new DownloadDialog(context);
        dialog.pathField.setText(local.getPath());
        ActionListenerRunner.click(dialog, context.getString("common.1"));
        // The download runs in the background; it is done once no ProgressDialog shows.
        waitUntil(() -> !shown(ProgressDialog.class));
        assertEquals("alpha\n", read(new FileInputStream(new File(local, "H/a.txt"))));
        assertEquals(20, new File(local, "H/c.bin").length());

        final DownloadDialog again = new DownloadDialog(context);
        again.pathField.setText(local.getPath());
        // The first download made local/H, so a second one into the same place is refused; a null
        // answer only closes the message.
        assertEquals("A folder of that name already exists in the download location.",
            AppletFixture.answer(() -> ActionListenerRunner.click(again, context.getString("common.1")), null).trim());

        // a folder that was only selected is listed before its files are fetched
        fixture.write("S/H/docs/inner.txt", "inner\n");
        // Child 0 of the share is docs; inner.txt was written after the share was opened, so it
        // arrives only if the folder is listed again before the download.
        context.getTree().selectNode((DefaultMutableTreeNode) context.getTree().getSelectedNode().getChildAt(0));
        DownloadDialog docs = new DownloadDialog(context);
        docs.pathField.setText(local.getPath());
        ActionListenerRunner.click(docs, context.getString("common.1"));
        waitUntil(() -> !shown(ProgressDialog.class));
        assertEquals("inner\n", read(new FileInputStream(new File(local, "docs/inner.txt"))));
    }

    @Test
    public void theLocalFolderMustBeAnExistingFolder() throws Exception {
        final DownloadDialog dialog = new DownloadDialog(context);
        // One Runnable serves all three checks, since each answer call closes its message before
        // the path changes.
        Runnable ok = () -> ActionListenerRunner.click(dialog, context.getString("common.1"));
        dialog.pathField.setText("  ");
        assertEquals("Enter a local folder.", AppletFixture.answer(ok, null).trim());
        dialog.pathField.setText("/no/such/folder");
        assertEquals("The local folder does not exist.", AppletFixture.answer(ok, null).trim());
        // A path to an existing file, here a.txt in the data folder, gives the third message.
        dialog.pathField.setText(new File(fixture.data, "S/H/a.txt").getPath());
        assertEquals("The path names a file, not a folder.", AppletFixture.answer(ok, null).trim());
    }

    @Test
    public void eachFileHasItsLogLineAndACancelledDownloadFetchesNothing() throws Exception {
        File local = Files.createTempDirectory("local").toFile();
        // Builds the parameters a download dialog would: the location, the folder H, and names and
        // sizes in matching order, 6 and 20 bytes.
        Hashtable params = ActionUtil.newParams(context);
        params.put("DownloadLocation", local.getPath());
        params.put("DownloadDir", "H");
        Vector names = new Vector();
        names.addElement("a.txt");
        names.addElement("c.bin");
        Vector sizes = new Vector();
        sizes.addElement(Integer.valueOf(6));
        sizes.addElement(Integer.valueOf(20));
        params.put("FileNames", names);
        params.put("FileSizes", sizes);
        ProgressDialog progress = new ProgressDialog(context, false, params);
        // run is called on this thread, so the log is complete when it returns.
        new FileDownloadThread(progress).run();
        assertEquals("a.txt Downloaded\nc.bin Downloaded\n", progress.logArea.getText());

        params.put("DownloadDir", "G");
        progress = new ProgressDialog(context, false, params);
        progress.cancel();
        new FileDownloadThread(progress).run();
        // The folder G still exists, since list would return null otherwise, but the cancelled run
        // fetched no file into it.
        assertEquals(0, new File(local, "G").list().length);
    }

    @Test
    public void uploadALocalFileOrWarnOfItsSize() throws Exception {
        File file = new File(Files.createTempDirectory("local").toFile(), "up.txt");
        Files.write(file.toPath(), "uploaded bytes".getBytes("UTF8"));
        // The file chooser gets the file; the upload is done when the table grows from three rows
        // to four.
        AppletFixture.answer(() -> context.getFileMenu().getImportItem().doClick(), file);
        waitUntil(() -> context.getTable().getRowCount() == 4);
        assertEquals("uploaded bytes", read(new FileInputStream(new File(fixture.data, "S/H/up.txt"))));

        Field limit = NetFileSessionConfig.class.getDeclaredField("fileUploadLimit");
        limit.setAccessible(true);
        // Setting the private limit to 0 makes any file too large.
        limit.set(context.getConfig(), Integer.valueOf(0));
        Hashtable params = ActionUtil.newParams(context);
        params.put("LocalFileNamePath", file.getPath());
        final DownloadDialog2 dialog = new DownloadDialog2(context, false, params);
        String warning = AppletFixture.answer(() -> dialog.startUpload(), null);
        assertEquals("The file is larger than the upload limit. Choose a smaller file.", warning.trim());
        // No worker means no upload was started after the warning.
        assertNull(dialog.worker);
    }

    @Test
    public void deleteRenameAndNewFolderShowInTheListing() throws Exception {
        // a folder not yet opened shows no files, so no row can name a file of another folder
        DefaultMutableTreeNode share = context.getTree().getSelectedNode();
        context.getTree().selectNode((DefaultMutableTreeNode) share.getChildAt(0));
        assertEquals(0, context.getTable().getRowCount());
        context.getTree().selectNode(share);
        select("a.txt", "b.txt");
        // Answer 0 picks the pane's first option, which confirms; the message lists the paths from
        // the share's root, one per line.
        String asked = AppletFixture.answer(() -> context.getFileMenu().getDeleteItem().doClick(), Integer.valueOf(0));
        assertEquals("Delete these files?\n/a.txt\n/b.txt", asked.trim());
        assertFalse(new File(fixture.data, "S/H/a.txt").exists());
        // Only c.bin is left, since the table lists files but not folders.
        assertEquals(1, context.getTable().getRowCount());

        select("c.bin");
        // The typed text becomes the new name, and the only row then shows d.bin.
        AppletFixture.answer(() -> context.getFileMenu().getRenameItem().doClick(), "d.bin");
        assertTrue(new File(fixture.data, "S/H/d.bin").exists());
        assertEquals("d.bin", context.getTable().getValueAt(0, 0).toString());

        AppletFixture.answer(() -> context.getFileMenu().getNewItem().doClick(), "made");
        assertTrue(new File(fixture.data, "S/H/made").isDirectory());
        // The share's nodes are now docs, pics and made.
        assertEquals(3, share.getChildCount());
    }

    @Test
    public void compressMakesOneArchiveAFileAndAsksBeforeReplacing() throws Exception {
        select("a.txt", "b.txt");
        CompressDialog zip = new CompressDialog(context);
        assertEquals("Zip", zip.getSelectedFormat());
        zip.getLeftButton().doClick();
        // Three rows becoming five shows one archive for each selected file, named after it, as
        // a.txt.zip.
        waitUntil(() -> context.getTable().getRowCount() == 5);
        ZipInputStream in = new ZipInputStream(new FileInputStream(new File(fixture.data, "S/H/a.txt.zip")));
        assertEquals("a.txt", in.getNextEntry().getName());
        assertEquals("alpha\n", read(in));

        select("a.txt");
        CompressDialog gzip = new CompressDialog(context);
        ((javax.swing.JRadioButton) findRadio(gzip, context.getString("nfcd.4"))).setSelected(true);
        assertEquals("GZip", gzip.getSelectedFormat());
        gzip.getLeftButton().doClick();
        waitUntil(() -> context.getTable().getRowCount() == 6);
        assertEquals("alpha\n", read(new GZIPInputStream(new FileInputStream(new File(fixture.data, "S/H/a.txt.gz")))));

        fixture.write("S/H/a.txt", "changed\n");
        select("a.txt");
        final CompressDialog again = new CompressDialog(context);
        // Answer 1 picks the second option; the archive still holding "alpha\n" below shows the
        // replacement was declined.
        String asked = AppletFixture.answer(() -> again.getLeftButton().doClick(), Integer.valueOf(1));
        assertEquals("The file a.txt.zip already exists. Replace it?", asked.trim());
        in = new ZipInputStream(new FileInputStream(new File(fixture.data, "S/H/a.txt.zip")));
        in.getNextEntry();
        assertEquals("alpha\n", read(in));
    }

    /**
     * Depth-first search for a radio button with exactly this text; null when there is none.
     */
    private static java.awt.Component findRadio(java.awt.Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            java.awt.Component child = c.getComponent(i);
            if (child instanceof javax.swing.JRadioButton && ((javax.swing.JRadioButton) child).getText().equals(text)) return child;
            if (child instanceof java.awt.Container) {
                java.awt.Component found = findRadio((java.awt.Container) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mailTheSelectedFilesOrAskForARecipient() throws Exception {
        select("a.txt", "b.txt");
        NewShareDialog dialog = new NewShareDialog(context);
        assertEquals("user@example.com", dialog.fromField.getText());
        // Sending with To, Cc and Bcc all empty shows this message instead of sending.
        assertEquals("Enter at least one recipient in To, Cc or Bcc.", AppletFixture.answer(() -> dialog.getLeftButton().doClick(), null).trim());
        dialog.toField.setText("to@example.com");
        dialog.subjectField.setText("Two files");
        // The null answer just closes whatever dialog the send opens; the server appends the mail
        // to mbox in the data folder.
        AppletFixture.answer(() -> dialog.getLeftButton().doClick(), null);
        String mbox = read(new FileInputStream(new File(fixture.data, "mbox")));
        assertTrue(mbox.contains("To: to@example.com\n"));
        assertTrue(mbox.contains("Subject: Two files\n"));
        // Each selected file becomes an attachment of its own.
        assertTrue(mbox.contains("filename=\"a.txt\""));
        assertTrue(mbox.contains("filename=\"b.txt\""));
    }

    @Test
    public void theRulesOfTransfers() throws Exception {
        DownloadDialog2 upload = new DownloadDialog2(context, false, new Hashtable());
        // A size of 0 gives 8192, 400000 gives 32768 and 1048576 gives 131072.
        assertEquals(8192, upload.computeBufferSize(0));
        assertEquals(32768, upload.computeBufferSize(400000));
        assertEquals(131072, upload.computeBufferSize(1048576));

        File local = Files.createTempDirectory("local").toFile();
        FileDownloadThread thread = new FileDownloadThread(new ProgressDialog(context, false, new Hashtable()));
        // isInsideDirectory is private, so it is reached by reflection.
        Method inside = FileDownloadThread.class.getDeclaredMethod("isInsideDirectory", File.class, File.class);
        inside.setAccessible(true);
        assertEquals(Boolean.TRUE, inside.invoke(thread, local, new File(local, "a.txt")));
        // dl2/x is outside dl although its path starts with the same letters.
        assertEquals(Boolean.FALSE, inside.invoke(thread, new File(local, "dl"), new File(local, "dl2/x")));
        // A path that climbs out through ".." counts as outside.
        assertEquals(Boolean.FALSE, inside.invoke(thread, local, new File(local, "../x")));

        assertTrue(thread.createDownloadDirectory(local.getPath(), "dl").isDirectory());
        try {
            // A second folder of the same name throws IllegalArgumentException instead of reusing
            // the first.
            thread.createDownloadDirectory(local.getPath(), "dl");
            fail("exists");
        } catch (IllegalArgumentException e) {
        }

        select("a.txt", "b.txt");
        // Selected paths are joined by newlines with none at the end, and an empty selection gives
        // an empty string.
        assertEquals("/a.txt\n/b.txt", new NetFileOperations().getSelectedText(context));
        context.getTable().clearSelection();
        assertEquals("", new NetFileOperations().getSelectedText(context));
    }
}
