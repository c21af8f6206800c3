/*
 * Sends one serialized Hashtable of request parameters to a server URL and returns the reply as
 * UTF-8 text. send first asks for network permission, then opens the connection with an nfid
 * header and, on Apple VMs, a session cookie. It then writes the table with Java serialization.
 * Unless the reply is application/octet-stream, its serialization stream header is read and
 * dropped before the text is returned. Failures inside the try become an IOException with a
 * localized message, with an ERROR: prefix for a corrupted stream, which FileOperation relies on.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import com.sun.portal.netmail.security.SecurityCall;

public class ServerRequest {

  /*
   * Construct a server request which can be directed to a particular server URL
   * given all of the parameters
   */

  ServerRequest(AppletParams paramsSrc, Hashtable requestParams, String urlServer) {
    contentType = lastContentType;
    paramSource = paramsSrc;
    this.requestTable = requestParams;
    serverUrl = urlServer;
  }

  /*
   * Send the request, then return the response from the server
   * as a BufferedReader
   */
  public BufferedReader send() throws IOException {
     // The table is cleared after it is written, so a second send on the same object ends here.
     // This check is outside the try, so its message is not replaced.
     if (requestTable == null) throw new IOException ("null request hashtable");
     try {
        // check for access rights
        SecurityCall call = AppletSecurityCalls.askPermission (AppletSecurityCalls.CONNECT);
        // we do request permission
        if (AppletSecurityCalls.OTHER!=call.getVendor ()) {
           try {
              // A refused permission becomes a SecurityException, which the outer catch turns into
              // the general communication error.
              call.getMethod ().invoke (null, call.getArgs ());
           } catch (Exception e) {
	      if (AppletSecurityCalls.isForbiddenTargetException(e)) {
 		throw new SecurityException(e.toString());
	      } else throw e;
	   }
        }
        String mypath = serverUrl;

	int index;
	if (!contentType.equals(lastContentType)
  	    && ((index = contentType.indexOf("boundary=")) != -1)
  	    && System.getProperty ("java.vendor").toUpperCase().startsWith ("APPLE")) {
	  String boundary = contentType.substring(index + 9);
	  mypath += "?" + boundary;
	}

        URL wsURL = new URL(mypath);
        URLConnection urlConnection = wsURL.openConnection();

        // pass the session cookie explicitly on Apple VMs
        if (System.getProperty ("java.vendor").toUpperCase().startsWith ("APPLE")) {
            // The cookie value comes from the iPSsessionID applet parameter.
            StringBuffer ssoSb = new StringBuffer();
            ssoSb.append("iPlanetDirectoryPro=");
            ssoSb.append(paramSource.getParameter("iPSsessionID"));
            urlConnection.setRequestProperty(
               "Cookie",ssoSb.toString());
        }

        urlConnection.setRequestProperty("nfid", paramSource.getParameter("nfid"));

          // do not use cached responses
          urlConnection.setUseCaches(false);
          // Send request
          urlConnection.setDoOutput(true);
          urlConnection.setDoInput(true);
          urlConnection.setAllowUserInteraction (false);
          OutputStream outputStream  = urlConnection.getOutputStream();

          ObjectOutputStream objectOutStream = new ObjectOutputStream(outputStream);
	  objectOutStream.writeObject(requestTable);

	  objectOutStream.close();
	  this.requestTable = null;

          // Get the response
          InputStream inStream;
          inStream = urlConnection.getInputStream();

          // other content types start with a serialization stream header
          if (!urlConnection.getContentType().trim().equalsIgnoreCase("application/octet-stream")) {
        	  try {
        	      // Constructing an ObjectInputStream reads and checks the serialization header,
        	      // consuming those bytes so the reader starts at the text. A bad header closes
        	      // the stream and ends as the ERROR: message below.
        	      new ObjectInputStream(inStream);
        	  } catch (java.io.IOException header) {
        	      inStream.close();
        	      throw header;
        	  }
          }
          this.responseStream = inStream;
          InputStream appropriateStream = inStream;
          // For the ja_JA locale, the stream is wrapped in LocaleInputStream before UTF-8
          // decoding.
          if (Config.locale.equalsIgnoreCase("ja_JA")) {
              appropriateStream = new LocaleInputStream(inStream);
          }
          return new BufferedReader(new InputStreamReader(appropriateStream, "UTF8"));
    } catch (Exception e) {
         e.printStackTrace();
         // A StreamCorruptedException, such as one from a bad header, gets the ERROR: prefix that
         // FileOperation maps to the session-communication message.
         if (e instanceof java.io.StreamCorruptedException) {
            throw new java.io.IOException("ERROR:"+(String)Config.messages.get("error_session_communication"));
         } else {
            throw  new java.io.IOException((String)Config.messages.get ("error_in_communication_to_server"));
         }
      }
   }

   /**
    * Supplies the iPSsessionID and nfid parameters.
    */
   private AppletParams paramSource=null;
   private InputStream responseStream;
   private String serverUrl;
   private String contentType;
   private Hashtable requestTable;
   private String lastContentType = "";
}
