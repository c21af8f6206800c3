package com.sun.portal.netmail.protocol;

import java.util.Vector;

/**
 * The addresses of one header field (to, cc, bcc, reply-to), one String each.
 */
public class AddressList extends Vector {

  public AddressList() {
  }

  public AddressList(int size) {
    super(size);
  }
}
