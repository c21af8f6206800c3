/*
 * Downloads a list of server files into a new local folder on a background thread, reporting
 * progress in a ProgressDialog. run first creates the target folder. For each name and size pair,
 * requestDownload registers the file with the server and returns a request id, and downloadFile
 * then streams the file to disk under that id. The dialog's params table is shared state: run
 * writes Function and FileName, requestDownload adds RequestID and defaults, and downloadFile
 * reads them to build its query. The dialog's cancelled flag is polled between files and before
 * each read.
 */
import com.sun.portal.netfile.transport.NetFileHTTPTransport;
import com.sun.portal.netfile.transport.NetFileRequest;
import com.sun.portal.netfile.transport.NetFileResponse;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

class FileDownloadThread extends Thread {
    /**
     * Shared with the UI: this thread reads the dialog's params table and cancelled flag, and
     * writes its progress bar, log area and cancel button tooltip.
     */
    private final ProgressDialog dialog;

    /**
     * Puts the bar's current progress text and the given name into the bar's tooltip, then sets
     * the cancel button's tooltip to the ndp.5 string.
     */
    private void showStatus(String status) {
        setProgressTooltip(dialog.progressBar.getString(), status);
        showCompletedTip();
    }

    // Registers the download with the server; returns the request id on success, otherwise null.
    String requestDownload(Hashtable params) {
        // Each request begins by calling shutdown on the NetFileApi that run initialized before
        // the loop.
        dialog.parentFrame.getNetFileApi().shutdown();
        NetFileHTTPTransport transport = null;
        try {
            NetFileApplet applet = dialog.parentFrame.getApplet();
            // The id is the current time in milliseconds. It goes into params so that downloadFile
            // can send it back; two requests within one millisecond would share it.
            String requestId = createRequestId();
            params.put("RequestID", requestId);
            ActionUtil.addDefaults(dialog.parentFrame, params);
            NetFileRequest request = new NetFileRequest(requestId, applet.sessionId, "", 605);
            URL url = toUrl(applet, applet.serverUrl);
            transport = new NetFileHTTPTransport();
            URLConnection connection = transport.createConnection(url);
            connection.setRequestProperty("nfid", applet.sessionId);
            connection.setRequestProperty("NetFileProcessMethod", "ObjectProcessor");
            // The request body is the whole params table, including the FileName set by run and
            // the defaults just added.
            request.setRequestObject(params);
            // The calls run in a fixed order: connect, open the output stream, send, open the
            // input stream, read the response, then close.
            transport.connectToServer(connection);
            transport.createOutputStream();
            transport.sendRequest(request);
            transport.createInputStream();
            NetFileResponse response = transport.receiveResponse();
            transport.closeConnection();
            // Only a type 2001 response whose first element is the string SUCCESS yields the id.
            // Type 2100, any other type, or any other first element gives null.
            if (response.getNetFileResponseType() == 2001) {
                if (((String) response.getNetFileResponseObject().get(0)).equals("SUCCESS")) {
                    return requestId;
                }
                return null;
            }
            if (response.getNetFileResponseType() == 2100) {
                System.out.println("Failure Response Received");
                return null;
            }
        } catch (Exception exception) {
            // transport is still null if the failure came before it was created, so it is closed
            // only when it exists. The method then falls through to return null.
            if (transport != null) transport.closeConnection();
            System.out.println("Exception Response ");
            exception.printStackTrace();
        }
        return null;
    }

