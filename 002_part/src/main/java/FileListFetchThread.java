/*
 * Runs a file search request off the event thread and shows the result in the parent frame's file
 * list. The stop button is enabled while the request is pending. A response of type 2001 carries
 * an array of matching paths. A response of type 2100 carries an error message, which is shown in
 * a modal error dialog.
 */
import com.sun.portal.netfile.transport.NetFileResponse;

import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class FileListFetchThread extends Thread {
    private Hashtable params;

    private NetFileNode folder;

    private final FileSearchDialog dialog;

    public void run() {
        dialog.stopButton.setEnabled(true);
        NetFileResponse resp = new NetFileOperations().requestResponse(dialog.context,
                params);
        // If the search was stopped before the response arrives, this returns with the stop
        // button still enabled and shows nothing.
        if(dialog.stopped) {
            return;
        }
        dialog.stopButton.setEnabled(false);
        // Response types other than 2001 and 2100 produce no output.
        if (resp.getNetFileResponseType() == 2001) {
            String paths[] = (String[]) resp.getNetFileResponseObject()
                    .get(0);
            // A single blank path means nothing matched, so a localized message replaces the list
            // instead of showing one empty row.
            if (paths.length == 1 && paths[0].trim().equals("")) {
                dialog.parentFrame.fileListPanel.showMessage(dialog.context.getString("nslvi.9"));
            } else {
                dialog.parentFrame.fileListPanel.showFiles(paths, folder);
            }
        } else if (resp.getNetFileResponseType() == 2100) {
            String message = (String) resp.getNetFileResponseObject().get(0);
            JOptionPane pane = new JOptionPane(dialog.context.getFormattedString(
                    "nslvi.10", message), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            JDialog dlg = pane.createDialog(dialog.context, dialog.context.getString("nslvi.11"));
            dlg.show();
        }
    }

    FileListFetchThread(FileSearchDialog dialog, Hashtable params, NetFileNode folder) {
        this.dialog = dialog;
        this.params = params;
        this.folder = folder;
    }
}
