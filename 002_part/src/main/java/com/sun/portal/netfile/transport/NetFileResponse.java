package com.sun.portal.netfile.transport;

import java.io.Serializable;
import java.util.Vector;

/**
 * The server's answer to a NetFileRequest: 2001 success with the results in the list, 2100 an
 * error with its text at index 0, 952 the request was rejected. Read back serialized.
 */
public class NetFileResponse implements Serializable {
    private int responseType;
    private Vector responseObject;

    public NetFileResponse(int responseType, Vector responseObject) {
        this.responseType = responseType;
        this.responseObject = responseObject;
    }

    public int getNetFileResponseType() {
        return responseType;
    }

    public Vector getNetFileResponseObject() {
        return responseObject;
    }
}
