/*
 * Wraps each NetFile server operation in a NetFileRequest carrying a timestamp, the applet's
 * session ID and a numeric request type, and interprets the NetFileResponse that comes back.
 * Requests go either through the context's NetFileApi.send or through a fresh NetFileHTTPTransport
 * driven in one fixed sequence: create the connection, connect, open output, send, open input,
 * receive, close. Most methods then sort the response by type: 2001 carries the result, 2100 a
 * server message shown in a MessageBox, and 952 brings a generic error dialog. Exceptions are
 * printed and mapped to dialogs by showError. The class has no fields, so its synchronized methods
 * only serialize calls made on one instance.
 */
import com.sun.portal.netfile.shared.NetFileException;
import com.sun.portal.netfile.transport.NetFileHTTPTransport;
import com.sun.portal.netfile.transport.NetFileRequest;
import com.sun.portal.netfile.transport.NetFileResponse;

import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;

// this class performs all the operations of the NetFile web application

public class NetFileOperations {
	public NetFileOperations() {
	}
        //----------------------------------------------------------------------
	// Loads the files for the current open share
         public synchronized void loadEntries(AppContext context, ServerNode share) {
                // Each request method here calls shutdown on the context's NetFileApi before
                // building its request, even when, as here, that same object then sends it.
                context.getNetFile().shutdown();
		String message;
		NetFileApplet applet = context.getApplet();
		try {
			// The timestamp is the request's first constructor argument. sendFileRequest also
			// reuses it as the RequestID the download page is opened with.
			String timestamp = DialogUtils.timestamp();
                        NetFileRequest requestObj = new NetFileRequest(timestamp,
						  applet.sessionId,
						  "", 601);

                        // The share's own properties, plus whatever ActionUtil.addDefaults adds,
                        // form the body of request type 601.
                        Hashtable params = share.toProperties();
                        ActionUtil.addDefaults(context, params);
			requestObj.setRequestObject(params);
			// send takes the raw requestUrl string, whereas the transport-based methods resolve it
			// first through buildUrl.
			NetFileResponse responseObj = context.getNetFile().send(requestObj,applet.requestUrl);
			if (responseObj.getNetFileResponseType() == 2001) {

				// The object returned in the ResponseObject is a
				// String[] holding groups of four items. The first
				// item of each group is the type; "d" marks a
				// directory.
				String entries[] =(String[]) (responseObj.getNetFileResponseObject().get(0));

                                // The share's old children are cleared and disposed before the new
                                // list is added, and setLoaded(true) comes last. An exception from
                                // addEntries therefore leaves the share emptied and its loaded
                                // flag as it was, with the error routed to showError.
                                share.clearFiles();
				share.dispose();
                                addEntries(context, share, entries);
                                share.setLoaded(true);

			} else if (responseObj.getNetFileResponseType() == 2100) {
				// A 2100 response may carry no object. The localized nvm.1 text then stands in for
				// the server's message.
				if (responseObj.getNetFileResponseObject() == null) {
					message = context.getString("nvm.1");
				}
                                else {
                                    message = (String)responseObj.getNetFileResponseObject().get(0);
                                }
                                new MessageBox(this, message, 0, -1).showMessage(context,
                                context.getString("common.3"));
                                return;
                        } else if (!isResponseOk(responseObj)) {
                            DialogUtils.showError(context, context.getString("nvm.4"));
                            return;
                        }
		} catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
                }
	}
        //----------------------------------------------------------------------
        private boolean isResponseOk(NetFileResponse responseObj){
            // Returns false only for a non-null response of type 952. Null and every other type,
            // 2100 included, count as OK, which is why callers test 2001 and 2100 first.
            if (responseObj != null && responseObj.getNetFileResponseType() == 952){
                return false;
            }
            return true;
        }
        //----------------------------------------------------------------------
	// Mails the selected files
	public synchronized void mailFile(AppContext context, Hashtable ht) {
                context.getNetFile().shutdown();
		String message;

		try {
			NetFileApplet applet = context.getApplet();
			String timestamp = DialogUtils.timestamp();
			// Request type 501 carries the caller's table ht as its body.
			NetFileRequest requestObj = new NetFileRequest(timestamp,
								       applet.sessionId,
								       "", 501);

			URL url = buildUrl(applet, applet.requestUrl);

			NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
			URLConnection urlconnection = urlTP.createConnection(url);
			System.out.println("Mail File Request");

                        requestObj.setRequestObject(ht);

			// Each transport-based method drives the transport in this same order: it opens the
			// output stream before sendRequest, and opens the input stream after it, before
			// receiveResponse.
			urlTP.connectToServer(urlconnection);
			urlTP.createOutputStream();
			urlTP.sendRequest(requestObj);
			urlTP.createInputStream();
			NetFileResponse responseObj = urlTP.receiveResponse();
                        // Close the URLConnection
			urlTP.closeConnection();

			// On success the server's text is shown with 1 as the MessageBox's third argument and
			// nvm.3 as the title. The error boxes here pass 0 and common.3.
			if (responseObj.getNetFileResponseType() == 2001) {
				message =
				(String)(responseObj.getNetFileResponseObject().get(0));
                                new MessageBox(this, message, 1, -1).showMessage(context, context.getString("nvm.3"));
				return;
			} else if (responseObj.getNetFileResponseType() == 2100) {
				// Unlike loadEntries there is no null check here. A 2100 response without an
				// object throws NullPointerException, which showError has no case for, so only the
				// stack trace is printed.
				message = (String)(responseObj.getNetFileResponseObject().get(0));
                                new MessageBox(this, message, 0, -1).showMessage(context, context.getString("common.3"));
				return;
                        } else if (!isResponseOk(responseObj)) {
                            DialogUtils.showError(context, context.getString("nvm.4"));
                            return;
                        }
		} catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
                }
	}
        //----------------------------------------------------------------------
        private void showDownloadPage(AppContext context, Hashtable requestParams){
		// Opens the processor URL for a request in a new browser window. The query holds Function,
		// RequestID, Locale and Encoding (taken from CharSet), in that order. Only RequestID is
		// URL-encoded, and a missing value is appended by StringBuffer as the text null. For
		// example, Function viewFile and RequestID T give
		// "?Function=viewFile&RequestID=T&Locale=…&Encoding=…" after processorUrl. Failures are
		// only printed, with no dialog.
		URL url;
		try {
			NetFileApplet applet = context.getApplet();

			StringBuffer urlBuf = new StringBuffer();
			String encoding = (String)requestParams.get("CharSet");
			urlBuf.append(applet.processorUrl);
			urlBuf.append("?Function=");
			urlBuf.append((String)requestParams.get("Function"));
			urlBuf.append("&RequestID=");
			urlBuf.append(
			    UrlEncoder.encode(
			    (String)requestParams.get("RequestID"), "UTF8", '%'));
			urlBuf.append("&Locale=");
			urlBuf.append((String)requestParams.get("Locale"));

                	urlBuf.append("&Encoding=");
			urlBuf.append(encoding);

			// The spec is resolved against the applet's code base. A relative processorUrl
			// therefore lands beside the applet code, while an absolute one replaces the base
			// entirely.
			url = new URL(applet.getCodeBase(), urlBuf.toString());
			applet.getAppletContext().showDocument(url, "_blank");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        }
	//----------------------------------------------------------------------
	// Sends a file properties request and returns the server response.
	public NetFileResponse requestResponse(AppContext context,
			       Hashtable requestParams) {

                // Unlike the other request methods, this one does not branch on 2001 or 2100. Any
                // response other than type 952 is returned as is, 2100 included, so the caller has
                // to check the type. A 952 response shows nvm.4 and yields null, and so does any
                // exception.
                context.getNetFile().shutdown();

		try {
                        NetFileApplet applet = context.getApplet();
			String timestamp = DialogUtils.timestamp();

			NetFileRequest requestObj = new NetFileRequest(timestamp,
								       applet.sessionId,
								       "", 701);

			URL url = buildUrl(applet, applet.requestUrl);

			NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
			URLConnection urlconnection = urlTP.createConnection(url);

			requestObj.setRequestObject(requestParams);

			urlTP.connectToServer(urlconnection);
			urlTP.createOutputStream();
			urlTP.sendRequest(requestObj);
			urlTP.createInputStream();

			NetFileResponse responseObj = urlTP.receiveResponse();
                        // The connection is closed on both branches before returning.
                        if (isResponseOk(responseObj)){
                            urlTP.closeConnection();
                            return responseObj;
                        }
                        urlTP.closeConnection();
                        DialogUtils.showError(context, context.getString("nvm.4"));
                        return null;
		} catch (Exception e) {
			e.printStackTrace();
                        showError(context, e);
			return null;
        	}

        }
        //----------------------------------------------------------------------
        private URL buildUrl(NetFileApplet applet, String url) throws MalformedURLException {
            URL newUrl = null;
			try {
				newUrl = new URL(url);
            } catch (MalformedURLException me) {
            	newUrl = new URL(applet.getDocumentBase().getProtocol(),
                			applet.getDocumentBase().getHost(),
							applet.getDocumentBase().getPort(),
							url);
            }
            return newUrl;
        }
        //----------------------------------------------------------------------
	// Adds the files returned in the search for a share
	private void addEntries(AppContext context, ServerNode node, String entries[]) {
		// entries is read in groups of four: type, name, an integer string and a fourth value passed to
		// FileEntry. A group whose type is null is skipped as a whole. Every group with a non-null
		// type must be complete, or reading its later items runs past the end of the array.
		int i;

		// The first item of each group of four is the type: "d" marks
		// a directory, anything else a regular file.
		for(i=0;i<entries.length;i=i+4) {
			// There are some null values in the received array. So
			// skipping them.
			if(entries[i] != null) {
				// equalsIgnoreCase accepts "D" as well. For files the third item is parsed with
				// new Integer, so a non-numeric value throws NumberFormatException out to
				// loadEntries' catch, after the share has already been cleared.
				if (entries[i].equalsIgnoreCase("d")) {
                                        // Directories go to addEntry and everything else to
                                        // addFile. The DirectoryNode flag is 0 when the node is a
                                        // NetFileNode and 1 otherwise.
                                        node.addEntry( node instanceof NetFileNode ?
                                                        new DirectoryNode(entries[i+1], 0) :
                                                        new DirectoryNode(entries[i+1], 1));
                                } else {
				// Regular file
                                    node.addFile(new FileEntry(entries[i+1],entries[i+3],new Integer(entries[i+2])));
				}
			}
		}
	}

	// Gets the name of files selected in the table
	public String[] getSelectedNames(AppContext context) {
		// Maps each selected row, in the order getSelectedRows returns them, to the full path of
		// the FileEntry in column 0. Both table calls work in view indices, so they stay aligned
		// under sorting. No selection gives an empty array, and a column 0 value that is not a
		// FileEntry throws ClassCastException.
		String[] names;
                JTable table = context.getTable();
		int i;
		int[] rows = table.getSelectedRows();

		names = new String[rows.length];

		for(i = 0;i < rows.length; i++) {
			names[i] = ((FileEntry)table.getValueAt(rows[i], 0)).getFullPath();
		}

		return names;
	}
        //----------------------------------------------------------------------
        // Delete the selected files
        public synchronized void deleteFiles(AppContext context, Hashtable ht){
                // Request type 610 carries the caller's table as its body.
                context.getNetFile().shutdown();
            	try {
                    String message;
                    NetFileApplet applet = context.getApplet();
                    String timestamp = DialogUtils.timestamp();
                    NetFileRequest requestObj = new NetFileRequest(timestamp,
                            applet.sessionId, "", 610);
                    URL url = buildUrl(applet, applet.requestUrl);
                    NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
                    URLConnection urlconnection = urlTP.createConnection(url);
                    requestObj.setRequestObject(ht);
                    urlTP.connectToServer(urlconnection);
                    urlTP.createOutputStream();
                    urlTP.sendRequest(requestObj);
                    urlTP.createInputStream();
                    NetFileResponse responseObj = urlTP.receiveResponse();
                    // Close the URLConnection
                    urlTP.closeConnection();
                    // Both 2001 and the last else, which any type other than 2100 or 952 reaches,
                    // refresh the context and then the view. 2100 shows the server's message and
                    // 952 the nvm.4 error.
                    if (responseObj.getNetFileResponseType() == 2001) {
                            message = (String)(responseObj.getNetFileResponseObject().get(0));
                            System.out.println("Deleted File(s)");
                            context.refresh();
                            ActionUtil.refreshView(context);
                    }
                    else if (responseObj.getNetFileResponseType() == 2100) {
                            message = (String)(responseObj.getNetFileResponseObject().get(0));
                            new MessageBox(this, message, 0, -1).showMessage(context, context.getString("common.3"));
                    } else if (!isResponseOk(responseObj)) {
                        DialogUtils.showError(context, context.getString("nvm.4"));
                    } else {
                        context.refresh();
                        ActionUtil.refreshView(context);
                    }
            	} catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
                }
        }
        //----------------------------------------------------------------------
        // get file status whether file exist and also whether directory is writable
	public Integer getFileStatus(AppContext context, Hashtable ht) {
                // Request type 611. Only a 2001 response yields a value, its first object cast to
                // Integer. Every other outcome, after its message or log line, falls through to
                // return null, so callers get null for any failure.
                context.getNetFile().shutdown();
            	try {
                    String message;
                    NetFileApplet applet = context.getApplet();
                    String timestamp = DialogUtils.timestamp();
                    NetFileRequest requestObj =
                            new NetFileRequest(timestamp,
                            applet.sessionId, "", 611);
                    URL url = buildUrl(applet, applet.requestUrl);
                    NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
                    URLConnection urlconnection = urlTP.createConnection(url);
                    requestObj.setRequestObject(ht);

                    urlTP.connectToServer(urlconnection);
                    urlTP.createOutputStream();
                    urlTP.sendRequest(requestObj);
                    urlTP.createInputStream();
                    NetFileResponse responseObj = urlTP.receiveResponse();
                    // Close the URLConnection
                    urlTP.closeConnection();
                    if (responseObj.getNetFileResponseType() == 2001) {
                            return (Integer)(responseObj.getNetFileResponseObject().get(0));
                    }
                    else if (responseObj.getNetFileResponseType() == 2100) {
                            message = (String)(responseObj.getNetFileResponseObject().get(0));
                            new MessageBox(this, message, 0, -1).showMessage(context, context.getString("common.3"));
                    } else if (!isResponseOk(responseObj)) {
                       DialogUtils.showError(context, context.getString("nvm.4"));
                    } else {
                        // Any other response type is only logged, and the method still returns
                        // null.
                        System.out.println("Could not verify if file exists and if directory is writeable");
                    }
            	} catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
                }

                return null;
        }

	// Returns the name of the selected file as a String with line breaks.
	public String getSelectedText(AppContext context) {
		// Joins the selected paths with newlines and no trailing one. Paths a and b give "a\nb", a
		// single path gives itself, and no selection gives the empty string.
		String names[] = getSelectedNames(context);
		int i=names.length;
		StringBuffer buf;

		buf = new StringBuffer("");

		for(int j=0; j < names.length; j++) {
			buf.append(names[j]);
			if(j!=i-1)
				buf.append("\n");
		}

		return buf.toString();
	}
        //----------------------------------------------------------------------
	// Views or downloads the selected files
	public synchronized void viewFiles(AppContext context, Hashtable ht) {
        	context.refresh();
		// ht must hold a Vector of names under FileNames, or this line throws
		// NullPointerException. The key is then removed and each name in turn is written under
		// FileName, overwriting the previous one. The same table thus serves every request, and
		// the caller's table is left changed on return.
		Enumeration en = ((Vector)ht.get("FileNames")).elements();
		ht.remove("FileNames");
		while (en.hasMoreElements()) {
			ht.put("FileName", (String)en.nextElement());
                        // sendFileRequest also stores RequestID in ht, and showDownloadPage reads
                        // it next to build the page URL. A null or empty ID stops the loop, so the
                        // remaining files are never requested.
                        String retReqId = sendFileRequest(context, ht);
			if ((retReqId == null) || (retReqId.equals("")))
				return;
			showDownloadPage(context, ht);
	        }
	}
        //----------------------------------------------------------------------
	public String getShareValue(Hashtable ht, AppContext context) {
            // Request type 653, the same type addShare sends. A 2001 response returns its first
            // object as a String, and every other outcome, including an exception, returns null.
            String message;
            NetFileResponse responseObj = null;
            NetFileApplet applet = context.getApplet();
            NetFileApi netFile = context.getNetFile();
            netFile.shutdown();
            try {
                    String timestamp = DialogUtils.timestamp();
                    NetFileRequest requestObj =
                            new NetFileRequest(timestamp, applet.sessionId, "", 653);
                    requestObj.setRequestObject(ht);
                    responseObj = netFile.send(requestObj,applet.requestUrl);
                    if (responseObj.getNetFileResponseType() == 2001) {
                            return (String)(responseObj.getNetFileResponseObject().get(0));
                    }
                    if (responseObj.getNetFileResponseType() == 2100) {
                            if (responseObj.getNetFileResponseObject() == null) {
                                    message = context.getString("nvm.1");
                            }
                            else {
                                message = (String)(responseObj.getNetFileResponseObject().get(0));
                            }
                            new MessageBox(this, message, 0, -1).showMessage(context,
                            context.getString("common.3"));
                            return null;
                    } else if (!isResponseOk(responseObj)) {
                        DialogUtils.showError(context, context.getString("nvm.4"));
                    }
            } catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
            }
            return null;
	}
        /**
         * Shows a dialog only for recognized failures. NetFileException codes 952, 15 and 6 map to
         * nvm.4, nvm.5 and nvm.6, StreamCorruptedException maps to nvm.4 and ConnectException to
         * nvm.5. Any other exception, any other error code, or null shows nothing beyond the stack
         * trace the callers print.
         */
        private void showError(AppContext context, Exception e){
            if (e != null){
                if (e instanceof NetFileException){
                    NetFileException ne = (NetFileException)e;
                    if (ne.getErrorCode() == 952){
                        DialogUtils.showError(context, context.getString("nvm.4"));
                    }
                    else if (ne.getErrorCode() == 15){
                        DialogUtils.showError(context, context.getString("nvm.5"));
                    }
                    else if (ne.getErrorCode() == 6){
                        DialogUtils.showError(context, context.getString("nvm.6"));
                    }
                } else if (e instanceof StreamCorruptedException){
                    DialogUtils.showError(context, context.getString("nvm.4"));
                } else if (e instanceof ConnectException){
                    DialogUtils.showError(context, context.getString("nvm.5"));
                }
            }
        }
        //----------------------------------------------------------------------
	public boolean loadSettings(HostEntry host, Hashtable ht, AppContext context) {
            // Request type 651. Returns true only when a 2001 response carries at least one token.
            String message,value;
            StringTokenizer st;
            NetFileApplet applet = context.getApplet();
            NetFileApi netFile = context.getNetFile();
            netFile.shutdown();
            try {
                String timestamp = DialogUtils.timestamp();
                NetFileRequest requestObj =
                        new NetFileRequest(timestamp, applet.sessionId, "", 651);
                requestObj.setRequestObject(ht);
                NetFileResponse responseObj = netFile.send(requestObj,applet.requestUrl);
                if (responseObj.getNetFileResponseType() == 2001) {
                    value = (String)(responseObj.getNetFileResponseObject().get(0));
                    // The value is split on newlines. The first token becomes the host's system
                    // type and the second, if present, its domain, and later tokens are ignored.
                    // "A\nB" sets both, "A" sets only the type, and a value with no tokens returns
                    // false. StringTokenizer skips empty tokens, so "\nB" sets the type to B.
                    st = new StringTokenizer(value,"\n");
                    if(st.hasMoreTokens()){
                        host.setSysType(st.nextToken());
                        if(st.hasMoreTokens()){
                            host.setDomain(st.nextToken());
                        }
                        return true;
                    }
                    else
                        return false;
                }
                else if (responseObj.getNetFileResponseType() == 2100) {
                    if (responseObj.getNetFileResponseObject() == null) {
                        message = context.getString("nvm.1");
                    }
                    else {
                        message = (String)(responseObj.getNetFileResponseObject().get(0));
                    }
                    new MessageBox(this, message, 0, -1).showMessage(context,
                    context.getString("common.3"));
                    return false;
                } else if (!isResponseOk(responseObj)) {
                   DialogUtils.showError(context, context.getString("nvm.4"));
                }

            } catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
            }

            return false;
	}
        //----------------------------------------------------------------------
	// Renames a file.
        public synchronized void renameFile(AppContext context, Hashtable ht){
            context.getNetFile().shutdown();
            try {
                String message;
                NetFileApplet applet = context.getApplet();
                String timestamp = DialogUtils.timestamp();
                NetFileRequest requestObj =
                        new NetFileRequest(timestamp, applet.sessionId, "", 608);
                URL url = buildUrl(applet, applet.requestUrl);
                NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
                URLConnection urlconnection = urlTP.createConnection(url);
                requestObj.setRequestObject(ht);

                urlTP.connectToServer(urlconnection);
                urlTP.createOutputStream();
                urlTP.sendRequest(requestObj);
                urlTP.createInputStream();
                NetFileResponse responseObj = urlTP.receiveResponse();
                // Close the URLConnection
                urlTP.closeConnection();
                // Request type 608. On success the server's text is printed and only the view is
                // refreshed, unlike deleteFiles and compressFiles, which refresh the context
                // first.
                if (responseObj.getNetFileResponseType() == 2001) {
                        message = (String)(responseObj.getNetFileResponseObject().get(0));
                        System.out.println(message);
                        ActionUtil.refreshView(context);
                        return;
                }
                else if (responseObj.getNetFileResponseType() == 2100) {
                    message = (String)(responseObj.getNetFileResponseObject().get(0));
                    new MessageBox(this, message, 0, -1).showMessage(context, context.getString("common.3"));
                }
                else if (!isResponseOk(responseObj)) {
                   DialogUtils.showError(context, context.getString("nvm.4"));
                }
            } catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
            }
        }
        //----------------------------------------------------------------------
	// Saves the current property settings for the session
	public synchronized void saveSession(AppContext context, Hashtable ht) {
                // Request type 655, sent through NetFileApi. Success and 2100 are only logged to
                // standard output. Only a 952 response, or an exception that showError maps, can
                // show the user a dialog.
                NetFileApplet applet = context.getApplet();
                NetFileApi netFile = context.getNetFile();
                netFile.shutdown();
                try {
                        String timestamp = DialogUtils.timestamp();
                        NetFileRequest requestObj =
                                new NetFileRequest(timestamp, applet.sessionId, "", 655);
                        requestObj.setRequestObject(ht);
                        NetFileResponse responseObj = netFile.send(requestObj,applet.requestUrl);
                        if (responseObj.getNetFileResponseType() == 2001) {
                                System.out.println("Session data saved");
                                return;
                        }else if (responseObj.getNetFileResponseType() == 2100) {
                            System.out.println("Session data NOT saved");
                            return;
                        }else if (!isResponseOk(responseObj)) {
                           DialogUtils.showError(context, context.getString("nvm.4"));
                           return;
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                        showError(context, e);
                }
	}
        //----------------------------------------------------------------------
	// Adds a share
	public boolean addShare(Hashtable ht, AppContext context) {
                // Request type 653. Returns true only on 2001. A 2100 response shows the server's
                // message, or nvm.1 when it has none, and returns false, as do all other outcomes
                // and any exception.
                String message;
                NetFileApplet applet = context.getApplet();
                NetFileApi netFile = context.getNetFile();
                netFile.shutdown();
                try {
                        String timestamp = DialogUtils.timestamp();
                        NetFileRequest requestObj =
                                new NetFileRequest(timestamp, applet.sessionId,"", 653);
                        requestObj.setRequestObject(ht);
                        NetFileResponse responseObj = netFile.send(requestObj,applet.requestUrl);
                        if (responseObj.getNetFileResponseType() == 2001) {
                                return true;
                        }
                        else if (responseObj.getNetFileResponseType() == 2100) {
                            if (responseObj.getNetFileResponseObject() == null) {
                                    message = context.getString("nvm.1");
                            }
                            else {
                                message = (String)(responseObj.getNetFileResponseObject().get(0));
                            }
                            new MessageBox(this, message, 0, -1).showMessage(context,
                            context.getString("common.3"));
                            System.out.println("Share NOT added");
                            return false;
                        } else if (!isResponseOk(responseObj)) {
                           DialogUtils.showError(context, context.getString("nvm.4"));
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                        showError(context, e);
                }
                return false;
	}
        //----------------------------------------------------------------------
        // Sends request for a file being viewed or downloaded and waits for response.
        // Returns the request ID if the server accepted the request.
	private String sendFileRequest(AppContext context, Hashtable requestParams) {
		String message;
                NetFileHTTPTransport urlTP = null;

                context.getNetFile().shutdown();
            	try {
                    NetFileApplet applet = context.getApplet();
                    NetFileRequest requestObj = null;
                    String timestamp = DialogUtils.timestamp();

                    // Function selects the request type: 604 for viewFile and 605 for
                    // downloadFile. Any other value leaves requestObj null, so setRequestObject
                    // throws NullPointerException, which the catch turns into a null return with
                    // no dialog. A missing Function throws at equals in the same way.
                    if(( (String)requestParams.get("Function")).equals("viewFile")){
                            requestObj = new NetFileRequest(timestamp, applet.sessionId,"", 604);
                    } else if(( (String)requestParams.get("Function")).equals("downloadFile")){
                            requestObj = new NetFileRequest(timestamp, applet.sessionId, "", 605);
                    }
                    // RequestID is set to this request's timestamp in the caller's table before
                    // sending. The same ID therefore travels in the request body and, through
                    // viewFiles, in the download page URL.
                    requestParams.put("RequestID", timestamp);

                    // This request goes to processorUrl rather than requestUrl, and it also
                    // carries the session ID and the processing method as HTTP headers.
                    URL url = buildUrl(applet, applet.processorUrl);

                    urlTP = new NetFileHTTPTransport();
                    URLConnection urlconnection = urlTP.createConnection(url);

                    urlconnection.setRequestProperty("nfid",applet.sessionId);
                    urlconnection.setRequestProperty("NetFileProcessMethod","ObjectProcessor");

                    requestObj.setRequestObject(requestParams);

                    urlTP.connectToServer(urlconnection);
                    urlTP.createOutputStream();
                    urlTP.sendRequest(requestObj);
                    urlTP.createInputStream();
                    NetFileResponse responseObj = urlTP.receiveResponse();

                    urlTP.closeConnection();
                    if (responseObj.getNetFileResponseType() == 2001) {

                        // A 2001 response counts only when its first object is exactly SUCCESS,
                        // and the caller then gets the timestamp. Otherwise the caller gets null.
                        if (((String)(responseObj.getNetFileResponseObject().get(0))).equals("SUCCESS")){
                            return timestamp;
                        }
                        return null;
		    }
			// Netfile Error
		    else if (responseObj.getNetFileResponseType() == 2100) {
			message = (String)(responseObj.getNetFileResponseObject().get(0));
			new MessageBox(this, message, 0, -1).showMessage(context,context.getString("common.3"));
                        return null;
                    } else if (!isResponseOk(responseObj)) {
                       DialogUtils.showError(context, context.getString("nvm.4"));
                    }
		} catch (Exception e) {
                    // Of the transport-based methods, only this one also closes the transport on
                    // failure, and only if it was created.
                    if (urlTP != null) urlTP.closeConnection();
                    e.printStackTrace();
                    showError(context, e);
                }

		return null;
	}
        //----------------------------------------------------------------------
	// Create a Folder.
        public synchronized void createFolder(AppContext context, Hashtable ht){
                context.getNetFile().shutdown();
		String message;

		try {
                    NetFileApplet applet = context.getApplet();
                    String timestamp = DialogUtils.timestamp();
                    // Request type 609. On success only the view is refreshed.
                    NetFileRequest requestObj =
                            new NetFileRequest(timestamp, applet.sessionId, "", 609);
                    URL url = buildUrl(applet, applet.requestUrl);
                    NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
                    URLConnection urlconnection = urlTP.createConnection(url);

                    requestObj.setRequestObject(ht);

                    urlTP.connectToServer(urlconnection);
                    urlTP.createOutputStream();
                    urlTP.sendRequest(requestObj);
                    urlTP.createInputStream();
                    NetFileResponse responseObj = urlTP.receiveResponse();
                    // Close the URLConnection
                    urlTP.closeConnection();

                    if (responseObj.getNetFileResponseType() == 2001) {
                            message = (String)(responseObj.getNetFileResponseObject().get(0));
                            System.out.println("Folder Created");
                            ActionUtil.refreshView(context);
                            return;
                    }
                    else if (responseObj.getNetFileResponseType() == 2100) {
                        message = (String)(responseObj.getNetFileResponseObject().get(0));
                        new MessageBox(this, message, 0, -1).showMessage(context, context.getString("common.3"));
                    } else if (!isResponseOk(responseObj)) {
                       DialogUtils.showError(context, context.getString("nvm.4"));
                    }
		} catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
                }
        }

        //----------------------------------------------------------------------
	// Check permission
        public synchronized boolean checkPermission(AppContext context, Hashtable ht){
                context.getNetFile().shutdown();

		try {
			NetFileApplet applet = context.getApplet();
			String timestamp = DialogUtils.timestamp();
			NetFileRequest requestObj =
                                new NetFileRequest(timestamp,applet.sessionId,"", 612);
			URL url = buildUrl(applet, applet.requestUrl);

			NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
			URLConnection urlconnection = urlTP.createConnection(url);

			requestObj.setRequestObject(ht);

			urlTP.connectToServer(urlconnection);
			urlTP.createOutputStream();
			urlTP.sendRequest(requestObj);
			urlTP.createInputStream();
			NetFileResponse responseObj = urlTP.receiveResponse();
			// Close the URLConnection
			urlTP.closeConnection();

			if (responseObj.getNetFileResponseType() == 2001) {
			    return ((Boolean)(responseObj.getNetFileResponseObject().get(0))).booleanValue();
                        } else if (responseObj.getNetFileResponseType() == 2100) {
			    return false;
                        } else if (!isResponseOk(responseObj)) {
                           DialogUtils.showError(context, context.getString("nvm.4"));
                        }
		} catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
                }

		return false;
	}

        //----------------------------------------------------------------------
	// Compresses selected files
	public synchronized void compressFiles(AppContext context, Hashtable ht) {
            context.getNetFile().shutdown();
            try {
                    String message;
                    NetFileApplet applet = context.getApplet();
                    String timestamp = DialogUtils.timestamp();
                    NetFileRequest requestObj =
                            new NetFileRequest(timestamp, applet.sessionId, "", 551);
                    URL url = buildUrl(applet, applet.requestUrl);
                    NetFileHTTPTransport urlTP = new NetFileHTTPTransport();
                    URLConnection urlconnection = urlTP.createConnection(url);
                    requestObj.setRequestObject(ht);
                    urlTP.connectToServer(urlconnection);
                    urlTP.createOutputStream();
                    urlTP.sendRequest(requestObj);
                    urlTP.createInputStream();
                    NetFileResponse responseObj = urlTP.receiveResponse();
                    // Close the URLConnection
                    urlTP.closeConnection();

                    if (responseObj.getNetFileResponseType() == 2001) {
                        message =
                        (String)(responseObj.getNetFileResponseObject().get(0));
                        System.out.println("Compressed File");
                        context.refresh();
                        ActionUtil.refreshView(context);
                        return;
                    }
                    else if (responseObj.getNetFileResponseType() == 2100) {
                        message = (String)(responseObj.getNetFileResponseObject().get(0));
                        new MessageBox(this, message, 0, -1).showMessage(context, context.getString("common.3"));
                    } else if (!isResponseOk(responseObj)) {
                        DialogUtils.showError(context, context.getString("nvm.4"));
                    }
            } catch (Exception e) {
                    e.printStackTrace();
                    showError(context, e);
            }
	}

}