    FileDownloadThread(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Also resets the value to min, so each file starts with an empty bar.
     */
    private void setupProgressBar(int min, int max, Color foreground, Color background, boolean stringPainted) {
        dialog.progressBar.setMinimum(min);
        dialog.progressBar.setMaximum(max);
        dialog.progressBar.setValue(min);
        dialog.progressBar.setBackground(background);
        dialog.progressBar.setForeground(foreground);
        dialog.progressBar.setStringPainted(stringPainted);
        dialog.progressBar.setBorderPainted(true);
    }

    private void showCompletedTip() {
        dialog.cancelButton.setToolTipText(dialog.parentFrame.getString("ndp.5"));
    }

    /**
     * Fills the ndp.3 message with the progress text and the file name.
     */
    private void setProgressTooltip(String progress, String fileName) {
        dialog.progressBar.setToolTipText(dialog.parentFrame.getFormattedString("ndp.3", new Object[]{progress, fileName}));
    }

    /**
     * Fetches the file registered under the params RequestID into directory and returns true only
     * when the input ends normally. size becomes the bar's maximum and must not be null.
     */
    boolean downloadFile(File directory, Integer size) {
        NetFileApplet applet = dialog.parentFrame.getApplet();
        File targetFile = null;
        InputStream inputStream = null;
        FileOutputStream fileOutput = null;
        try {
            // The name comes from params and is joined to directory. A name such as ../x resolves
            // outside the folder, and the method returns false before any request is sent.
            File candidate = new File(new StringBuffer().append(directory).append(File.separator).append((String) dialog.params.get("FileName")).toString());
            if (!isInsideDirectory(directory, candidate)) {
                return false;
            }
            // targetFile is set only after the check, so the catch block never deletes anything
            // outside directory.
            targetFile = candidate;
            StringBuffer query = new StringBuffer();
            // The same query is appended to the server URL and also written as the POST body; only
            // RequestID is percent-encoded.
            query.append("?Function=").append("downloadFolder").append("&RequestID=");
            query.append(UrlEncoder.encode((String) dialog.params.get("RequestID"), "UTF8", '%'));
            query.append("&Locale=").append((String) dialog.params.get("Locale"));
            query.append("&Encoding=").append((String) dialog.params.get("CharSet"));
            setupProgressBar(0, size.intValue(), Color.blue, Color.white, true);
            showStatus(targetFile.getName());
            URLConnection connection = toUrl(applet, new StringBuffer().append(applet.serverUrl).append(query.toString()).toString()).openConnection();
            connection.setRequestProperty("nfid", applet.sessionId);
            connection.setAllowUserInteraction(false);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // On a 1.3 runtime, the connection is asked to close after the response.
            if (dialog.parentFrame.getApplet().javaVersion.startsWith("1.3")) {
                connection.setRequestProperty("Connection", "close");
                connection.setRequestProperty("Proxy-Connection", "close");
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // writeBytes keeps only the low byte of each char, which is enough for an ASCII query.
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(query.toString());
            outputStream.flush();
            outputStream.close();
            int index = 0;
            int totalRead = 0;
            byte[] data = new byte[4096];
            inputStream = connection.getInputStream();
            fileOutput = new FileOutputStream(targetFile);
            // cancelled is checked before every read. A cancel closes both streams and returns
            // false, but leaves the partly written file in place.
            while (true) {
                if (dialog.cancelled) {
                    fileOutput.close();
                    inputStream.close();
                    return false;
                }
                // read blocks until data arrives, so a cancel takes effect only after the current
                // read returns.
                int read = inputStream.read(data);
                totalRead += read;
                if (read < 0) {
                    fileOutput.close();
                    inputStream.close();
                    return true;
                }
                fileOutput.write(data, 0, read);
                fileOutput.flush();
                // The bar value is the running byte count, measured against the size set as its
                // maximum; the tooltip is then refreshed with the new progress text.
                dialog.progressBar.setValue(totalRead);
                setProgressTooltip(dialog.progressBar.getString(), targetFile.getName());
            }
        } catch (Exception e) {
            // On any failure, including one in the folder check, this closes whichever streams
            // were opened and ignores errors while closing. It then deletes the target file if one
            // was chosen and returns false.
            e.printStackTrace();
            try {
                if (fileOutput != null) fileOutput.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException closing) {
            }
            if (targetFile != null) {
                targetFile.delete();
            }
            return false;
        }
    }

    /**
     * Creates the download folder, then works through the FileNames and FileSizes lists pairwise.
     */
    public void run() {
        dialog.parentFrame.getNetFileApi().initialize();
        File downloadDir;
        try {
            // DownloadLocation is the parent path and DownloadDir the new folder's name; if that
            // folder already exists, the whole download stops.
            downloadDir = createDownloadDirectory((String) dialog.params.get("DownloadLocation"), (String) dialog.params.get("DownloadDir"));
        } catch (Exception e) {
            dialog.setShown(false);
            // The already-exists check throws IllegalArgumentException, which is shown as the
            // ndp.2 message; other exceptions carry their own localized text.
            if (e instanceof IllegalArgumentException) {
                DialogUtils.showError(dialog.parentFrame, dialog.parentFrame.getString("ndp.2"));
            } else {
                DialogUtils.showError(dialog.parentFrame, e.getMessage());
            }
            dialog.cancel();
            return;
        }
        // Set once, so every request in the loop sends this Function value.
        dialog.params.put("Function", "downloadFile");
        List fileNames = (List) dialog.params.get("FileNames");
        List fileSizes = (List) dialog.params.get("FileSizes");
        Iterator nameIterator = fileNames.iterator();
        Iterator sizeIterator = fileSizes.iterator();
        // Stops at the end of the shorter list or after a cancel; for example, three names with
        // two sizes download only two files.
        while (nameIterator.hasNext() && sizeIterator.hasNext() && !dialog.cancelled) {
            String fileName = (String) nameIterator.next();
            Integer size = (Integer) sizeIterator.next();
            // Replaces the previous file's name, so requestDownload and downloadFile see the
            // current one.
            dialog.params.remove("FileName");
            dialog.params.put("FileName", fileName);
            // replaceLastLine later overwrites this line with ndp.6 on success or ndp.7 on
            // failure.
            dialog.logArea.append(new StringBuffer().append(fileName).append(" Downloading\n").toString());
            String result = requestDownload(dialog.params);
            try {
                // Without an id, the file is marked failed and skipped, and downloadFile is never
                // called for it.
                if (result == null || result.equals("")) {
                    System.out.println(new StringBuffer().append("Returned Failure for ").append((String) dialog.params.get("FileName")).toString());
                    replaceLastLine(dialog.parentFrame.getFormattedString("ndp.7", fileName));
                    continue;
                }
                if (downloadFile(downloadDir, size)) {
                    replaceLastLine(dialog.parentFrame.getFormattedString("ndp.6", fileName));
                } else {
                    replaceLastLine(dialog.parentFrame.getFormattedString("ndp.7", fileName));
                }
            } catch (Exception e) {
                // An error here, such as a BadLocationException from replaceLastLine, is printed
                // and the loop moves on to the next file.
                e.printStackTrace();
            }
            // Reached after each attempted download; the continue for a missing id skips it.
            System.gc();
        }
        // Runs after normal completion and after a cancel alike.
        dialog.cancel();
    }

    /**
     * Creates location/dirName and refuses a folder that already exists. mkdirs also creates any
     * missing folders between location and the new folder.
     */
    File createDownloadDirectory(String location, String dirName) throws Exception {
        File directory = new File(new StringBuffer().append(location).append(File.separator).append(dirName).toString());
        if (directory.exists()) {
            throw new IllegalArgumentException("Directory exists");
        }
        // canWrite is false for a location that does not exist, so a missing parent also fails
        // here with the ndp.4 message.
        File parentDir = new File(location);
        if (!parentDir.canWrite()) {
            System.out.println(new StringBuffer().append("Cannot write to ").append(parentDir.getAbsolutePath()).toString());
            throw new Exception(dialog.parentFrame.getFormattedString("ndp.4", parentDir.getAbsolutePath()));
        }
        if (!directory.mkdirs()) {
            throw new Exception(dialog.parentFrame.getFormattedString("ndp.8", directory.getAbsolutePath()));
        }
        return directory;
    }

    /**
     * Removes the log's last full line (the one before the empty line that its newline starts) and
     * appends line in its place.
     */
    private void replaceLastLine(String line) throws BadLocationException {
        int lastLine = dialog.logArea.getLineCount() - 1;
        int lineStartOffset = dialog.logArea.getLineStartOffset(lastLine - 1);
        int lineEndOffset = dialog.logArea.getLineEndOffset(lastLine - 1);
        dialog.logArea.replaceRange(null, lineStartOffset, lineEndOffset);
        dialog.logArea.append(line + "\n");
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved before the prefix test.
     */
    private boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data2/f from passing as inside base
        // /data.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private String createRequestId() {
        return new Long(System.currentTimeMillis()).toString();
    }

    // Relative addresses are resolved against the applet's document base.
    private URL toUrl(NetFileApplet applet, String address) throws MalformedURLException {
        try {
            return new URL(address);
        } catch (MalformedURLException e) {
            // The fallback reuses the document base's protocol, host and port, and takes address
            // as the file part, such as a path starting with a slash.
            return new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(), applet.getDocumentBase().getPort(), address);
        }
    }
}
