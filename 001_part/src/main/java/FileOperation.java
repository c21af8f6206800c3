/*
 * Base for an applet file operation that talks to a server through serialized request tables.
 * start asks for file access and rejects a local file above the upload limit. It then creates a
 * SessionHandler and either shows a FolderDialog or finishes the session at once.
 * buildRequestParams fills the shared request fields from the user info of a local or remote
 * context. fileExists and createFolder add a func entry, send it with ServerRequest and scan the
 * reply lines for ERROR: prefixes and answers. Subclasses supply the user info, applet parameters,
 * target path, folder-creation rule and the action itself.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import com.sun.portal.netmail.security.SecurityCall;

abstract class FileOperation implements FileContext {
    /**
     * Bounds for computeBufferSize: 8192 and 131072 bytes.
     */
    private static int minBlockSize=8192; // 8k
    private static int maxBlockSize=128*1024; // 128k

    protected char newline = '\n';
    protected String basePath = "";
    private SessionHandler session;
    DialogOwner owner;
    String targetDir;

    /**
     * The context must be a LocalFileContext or a RemoteFileContext; for any other type f stays
     * null. A local context uses basePath as the path. A remote one uses its own path, plus the
     * user info and credentials of its local context.
     */
    Hashtable buildRequestParams(FileContext context) {
        String path = basePath;
        LocalFileContext f = null;
        if (context instanceof LocalFileContext) {
            f = (LocalFileContext)context;
        } else if (context instanceof RemoteFileContext) {
            RemoteFileContext r = (RemoteFileContext)context;
            path = r.getPath();
            f = r.getLocalContext();
        }
        UserInfo userInfo = f.getUserInfo();
        userInfo.refresh();

        Hashtable hRequest = new Hashtable();

        hRequest.put ("domain", userInfo.getDomain ());
        hRequest.put ("machine", userInfo.getMachine());
        hRequest.put ("type", userInfo.getType());
        hRequest.put ("username", userInfo.getUsername ());

        // prepare requests parameters
        hRequest.put ("dir", 
                     userInfo.getBaseDir() + path);
        hRequest.put ("VMS", f.getVms());
        hRequest.put ("pass", f.getPassword());
        hRequest.put ("tmpdir", Config.tmpDir); 
        hRequest.put ("locale", Config.locale);
        hRequest.put ("machine_encoding", 
                      userInfo.getMachineEncoding());
           return hRequest;
    }

    /*
     * Picks a power-of-two block size between the minimum and the maximum
     */
    final int computeBufferSize (long size) {
        // Works on one eighth of the size. Between the bounds, the loop doubles result once per
        // halving of localSize until it reaches 1, giving the largest power of two not above
        // size/8. For size 200000 this gives 25000, fourteen halvings, so 16384. Sizes up to 65536
        // give 8192, and sizes from 1048576 give 131072.
        long localSize = size>>3;
        // easy case
        if (localSize >= maxBlockSize)
           return maxBlockSize;

        if (localSize <= minBlockSize)
           return minBlockSize;

        int result=1;
        do
        { result = result <<1; } while ((localSize >>=1) !=1);

        return result;
    }



    /**
     * Must run before finishSession or forwardMessage, which use the session created here. The
     * file check comes first, so no session is created for a file over the limit or when file
     * permission is refused.
     */
    public void start(DialogOwner owner, String localPath, String remoteDir,
                        FileContext context) {
        try {
            this.owner = owner;
            targetDir = remoteDir;

            checkFileSize (localPath);

            session = new SessionHandler(this, owner, localPath, remoteDir, context);
            if (session.isFolderSelectionRequired()) {
                FolderDialog fd = new FolderDialog(this, this);
                fd.setVisible(true);
            } else {
                finishSession();
            }
        } catch (OperationException e) {
            owner.showError(e.getMessage());
        } catch (java.io.IOException i) {
            // ServerRequest.send marks a corrupted response stream with an ERROR: prefix; that
            // case gets the session-communication message, and any other I/O failure gets the
            // general one.
            if (i instanceof java.io.IOException) {
                if (i.getMessage() != null && i.getMessage().startsWith("ERROR:")) {
                    owner.showError((String)Config.messages.get("error_session_communication"));
                } else {
                    owner.showError((String)Config.messages.get("error_in_communication_to_server"));
                }
            } 
        } catch (Throwable e) { 
            // Anything else, such as the SecurityException from checkFileSize, is shown with its
            // own message.
            owner.showError(e.getMessage()); 
            e.printStackTrace(); 
        }
    }

    private void checkFileSize(String localPath) throws Exception {
        // Vendor OTHER means no permission call is needed. Otherwise the returned static method is
        // invoked with its arguments, and a refused request becomes a SecurityException.
        SecurityCall call = AppletSecurityCalls.askPermission (AppletSecurityCalls.FILE);

        if (AppletSecurityCalls.OTHER!=call.getVendor ()) { // we do request permission
            try {
                call.getMethod ().invoke (null, call.getArgs ());
            } catch (Exception e) {
                if (AppletSecurityCalls.isForbiddenTargetException(e)) {
                    throw new SecurityException(e.toString());
                } else throw e;
            }
        }
        // File.length returns 0 for a missing file, so only an existing file above
        // Config.getUploadLimit is rejected.
        File f = new File (localPath);
        if (f.length () > Config.getUploadLimit())
            throw new OperationException(localPath, (String)Config.messages.get("upload_limit_exceeded"));
    }

    /**
     * Sets func on the given table, so the caller's table is changed. Returns true on the first
     * reply line equal to YES and false when the reply ends without one; the reader is closed in
     * every case.
     */
    public boolean fileExists(DialogOwner dialog,  
                              Hashtable requestParams) 
    throws OperationException, Exception {
        // check the existence of a file
        BufferedReader server_response=null;
        try {
           requestParams.put("func", "check_for_existance_of_file");
           AppletParams p= dialog.getAppletParams();

           server_response = new ServerRequest(p, requestParams, 
                                               Config.serverUrl).send();
           String output = basePath;
           while((output=server_response.readLine()) != null) {
              //check whether we have an error from the cgi
              output = output.trim ();
              // The session check must come before the general ERROR: test, which would also match
              // it.
              if (output.startsWith("ERROR: Session")) {
                 throw new OperationException(basePath,
                            (String)Config.messages.get("applet_warning52") +
                            (String)Config.messages.get("applet_warning53"));
              } else if (output.startsWith("ERROR:")) {
                 // Other errors carry the server text that follows the prefix.
                 throw new Exception(output.substring("ERROR:".length(), output.length()));
              }
              if (output.equals("YES")) return true;
            }
        } finally {
          if (server_response !=null) server_response.close();
          server_response=null;
        }
        return false;
    }

    abstract UserInfo getUserInfo();
    abstract AppletParams getContext();
    abstract String getTargetPath();

    // sends the request for the concrete operation to the server
    public abstract void doAction(DialogOwner dlg, String localPath, String remotePath, 
                                  String destDirPath, boolean overwrite)
    throws OperationException;

    /*
     * Check if the dir target must be created first 
     * (in other words if the dir must be validated)
     */
    public abstract boolean isCreateFolderRequired();

    /*
     * Create the directory on the remote system, or display a dialog to
     * prompt for the path; return true if the directory was created
     */
    public boolean createFolder(DialogOwner owner, String directory, 
                                FileContext context)
    throws OperationException {
        // With basePath at its initial empty value, this skips the server only when
        // Config.serverUrl is empty.
        if (Config.serverUrl.equals(basePath)) return true;

        String title  = (String)Config.messages.get ("folderTitle");
        String legend = (String)Config.messages.get ("prompt2");
        String button = (String)Config.messages.get ("prompt3");
        String initialDir = getTargetPath();
        boolean showPath = false;
        boolean changeOnly = false;
        String pass = (String)Config.messages.get("prompt5");
        boolean needsOk=true;

        // When the folder must be validated first, only the prompt is shown and false is returned;
        // errors from the prompt are ignored.
        if (isCreateFolderRequired()) {
           try {
               owner.showFolderPrompt(title,legend,button,initialDir,
                          showPath, changeOnly, pass, needsOk, this, null,
                          (String)Config.messages.get ("createdirfunc"));
           } catch (Exception e) {
           }
           return false;
        }
        try {
            // prepare request
            UserInfo userInfo = getUserInfo ();
            // Fails with already_exists before any createDir request if the server reports the
            // name as present.
            Hashtable requestParams = buildRequestParams(context);
            // check for overwriting
            requestParams.put("func", "check_for_existance_of_file");
            requestParams.put ("filename", directory);

            if (fileExists(owner, requestParams))
                throw new OperationException(directory, (String)Config.messages.get ("already_exists"));

            // send create_dir request to the server
            requestParams.remove("func");
            requestParams.put("func", "createDir");
            requestParams.put("newdir", directory);

            BufferedReader server_response =
                new ServerRequest(getContext(), requestParams, 
                                  Config.serverUrl).send();
            String output = basePath;
            String http_result = basePath;
            while((output=server_response.readLine()) != null)  {
               //check whether we have an error from the cgi
               output = output.trim ();
               // The reader is closed before either error is thrown; other lines are collected
               // into http_result.
               if (output.startsWith("ERROR:")) server_response.close();
               if (output.startsWith("ERROR: Session"))
                  throw new OperationException(initialDir,
                             (String)Config.messages.get("applet_warning52") +
                             (String)Config.messages.get("applet_warning53"));
               if (output.startsWith("ERROR:")) throw new OperationException(initialDir, output);
               http_result+=output+newline;
            }
            server_response.close();

            // Success is reported through showInfo only after the whole reply has been read
            // without an ERROR: line.
            getContext().showInfo(owner, (String)Config.messages.get ("info3"));
            return true;
        } catch (OperationException e) {
           // Rethrown as is, so the catch below does not replace its message with the general
           // communication error.
           throw e;
        } catch (Exception e) {
              // An IOException with an ERROR: prefix comes from ServerRequest.send and maps to the
              // session-communication message; other failures map to the general one.
              if (e instanceof IOException) {
                if (e.getMessage() != null && e.getMessage().startsWith("ERROR:")) {
                   throw new OperationException(basePath, (String)Config.messages.get("error_session_communication"));
                }
              } 
  	      e.printStackTrace();
              throw new OperationException(basePath, (String)Config.messages.get ("error_in_communication_to_server"));
        }
    }

    /**
     * Requires start to have created the session; before that, session is null.
     */
    public void finishSession() {
        session.finish();
    }

    /**
     * Hands a message to the session created by start.
     */
    public void forwardMessage(String msg) {
        session.handleMessage(msg);
    }
}
