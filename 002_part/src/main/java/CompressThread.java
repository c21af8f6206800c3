/*
 * Background thread that compresses each selected file on its own in the format chosen in the
 * owning CompressDialog. One shared parameter table gets the method and the defaults once. For
 * each file it then gets a one-item FileNames list and the target name, and a status check decides
 * whether compressFiles runs.
 */
import java.util.AbstractList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

class CompressThread extends Thread {
    private final CompressDialog owner;

    CompressThread(CompressDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        Hashtable params = ActionUtil.newParams(owner.getContext());
        AbstractList selectedFiles = ActionUtil.selectedNames(owner.getContext());
        String compressFormat = owner.getSelectedFormat();
        params.put("CompressMethod", compressFormat);
        ActionUtil.addDefaults(owner.context, params);
        Iterator iterator = selectedFiles.iterator();
        NetFileOperations operations = new NetFileOperations();
        while (iterator.hasNext()) {
            // Both keys are removed before they are set again, so no value from the previous file
            // carries over into this one.
            params.remove("FileNames");
            params.remove("FileName");
            String currentFile = (String) iterator.next();
            Vector files = new Vector();
            files.add(currentFile);
            params.put("FileNames", files);
            // The match ignores case, so "ZIP" and "zip" both add .zip: report.txt becomes
            // report.txt.zip, or report.txt.gz for gzip, and any other format keeps the plain
            // name.
            if (compressFormat.equalsIgnoreCase("zip")) {
                currentFile = currentFile + ".zip";
            } else if (compressFormat.equalsIgnoreCase("gzip")) {
                currentFile = currentFile + ".gz";
            }
            params.put("FileName", currentFile);
            Integer status = operations.getFileStatus(owner.getContext(), params);
            // A null status ends the whole loop, so no file after this one is processed.
            if (status == null) {
                return;
            }
            // Status 2002 compresses only after the user answers yes. Status
            // 2003 compresses at once, 2004 shows an error, and any other status skips the file.
            if (status.intValue() == 2002) {
                if (JOptionPane.showConfirmDialog(owner.getContext(), owner.getContext().formatMessage("nfcd.5", currentFile), owner.getContext().getString("nfcd.6"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    operations.compressFiles(owner.getContext(), params);
                }
            } else if (status.intValue() == 2004) {
                DialogUtils.showError(owner.getContext(), owner.getContext().formatMessage("nfcd.7", currentFile));
            } else if (status.intValue() == 2003) {
                operations.compressFiles(owner.getContext(), params);
            }
        }
    }

}
