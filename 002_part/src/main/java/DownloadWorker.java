/*
 * Uploads one local file on its own thread. The request's parameters are a copy of the dialog's
 * settings plus the file name, and they are written as a serialized Hashtable followed by the
 * file's raw bytes. These go to serverUrl with Function=uploadFile, resolved against the applet's
 * document base, with the session id in the nfid header. The progress bar advances with each
 * chunk, and the dialog's cancelled flag stops the copy. On success the server's one-line reply is
 * logged, the dialog is finished and the view is refreshed; any exception is logged instead.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * Uploads the dialog's local file into the selected folder: the request parameters, then the
 * file's bytes, posted to the server's upload function. The dialog's cancel stops it.
 */
class DownloadWorker extends Thread {
    private final DownloadDialog2 dialog;

    DownloadWorker(DownloadDialog2 dialog) {
        this.dialog = dialog;
    }

    public void run() {
        File file = new File((String) dialog.settings.get("LocalFileNamePath"));
        try {
            NetFileApplet applet = dialog.owner.getApplet();
            // A copy, so that adding FileName leaves the dialog's own settings unchanged.
            Hashtable params = (Hashtable) dialog.settings.clone();
            params.put("FileName", file.getName());
            dialog.logArea.append(file.getName() + "\n");
            URLConnection connection = new URL(applet.getDocumentBase(), applet.serverUrl + "?Function=uploadFile").openConnection();
            // The nfid header carries the session id.
            connection.setRequestProperty("nfid", applet.sessionId);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
            out.writeObject(params);
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[dialog.computeBufferSize(file.length())];
            // The maximum is the file length cast to int; a 5000-byte file sets it to 5000.
            dialog.progressBar.setMaximum((int) file.length());
            int sent = 0;
            // Cancellation is checked before each read, so a stop takes effect between chunks.
            for (int n; !dialog.cancelled && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sent += n;
                dialog.progressBar.setValue(sent);
            }
            in.close();
            // Nothing goes to the server before the reply is asked for.
            if (dialog.cancelled) {
                return;
            }
            out.close();
            // Asking for the input stream sends the request and waits for the reply, which is read
            // as UTF-8; only its first line is logged.
            BufferedReader reply = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));
            dialog.logArea.append(reply.readLine() + "\n");
            reply.close();
            dialog.FileName = file.getName();
            dialog.finish();
            ActionUtil.refreshView(dialog.owner);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.logArea.append(e.toString() + "\n");
        }
    }
}
