// Part of the stand-in for the portal server: the file-browser applet's protocol.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import com.sun.portal.netfile.transport.NetFileRequest;
import com.sun.portal.netfile.transport.NetFileResponse;
import com.sun.portal.netfile.transport.NetFileSession;

/**
 * The file-browser applet's requests, on the path /netfile. A POST body holds a serialized
 * NetFileRequest, answered by a serialized NetFileResponse: 2001 with the results, 2100 with an
 * error text, 952 for a type this server does not know. The request's parameters name the
 * folder: system SystemName, share ShareName (its password SharePwd is checked against the
 * share's file .password, if it has one) and folder Dir are DATA/SystemName/ShareName/Dir.
 * A request with Function=viewFile|downloadFile|downloadFolder and RequestID in its query
 * streams the file that a 604 or 605 request registered under that RequestID; one with
 * Function=uploadFile stores the posted file.
 *
 * Types: 650 the session (settings from settings.properties, the encodings and, as
 * "userSession", what the last 655 stored in DATA/.session), 655 store the session, 651 the
 * system's type and domain (from DATA/SystemName/.systype, else NFS), 653 check a share, 601 list
 * Dir, 604/605 register FileName, 608 rename FileName to NewFileName, 609 make folder FileName,
 * 610 delete FileNames, 611 status of FileName, 612 whether FileName is there, 551 compress
 * FileNames into FileName (CompressMethod zip or gzip), 501 mail FileNames, 701 search Dir for
 * SearchPattern.
 */
public class NetFileHandler implements HttpHandler {
    private static final String[] INTEGERS = { "sunPortalNetFileFileUploadLimit", "sunPortalNetFileMaxSearchDir" };
    private static final String[] BOOLEANS = { "sunPortalNetFileAllowRename", "sunPortalNetFileAllowDelete" };
    private static final String[] LOCALES = { "iplanet-am-user-preferredlocale" };

    private Server server;
    private Hashtable downloads = new Hashtable();

    public NetFileHandler(Server server) {
        this.server = server;
    }

