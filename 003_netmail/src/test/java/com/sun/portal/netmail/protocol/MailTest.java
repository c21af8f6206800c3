/*
 * Tests a message send end to end against a local HTTP server, then two Preferences behaviours.
 * The first test starts a Server on a temporary data folder, captures the server's answer by
 * overriding newMessageSent, sends a message with a file part and a message-part reference, and
 * reads the mbox file the server wrote under that folder. The other tests check how isDisabled
 * matches entries of noPrefsList and what clone copies.
 */
package com.sun.portal.netmail.protocol;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.Server;

public class MailTest {

  @Test
  public void sendReachesTheServerAndReportsItsAnswer() throws Exception {
    File data = Files.createTempDirectory("data").toFile();
    HttpServer http = new Server(data).start(0);
    // A one-element array lets the anonymous Controller store the answer, because a local captured
    // by an inner class must be effectively final.
    final String[] answer = new String[1];
    Controller c = new Controller(new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/mail")) {
      public void newMessageSent(NewMessage msg, String a) { answer[0] = a; }
    };
    NewMessage msg = new NewMessage();
    msg.to.addElement("a@example.com");
    msg.to.addElement("b@example.com");
    msg.subj = "Report";
    msg.body = "see attached";
    msg.attachments.addElement(new FileMessagePart("r.txt", "hello".getBytes()));
    msg.attachments.addElement(new MessagePart("part-7"));
    msg.send(c);
    // The assertions below assume send has finished its round trip before returning.
    http.stop(0);

    assertEquals("sent to a@example.com, b@example.com", answer[0]);
    String mbox = new String(Files.readAllBytes(new File(data, "mbox").toPath()));
    assertTrue(mbox.contains("To: a@example.com, b@example.com\n"));
    assertTrue(mbox.contains("filename=\"r.txt\""));
    assertTrue(mbox.contains("aGVsbG8=")); // hello
    // the message's own list is left as it was
    assertEquals(2, msg.attachments.size());
    assertTrue(msg.attachments.elementAt(1) instanceof MessagePart);
  }

  @Test
  public void isDisabledMatchesWholeEntries() {
    Preferences p = new Preferences();
    assertFalse(p.isDisabled("a"));
    p.noPrefsList = "a, b";
    assertTrue(p.isDisabled("a"));
    assertTrue(p.isDisabled("b"));
    // The whole list text is not itself an entry, so matching is per entry and not by substring.
    assertFalse(p.isDisabled("a, b"));
    p.noPrefsList = null;
    // A null noPrefsList disables nothing.
    assertFalse(p.isDisabled("a"));
  }

  @Test
  public void cloneCopiesOnlyTheFavoriteFolders() throws Exception {
    Preferences p = new Preferences();
    p.favoriteFolders = new String[] { "Inbox" };
    p.readWinBounds = new Rectangle(1, 2, 3, 4);
    Preferences copy = (Preferences)p.clone();
    assertNotSame(p.favoriteFolders, copy.favoriteFolders);
    assertEquals("Inbox", copy.favoriteFolders[0]);
    // The array is copied, but the Rectangle is the same object in both.
    assertSame(p.readWinBounds, copy.readWinBounds);
  }
}
