/*
 * Stores a user's mail settings: server and account names, reply and signature options, view and
 * window layout, colors, charset and locale. Transient directory lookup and folder fields are left
 * out of default serialization. isDisabled checks one ID against the comma- or space-separated
 * noPrefsList, and clone gives the copy its own favoriteFolders array.
 */
package com.sun.portal.netmail.protocol;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Locale;
import java.util.StringTokenizer;

public class Preferences implements Cloneable, Serializable {
  public String IMAPUserName = "";
  public String IMAPPassword = "";
  public String IMAPServerName = "";
  public String SMTPServerName = "";
  public String rootFolder = "";
  public String sentMessagesFolder = "";

  // Preference properties
  public boolean logMessages = false;
  public boolean replyWithAuthor = false;
  public boolean replyWithDate = false;
  public boolean replyWithBody = true;
  public String replyToAddress = "";
  public String fromAddress = "";
  public String indentPrefix = ">";
  public boolean addSignature = false;
  public String signature = "";
  // view prefs
  public int initialHeaders = 10;
  public int inactivityInterval = 5;
  public int maxAttachLen = 0;
  public int autoload = 0;
  public boolean autosave = true;
  public boolean autopurge = false;
  public boolean autoFolderLoad = false;
  public String defaultDomain = "";
  // window properties
  
  public boolean multipleReadWindows = false;
  public int sortKey = 0;
  public int viewKey = 0;
  public String noPrefsList = "";
  public Rectangle readWinBounds = new Rectangle();
  public Rectangle composeWinBounds = new Rectangle();
  public Rectangle folderWinBounds = new Rectangle();
  public int gridHeight = 0;
  public String gridColWidths = "";
  /**
   * Colors are kept as the decimal string of getRGB(), which includes the alpha byte, so black is
   * "-16777216" and white is "-1".
   */
  public String textColor = "" + Color.black.getRGB();
  public String backgroundColor = "" + Color.white.getRGB();
  public int textSize = 0;
  public int textStyle = 0;
  public String charset = "";
  public Locale locale = new Locale("en", "US");

  /**
   * Deserialization runs none of these initializers, so a restored object has this flag false, the
   * arrays null and headersPerPage 0.
   */
  public transient boolean areTransientsSet = true;

  public transient String[] LDAPServerNames = new String[0];
  public transient String[] LDAPDirectoryNames = null;
  public transient String[] LDAPSearchBases = null;

  public transient String[] LDAPSearchAttributes = null;
  public transient String[] LDAPResultAttributes = null;
  public transient String[] LDAPExtraSearchFilters = null;
  public transient String[] LDAPReferrals = null;

  public transient String[] favoriteFolders = new String[0];

  public transient int headersPerPage = 10;
  public transient boolean newestFirst = true;
  

  /**
   * For a noPrefsList of "sig, autosave" the tokens are "sig" and "autosave", so
   * isDisabled("autosave") is true. Matching is exact and case-sensitive, and a null list disables
   * nothing.
   */
  public boolean isDisabled(String noPrefID) {
    if (noPrefsList == null)
      return false;
    StringTokenizer str = new StringTokenizer(noPrefsList, ", ");
    while (str.hasMoreTokens()) {
      if (noPrefID.equals(str.nextToken()))
	return true;
    }
    return false;
  }

  public Object clone() throws CloneNotSupportedException {
    Preferences prefs = (Preferences)super.clone();
    // super.clone shares arrays and objects, so only favoriteFolders is copied; the LDAP arrays
    // and the Rectangle bounds stay shared with the original.
    prefs.favoriteFolders = new String[favoriteFolders.length];
    for (int i = 0; i < favoriteFolders.length; i++) {
      prefs.favoriteFolders[i] = new String(favoriteFolders[i]);
    }
    return prefs;
  }

}