    public void handle(HttpExchange ex) throws IOException {
        Hashtable query = parseQuery(ex.getRequestURI().getRawQuery());
        if ("uploadFile".equals(query.get("Function"))) {
            upload(ex);
            return;
        }
        if (query.get("Function") != null) {
            stream(ex, query);
            return;
        }
        NetFileRequest request;
        try {
            request = (NetFileRequest)Server.readObject(ex);
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        NetFileResponse response;
        try {
            Vector result = answer(request.getRequestType(), request.getRequestObject());
            if (result == null) {
                response = new NetFileResponse(952, one("Unknown request type " + request.getRequestType()));
            } else {
                response = new NetFileResponse(2001, result);
            }
        } catch (Exception e) {
            response = new NetFileResponse(2100, one(e instanceof IOException ? e.getMessage() : e.toString()));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(buf);
        out.writeObject(response);
        out.close();
        Server.reply(ex, "application/octet-stream", buf.toByteArray());
    }

    /**
     * The results of one request, or null for an unknown type.
     */
    Vector answer(int type, Hashtable ht) throws IOException {
        switch (type) {
        case 650:
            return one(session());
        case 655:
            saveSession(ht);
            return one("Session saved");
        case 651:
            return one(sysType(ht));
        case 653:
            return one(share(ht).getName());
        case 601:
            return one(list(ht));
        case 604:
        case 605:
            return one(register(ht));
        case 608:
            return one(rename(ht));
        case 609:
            return one(makeFolder(ht));
        case 610:
            return one(delete(ht));
        case 611:
            return one(status(ht));
        case 612:
            return one(Boolean.valueOf(child(folder(ht), (String)ht.get("FileName")).isFile()));
        case 551:
            return one(compress(ht));
        case 501:
            return one(mail(ht));
        case 701:
            return one(search(ht));
        default:
            return null;
        }
    }

    static Vector one(Object o) {
        Vector v = new Vector();
        v.addElement(o);
        return v;
    }

    /**
     * The settings of settings.properties, typed as the applet reads them, the encodings (charset
     * name to the name shown, "Western(ISO-8859-1)" gives ISO-8859-1) and the stored session.
     */
    NetFileSession session() throws IOException {
        Properties settings = new Properties();
        InputStream in = NetFileHandler.class.getResourceAsStream("settings.properties");
        settings.load(new InputStreamReader(in, "UTF8"));
        in.close();
        Hashtable params = new Hashtable();
        HashMap encodings = new HashMap();
        for (Enumeration e = settings.propertyNames(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            String value = settings.getProperty(key).trim();
            if (key.equals("encodings")) {
                for (StringTokenizer st = new StringTokenizer(value, ","); st.hasMoreTokens(); ) {
                    String name = st.nextToken().trim();
                    int open = name.indexOf('(');
                    int close = name.indexOf(')');
                    encodings.put(open < 0 || close < open ? name : name.substring(open + 1, close), name);
                }
            } else if (Arrays.asList(INTEGERS).contains(key)) {
                params.put(key, Integer.valueOf(value));
            } else if (Arrays.asList(BOOLEANS).contains(key)) {
                params.put(key, Boolean.valueOf(value));
            } else if (Arrays.asList(LOCALES).contains(key)) {
                int sep = value.indexOf('_');
                params.put(key, sep < 0 ? new Locale(value) : new Locale(value.substring(0, sep), value.substring(sep + 1)));
            } else {
                params.put(key, value);
            }
        }
        File stored = server.file(".session");
        if (stored.isFile()) {
            ObjectInputStream sin = new ObjectInputStream(new FileInputStream(stored));
            try {
                params.put("userSession", sin.readObject());
            } catch (ClassNotFoundException e) {
                throw new IOException("Cannot read the stored session: " + e);
            } finally {
                sin.close();
            }
        }
        return new NetFileSession(params, encodings);
    }

    void saveSession(Hashtable ht) throws IOException {
        server.file("").mkdirs();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(server.file(".session")));
        out.writeObject(ht);
        out.close();
    }

    /**
     * The words of the system's .systype, one a line: "WIN DOMAIN" gives "WIN\nDOMAIN".
     */
    String sysType(Hashtable ht) throws IOException {
        File file = new File(system(ht), ".systype");
        if (!file.isFile()) {
            return "NFS";
        }
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(new String(Files.readAllBytes(file.toPath()), "UTF8"));
        while (st.hasMoreTokens()) {
            sb.append(sb.length() == 0 ? "" : "\n").append(st.nextToken());
        }
        if (sb.length() == 0) {
            return "NFS";
        }
        return sb.toString();
    }

    /**
     * Groups of four: "d" for a folder or "-" for a file, name, size, date.
     */
    String[] list(Hashtable ht) throws IOException {
        File dir = folder(ht);
        String[] names = dir.list();
        Arrays.sort(names);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Vector v = new Vector();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(".password")) {
                continue;
            }
            File f = new File(dir, names[i]);
            v.addElement(f.isDirectory() ? "d" : "-");
            v.addElement(names[i]);
            v.addElement(f.isDirectory() ? "0" : String.valueOf(f.length()));
            v.addElement(format.format(new Date(f.lastModified())));
        }
        return (String[])v.toArray(new String[0]);
    }

    String register(Hashtable ht) throws IOException {
        File file = child(folder(ht), (String)ht.get("FileName"));
        if (!file.isFile()) {
            throw new IOException("No file " + file.getName());
        }
        String id = (String)ht.get("RequestID");
        if (id == null) {
            throw new IOException("No RequestID");
        }
        downloads.put(id, file);
        return "SUCCESS";
    }

    /**
     * Stores an upload: the serialized parameters (the folder and FileName), then the file's
     * bytes. The reply is one line of text.
     */
    void upload(HttpExchange ex) throws IOException {
        String answer;
        try {
            ObjectInputStream in = new ObjectInputStream(ex.getRequestBody());
            Hashtable ht = (Hashtable)in.readObject();
            File file = child(folder(ht), (String)ht.get("FileName"));
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.close();
            answer = "Uploaded " + file.getName() + " (" + file.length() + " bytes)";
        } catch (Exception e) {
            answer = "ERROR: " + e.getMessage();
        }
        Server.reply(ex, "text/plain", (answer + "\n").getBytes("UTF8"));
    }

