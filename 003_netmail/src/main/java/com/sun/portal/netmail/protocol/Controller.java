package com.sun.portal.netmail.protocol;

import java.net.URL;

/**
 * Holds the connection to the mail server and hears the results of the ops started on it.
 */
public class Controller {
  private Request request;

  public Controller(URL serverUrl) {
    request = new Request(this, serverUrl);
  }

  public Request getRequest() {
    return request;
  }

  public void newMessageSent(NewMessage msg, String answer) {
    System.out.println("Message \"" + msg.subj + "\" sent: " + answer);
  }
}
