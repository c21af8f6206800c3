package com.sun.portal.netmail.protocol;

import java.io.Serializable;

/**
 * Whoever starts an op on the Controller's request; it is told the outputs when the op is done.
 */
public interface Requestor {

  public void opCompleted(Controller c,
			  int opCode,
			  Serializable[] inputs,
			  Serializable[] outputs);
}
