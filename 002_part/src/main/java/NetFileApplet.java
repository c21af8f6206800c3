import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JApplet;

import com.sun.portal.netfile.transport.NetFileRequest;
import com.sun.portal.netfile.transport.NetFileResponse;
import com.sun.portal.netfile.transport.NetFileSession;

/**
 * The applet the browser loads. Its parameters name the session (nfid) and the server's URLs
 * (requestUrl, processorUrl, serverUrl). At its start it fetches the session from the server and
 * opens the main window; when the session cannot be had it says so in an ErrorDialog.
 */
public class NetFileApplet extends JApplet {
    String sessionId;
    String requestUrl;
    String processorUrl;
    String serverUrl;
    String javaVersion = System.getProperty("java.version");

    public void init() {
        sessionId = getParameter("nfid");
        requestUrl = getParameter("requestUrl");
        processorUrl = getParameter("processorUrl");
        serverUrl = getParameter("serverUrl");
    }

    public void start() {
        NetFileApi api = new NetFileService(this);
        try {
            NetFileRequest request = new NetFileRequest(DialogUtils.timestamp(), sessionId, "", 650);
            request.setRequestObject(new Hashtable());
            NetFileResponse response = api.send(request, requestUrl);
            if (response.getNetFileResponseType() != 2001) {
                throw new Exception(String.valueOf(response.getNetFileResponseObject().get(0)));
            }
            NetFileSession session = (NetFileSession) response.getNetFileResponseObject().get(0);
            Hashtable saved = (Hashtable) session.getSessionParam("userSession");
            if (saved != null) {
                ActionUtil.loadHosts(saved);
            }
            new AppContext(this, session, api).setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            String message = ResourceBundle.getBundle("messages").getString("nfa.7");
            new ErrorDialog(new Frame(), MessageFormat.format(message, new Object[] { e.getMessage() }), true).setVisible(true);
        }
    }
}