    /**
     * Sends the file registered under RequestID, once.
     */
    void stream(HttpExchange ex, Hashtable query) throws IOException {
        String function = (String)query.get("Function");
        String id = (String)query.get("RequestID");
        File file = id == null ? null : (File)downloads.remove(id);
        if (file == null || !file.isFile()
            || !(function.equals("viewFile") || function.equals("downloadFile") || function.equals("downloadFolder"))) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = null;
        if (function.equals("viewFile")) {
            type = URLConnection.guessContentTypeFromName(file.getName());
        } else {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, file.length());
        OutputStream out = ex.getResponseBody();
        InputStream in = new FileInputStream(file);
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    String rename(Hashtable ht) throws IOException {
        File dir = folder(ht);
        File from = child(dir, (String)ht.get("FileName"));
        File to = child(dir, (String)ht.get("NewFileName"));
        if (!from.exists()) {
            throw new IOException("No file " + from.getName());
        }
        if (to.exists()) {
            throw new IOException(to.getName() + " exists");
        }
        if (!from.renameTo(to)) {
            throw new IOException("Cannot rename " + from.getName() + " to " + to.getName());
        }
        return "Renamed " + from.getName() + " to " + to.getName();
    }

    String makeFolder(Hashtable ht) throws IOException {
        File made = child(folder(ht), (String)ht.get("FileName"));
        if (made.exists()) {
            throw new IOException(made.getName() + " exists");
        }
        if (!made.mkdir()) {
            throw new IOException("Cannot create folder " + made.getName());
        }
        return "Created folder " + made.getName();
    }

    String delete(Hashtable ht) throws IOException {
        File dir = folder(ht);
        List names = (List)ht.get("FileNames");
        StringBuffer failed = new StringBuffer();
        for (int i = 0; i < names.size(); i++) {
            File f = child(dir, (String)names.get(i));
            if (!f.delete()) {
                failed.append(failed.length() == 0 ? "" : ", ").append(f.getName());
            }
        }
        if (failed.length() > 0) {
            throw new IOException("Cannot delete " + failed);
        }
        return "Deleted " + names.size() + " file(s)";
    }

    /**
     * 2002 FileName exists, 2003 it does not and Dir is writable, 2004 Dir is not writable.
     */
    Integer status(Hashtable ht) throws IOException {
        File dir = folder(ht);
        if (child(dir, (String)ht.get("FileName")).exists()) {
            return Integer.valueOf(2002);
        }
        return Integer.valueOf(dir.canWrite() ? 2003 : 2004);
    }

    String compress(Hashtable ht) throws IOException {
        File dir = folder(ht);
        String method = (String)ht.get("CompressMethod");
        File[] files = files(dir, (List)ht.get("FileNames"));
        File target = child(dir, (String)ht.get("FileName"));
        if (!"zip".equalsIgnoreCase(method) && !"gzip".equalsIgnoreCase(method)) {
            throw new IOException("Unknown compress method " + method);
        }
        if ("gzip".equalsIgnoreCase(method) && files.length != 1) {
            throw new IOException("gzip compresses one file");
        }
        OutputStream out = new FileOutputStream(target);
        try {
            if ("zip".equalsIgnoreCase(method)) {
                ZipOutputStream zip = new ZipOutputStream(out);
                for (int i = 0; i < files.length; i++) {
                    zip.putNextEntry(new ZipEntry(files[i].getName()));
                    zip.write(Files.readAllBytes(files[i].toPath()));
                    zip.closeEntry();
                }
                zip.close();
            } else {
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                gzip.write(Files.readAllBytes(files[0].toPath()));
                gzip.close();
            }
        } catch (IOException e) {
            out.close();
            target.delete();
            throw e;
        }
        return "Compressed to " + target.getName();
    }

    String mail(Hashtable ht) throws IOException {
        String[] rcpt = { text(ht, "ToAddress"), text(ht, "CcAddress"), text(ht, "BccAddress") };
        Vector all = new Vector();
        for (int i = 0; i < rcpt.length; i++) {
            if (rcpt[i].trim().length() > 0) {
                all.addElement(rcpt[i].trim());
            }
        }
        if (all.isEmpty()) {
            throw new IOException("No recipient");
        }
        File[] files = files(folder(ht), (List)ht.get("FileNames"));
        Vector attached = new Vector();
        for (int i = 0; i < files.length; i++) {
            attached.addElement(new Object[] { files[i].getName(), Files.readAllBytes(files[i].toPath()) });
        }
        String from = text(ht, "FromAddress");
        server.appendMail(from.trim().length() == 0 ? "netfile" : from, rcpt[0], rcpt[1], rcpt[2], text(ht, "ReplyToAddress"),
                          text(ht, "Subject"), text(ht, "Message"), attached);
        return "Mail sent to " + Server.join(all);
    }

    /**
     * Paths ShareName/dir/file under Dir whose names match the glob SearchPattern, folders ending
     * in "/"; at most MaxSearchDir folders are searched. A single " " when none match.
     */
    String[] search(Hashtable ht) throws IOException {
        File share = share(ht);
        File dir = folder(ht);
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + text(ht, "SearchPattern"));
        Integer max = (Integer)ht.get("MaxSearchDir");
        Vector found = new Vector();
        Vector todo = new Vector();
        todo.addElement(dir);
        for (int searched = 0; !todo.isEmpty() && (max == null || searched < max.intValue()); searched++) {
            File d = (File)todo.remove(0);
            String[] names = d.list();
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(".password")) {
                    continue;
                }
                File f = new File(d, names[i]);
                if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
                    todo.addElement(f);
                }
                if (matcher.matches(Paths.get(names[i]))) {
                    String path = share.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                    found.addElement(share.getName() + "/" + path + (f.isDirectory() ? "/" : ""));
                }
            }
        }
        if (found.isEmpty()) {
            return new String[] { " " };
        }
        return (String[])found.toArray(new String[0]);
    }

    static String text(Hashtable ht, String key) {
        Object value = ht.get(key);
        return value == null ? "" : value.toString();
    }

    File system(Hashtable ht) throws IOException {
        File dir = child(server.file(""), (String)ht.get("SystemName"));
        if (!dir.isDirectory()) {
            throw new IOException("No system " + dir.getName());
        }
        return dir;
    }

    /**
     * The share's folder, once its password (if it has one) matches SharePwd.
     */
    File share(Hashtable ht) throws IOException {
        File system = system(ht);
        File dir = child(system, (String)ht.get("ShareName"));
        if (!dir.isDirectory()) {
            throw new IOException("No share " + dir.getName() + " on " + system.getName());
        }
        File password = new File(dir, ".password");
        if (password.isFile()
            && !new String(Files.readAllBytes(password.toPath()), "UTF8").trim().equals(ht.get("SharePwd"))) {
            throw new IOException("Wrong password for share " + dir.getName());
        }
        return dir;
    }

    /**
     * The folder Dir of the share; "", "/" or no Dir is the share itself.
     */
    File folder(Hashtable ht) throws IOException {
        File share = share(ht);
        String dir = text(ht, "Dir").replace('\\', '/');
        File f = new File(share, dir);
        String base = share.getCanonicalPath();
        String path = f.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base + File.separator)) {
            throw new IOException("No folder " + dir);
        }
        if (!f.isDirectory()) {
            throw new IOException("No folder " + dir);
        }
        return f;
    }

    /**
     * The entry of dir named by the last part of name (so "docs/a.txt" is "a.txt").
     */
    static File child(File dir, String name) throws IOException {
        if (name == null) {
            throw new IOException("No name given");
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.length() == 0 || name.equals(".") || name.equals("..") || name.equals(".password")) {
            throw new IOException("Not a name: " + name);
        }
        return new File(dir, name);
    }

    static File[] files(File dir, List names) throws IOException {
        File[] files = new File[names.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = child(dir, (String)names.get(i));
            if (!files[i].isFile()) {
                throw new IOException("No file " + files[i].getName());
            }
        }
        return files;
    }

    static Hashtable parseQuery(String query) throws IOException {
        Hashtable params = new Hashtable();
        if (query == null) {
            return params;
        }
        for (StringTokenizer st = new StringTokenizer(query, "&"); st.hasMoreTokens(); ) {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF8"), URLDecoder.decode(pair.substring(eq + 1), "UTF8"));
            }
        }
        return params;
    }
}
