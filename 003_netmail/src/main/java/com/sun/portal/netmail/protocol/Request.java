package com.sun.portal.netmail.protocol;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

import com.sun.portal.netmail.security.AppletSecurityCalls;
import com.sun.portal.netmail.security.SecurityCall;

/**
 * Runs one op on the mail server: the op code and its inputs are posted serialized, the server
 * answers with the outputs, and the requestor is told through opCompleted.
 */
public class Request {
  private Controller controller;
  private URL serverUrl;

  Request(Controller controller, URL serverUrl) {
    this.controller = controller;
    this.serverUrl = serverUrl;
  }

  public void startOp(Requestor requestor, int opCode, Serializable input) {
    Serializable[] inputs = new Serializable[] { input };
    try {
      SecurityCall call = AppletSecurityCalls.askPermission(AppletSecurityCalls.CONNECT);
      if (call.getVendor() != AppletSecurityCalls.OTHER)
	call.getMethod().invoke(null, call.getArgs());

      URLConnection conn = serverUrl.openConnection();
      conn.setUseCaches(false);
      conn.setDoOutput(true);
      ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
      out.writeInt(opCode);
      out.writeObject(inputs);
      out.close();

      ObjectInputStream in = new ObjectInputStream(conn.getInputStream());
      Serializable[] outputs = (Serializable[])in.readObject();
      in.close();
      requestor.opCompleted(controller, opCode, inputs, outputs);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
