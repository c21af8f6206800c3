/*
 * Binds an HTTP server to the loopback address only and routes its four paths to handlers; all of
 * them resolve paths under the one DATA root through file() and send each answer as a single
 * fixed-length body through reply().
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.sun.portal.netmail.protocol.FileMessagePart;
import com.sun.portal.netmail.protocol.NewMessage;

/**
 * Stand-in for the portal server that the applets talk to. The real one reaches remote FTP, NFS
 * and Windows systems, which cannot be had here; this one does the same work on a local folder:
 * system S, share H and folder D are the folder DATA/S/H/D. Mail is not sent (no SMTP here) but
 * appended to the mbox file DATA/mbox.
 *
 * java --limit-modules java.se,jdk.httpserver -cp target/classes standin.Server PORT DATA
 *
 * Paths: /func (the helpers' serialized Hashtable with its "func" key, text lines back),
 * /mail (the mail part's op code and inputs, serialized), /docs/ (the online help pages),
 * /netfile (the file-browser applet's requests: see NetFileHandler).
 */
public class Server {
    private File root;

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File(args[1]));
        HttpServer http = server.start(Integer.parseInt(args[0]));
        System.out.println("server stand-in on http://127.0.0.1:" + http.getAddress().getPort()
                           + "/ serving " + server.root.getAbsolutePath());
    }

    public Server(File root) {
        this.root = root;
    }

    public HttpServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/func", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    reply(ex, "application/octet-stream", func((Hashtable)readObject(ex)).getBytes("UTF8"));
                } catch (Exception e) {
                    reply(ex, "application/octet-stream", ("ERROR: " + e + "\n").getBytes("UTF8"));
                }
            }
        });
        http.createContext("/mail", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    ObjectInputStream in = new ObjectInputStream(ex.getRequestBody());
                    int op = in.readInt();
                    Serializable[] outputs = mailOp(op, (Serializable[])in.readObject());
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(buf);
                    out.writeObject(outputs);
                    out.close();
                    reply(ex, "application/octet-stream", buf.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                }
            }
        });
        http.createContext("/netfile", new NetFileHandler(this));
        http.createContext("/docs/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = Server.class.getResourceAsStream(ex.getRequestURI().getPath());
                if (in == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                reply(ex, "text/html", in.readAllBytes());
            }
        });
        http.start();
        return http;
    }

    static Object readObject(HttpExchange ex) throws IOException, ClassNotFoundException {
        return new ObjectInputStream(ex.getRequestBody()).readObject();
    }

    static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    File file(String path) {
        return new File(root, path);
    }

    /**
     * The helpers' protocol: "dir" is the folder the request works in.
     */
    String func(Hashtable req) {
        String func = (String)req.get("func");
        String dir = (String)req.get("dir");
        if ("check_for_existance_of_file".equals(func)) {
            return file(dir + "/" + req.get("filename")).exists() ? "YES\n" : "NO\n";
        }
        if ("createDir".equals(func)) {
            File made = file(dir + "/" + req.get("newdir"));
            return made.mkdirs() ? "OK\n" : "ERROR: cannot create " + req.get("newdir") + "\n";
        }
        return "ERROR: unknown function " + func + "\n";
    }

    /**
     * The mail part's ops: 15 sends a NewMessage, answered by a String.
     */
    Serializable[] mailOp(int op, Serializable[] inputs) throws IOException {
        if (op != 15) {
            return new Serializable[] { "ERROR: unknown op " + op };
        }
        NewMessage msg = (NewMessage)inputs[0];
        Vector files = new Vector();
        for (int i = 0; i < msg.attachments.size(); i++) {
            Object part = msg.attachments.elementAt(i);
            if (part instanceof FileMessagePart) {
                files.addElement(new Object[] { ((FileMessagePart)part).name, ((FileMessagePart)part).contents });
            }
        }
        appendMail("netmail", join(msg.to), join(msg.cc), "", "", msg.subj, msg.body, files);
        return new Serializable[] { "sent to " + join(msg.to) };
    }

    static String join(Vector v) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
            sb.append(sb.length() == 0 ? "" : ", ").append(e.nextElement());
        }
        return sb.toString();
    }

    /**
     * Appends one MIME message to DATA/mbox; files are {name, bytes} pairs, attached in base64.
     */
    synchronized void appendMail(String from, String to, String cc, String bcc, String replyTo,
                                 String subject, String body, Vector files) throws IOException {
        String boundary = "part-" + System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("From " + from + " " + new Date() + "\n");
        sb.append("From: " + from + "\n");
        String[] headers = { "To", to, "Cc", cc, "Bcc", bcc, "Reply-To", replyTo };
        for (int i = 0; i < headers.length; i += 2) {
            if (headers[i + 1] != null && headers[i + 1].trim().length() > 0) {
                sb.append(headers[i] + ": " + headers[i + 1] + "\n");
            }
        }
        sb.append("Subject: " + subject + "\nMIME-Version: 1.0\n");
        sb.append("Content-Type: multipart/mixed; boundary=\"" + boundary + "\"\n\n");
        sb.append("--" + boundary + "\nContent-Type: text/plain\n\n" + body + "\n");
        for (int i = 0; i < files.size(); i++) {
            Object[] f = (Object[])files.elementAt(i);
            sb.append("--" + boundary + "\nContent-Type: application/octet-stream; name=\"" + f[0] + "\"\n");
            sb.append("Content-Disposition: attachment; filename=\"" + f[0] + "\"\n");
            sb.append("Content-Transfer-Encoding: base64\n\n");
            sb.append(Base64.getMimeEncoder().encodeToString((byte[])f[1]) + "\n");
        }
        sb.append("--" + boundary + "--\n\n");
        root.mkdirs();
        OutputStream out = new FileOutputStream(file("mbox"), true);
        out.write(sb.toString().getBytes("UTF8"));
        out.close();
    }
}
