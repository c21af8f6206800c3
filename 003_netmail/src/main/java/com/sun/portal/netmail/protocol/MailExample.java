package com.sun.portal.netmail.protocol;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/**
 * Example caller of the mail protocol: sends one message to two recipients with one file attached
 * through the server's mail path, and prints the server's answer.
 *
 * java ... com.sun.portal.netmail.protocol.MailExample http://127.0.0.1:8080/mail TO1 TO2 FILE
 */
public class MailExample {
  public static void main(String[] args) throws Exception {
    Controller c = new Controller(new URL(args[0]));
    NewMessage msg = new NewMessage();
    msg.to.addElement(args[1]);
    msg.to.addElement(args[2]);
    msg.subj = "Example message";
    msg.body = "The file " + new File(args[3]).getName() + " is attached.";
    msg.attachments.addElement(new FileMessagePart(new File(args[3]).getName(),
						   Files.readAllBytes(new File(args[3]).toPath())));
    msg.send(c);
  }
}
