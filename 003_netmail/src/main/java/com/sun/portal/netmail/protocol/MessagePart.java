package com.sun.portal.netmail.protocol;

import java.io.Serializable;

/**
 * A part of a message that the server already holds (of a message being forwarded, say); only its
 * reference travels with a new message.
 */
public class MessagePart {
  private String ref;

  public MessagePart(String ref) {
    this.ref = ref;
  }

  public Serializable getRef() {
    return ref;
  }
}
