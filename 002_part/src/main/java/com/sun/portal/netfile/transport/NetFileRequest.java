package com.sun.portal.netfile.transport;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One request to the NetFile server: its id, the session it belongs to, its type (601 list a
 * folder, 655 save the session, ...) and its parameters. Sent serialized in the POST body.
 */
public class NetFileRequest implements Serializable {
    private String requestId;
    private String sessionId;
    private String info;
    private int requestType;
    private Hashtable requestObject;

    public NetFileRequest(String requestId, String sessionId, String info, int requestType) {
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.info = info;
        this.requestType = requestType;
    }

    public void setRequestObject(Hashtable requestObject) {
        this.requestObject = requestObject;
    }

    public Hashtable getRequestObject() {
        return requestObject;
    }

    public int getRequestType() {
        return requestType;
    }
}
