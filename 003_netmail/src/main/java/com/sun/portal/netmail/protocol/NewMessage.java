/*
 * Holds an outgoing message and submits it through the controller's request as operation 15. It
 * acts as its own Requestor, so the completion comes back to opCompleted, which passes the first
 * output string to the controller.
 */
package com.sun.portal.netmail.protocol;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

public class NewMessage implements Serializable, Requestor, Cloneable {
  public AddressList to  = new AddressList();
  public AddressList cc  = new AddressList();
  public AddressList bcc;
  public AddressList replyto;
  public String subj;
  public String body;
  public Vector attachments;
  public Date sentat;
  public boolean log;
  public boolean returnReceipt;


   
  public NewMessage() {
    bcc = new AddressList();
    replyto = new AddressList(1);
    attachments = new Vector();
  }

  
  public void send(Controller c) {
    try {
      NewMessage msgToSend = (NewMessage)clone();
      // Object.clone is shallow, so without a fresh Vector the copy would share the original
      // attachment list and this loop would grow it.
      msgToSend.attachments = new Vector();
      for (int i = 0; i < attachments.size(); i++) {
	Object o = attachments.elementAt(i);
	if (o instanceof FileMessagePart) {
	  msgToSend.attachments.addElement(o);
	} else {
	  // Parts other than file parts are sent as their getRef() value rather than as the part
	  // itself.
	  msgToSend.attachments.addElement(((MessagePart)o).getRef());
	}
      }
      c.getRequest().startOp(this,
			     15,
			     msgToSend);
    } catch (CloneNotSupportedException e) { }
  }

  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }


  // Requestor implementation

  public void opCompleted(Controller c,
			  int opCode,
			  Serializable[] inputs,
			  Serializable[] outputs) {
    switch (opCode) {
      case 15:
	c.newMessageSent(this, (String)outputs[0]);
	break;
      default:
    }
  }

}
