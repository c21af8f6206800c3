/*
 * Service contract to send a request to a named host and receive its response, to initialize and
 * shut down, and to turn resource paths into URLs or icons.
 */
import com.sun.portal.netfile.shared.NetFileException;
import com.sun.portal.netfile.transport.NetFileRequest;
import com.sun.portal.netfile.transport.NetFileResponse;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public interface NetFileApi {
    NetFileResponse send(NetFileRequest request, String host) throws NetFileException;
    void shutdown();
    void initialize();
    URL resourceUrl(String resourcePath) throws MalformedURLException;
    ImageIcon loadIcon(String resourcePath);
}
