package com.sun.portal.netfile.transport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Carries one NetFileRequest over one URLConnection: the request is written serialized as the
 * POST body and the NetFileResponse read back serialized. The calls go in this order:
 * createConnection, (request properties,) connectToServer, createOutputStream, sendRequest,
 * createInputStream, receiveResponse, closeConnection.
 */
public class NetFileHTTPTransport {
    private URLConnection connection;
    private ObjectOutputStream out;
    private ObjectInputStream in;

    public NetFileHTTPTransport() {
    }

    public URLConnection createConnection(URL url) throws IOException {
        connection = url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(false);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        return connection;
    }

    public void connectToServer(URLConnection connection) throws IOException {
        this.connection = connection;
        connection.connect();
    }

    public void createOutputStream() throws IOException {
        out = new ObjectOutputStream(connection.getOutputStream());
    }

    public void sendRequest(NetFileRequest request) throws IOException {
        out.writeObject(request);
        out.flush();
        out.close();
    }

    public void createInputStream() throws IOException {
        in = new ObjectInputStream(connection.getInputStream());
    }

    public NetFileResponse receiveResponse() throws IOException, ClassNotFoundException {
        return (NetFileResponse)in.readObject();
    }

    /**
     * Closes the streams that are open; a connection that failed half way can be closed too.
     */
    public void closeConnection() {
        try {
            if (in != null) {
                in.close();
            } else if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
        in = null;
        out = null;
    }
}
