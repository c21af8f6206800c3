package com.sun.portal.netfile.transport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * The user's session as the server hands it out at the applet's start: the settings by name and
 * the encodings a system may use (charset name to the name shown to the user).
 */
public class NetFileSession implements Serializable {
    private Hashtable params;
    private HashMap encodingList;

    public NetFileSession(Hashtable params, HashMap encodingList) {
        this.params = params;
        this.encodingList = encodingList;
    }

    public Object getSessionParam(String name) {
        return params.get(name);
    }

    public HashMap getEncodingList() {
        return encodingList;
    }
}
