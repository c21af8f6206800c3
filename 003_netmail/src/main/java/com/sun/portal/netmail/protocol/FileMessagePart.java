package com.sun.portal.netmail.protocol;

import java.io.Serializable;

/**
 * A local file attached to a message: it travels whole, with its name.
 */
public class FileMessagePart implements Serializable {
  public String name;
  public byte[] contents;

  public FileMessagePart(String name, byte[] contents) {
    this.name = name;
    this.contents = contents;
  }
}
