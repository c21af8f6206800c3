import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import com.sun.portal.netfile.shared.NetFileException;
import com.sun.portal.netfile.transport.NetFileHTTPTransport;
import com.sun.portal.netfile.transport.NetFileRequest;
import com.sun.portal.netfile.transport.NetFileResponse;

/**
 * The program's NetFileApi: sends requests to the server over HTTP and finds the images that ship
 * with the program.
 */
public class NetFileService implements NetFileApi {
    private NetFileApplet applet;
    private NetFileHTTPTransport transport;

    public NetFileService(NetFileApplet applet) {
        this.applet = applet;
    }

    /**
     * host is a URL, or a path on the document base's server. A server that cannot be reached
     * fails with code 15, a reply that is no response with code 952.
     */
    public synchronized NetFileResponse send(NetFileRequest request, String host) throws NetFileException {
        try {
            URL url;
            try {
                url = new URL(host);
            } catch (MalformedURLException e) {
                url = new URL(applet.getDocumentBase().getProtocol(), applet.getDocumentBase().getHost(),
                        applet.getDocumentBase().getPort(), host);
            }
            transport = new NetFileHTTPTransport();
            transport.connectToServer(transport.createConnection(url));
            transport.createOutputStream();
            transport.sendRequest(request);
            transport.createInputStream();
            NetFileResponse response = transport.receiveResponse();
            shutdown();
            return response;
        } catch (ConnectException e) {
            throw new NetFileException(15, e.toString());
        } catch (StreamCorruptedException e) {
            throw new NetFileException(952, e.toString());
        } catch (Exception e) {
            throw new NetFileException(e.toString());
        }
    }

    /**
     * Closes the connection of the request in progress, if any.
     */
    public synchronized void shutdown() {
        if (transport != null) {
            transport.closeConnection();
            transport = null;
        }
    }

    public void initialize() {
        shutdown();
    }

    public URL resourceUrl(String resourcePath) throws MalformedURLException {
        return getClass().getResource("/images/" + resourcePath);
    }

    public ImageIcon loadIcon(String resourcePath) {
        try {
            return new ImageIcon(resourceUrl(resourcePath));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
