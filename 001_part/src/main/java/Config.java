import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The settings the applet helpers share: the server's URL, the user's locale, the temporary folder
 * on the server, the upload limit, and the messages (read from Config.properties).
 */
class Config {
    static String serverUrl = "";
    static String locale = "en";
    static String tmpDir = "/tmp";
    static long uploadLimit = 10 * 1024 * 1024;
    static Hashtable messages = loadMessages();

    static long getUploadLimit() {
        return uploadLimit;
    }

    private static Hashtable loadMessages() {
        Properties p = new Properties();
        try {
            InputStream in = Config.class.getResourceAsStream("/Config.properties");
            p.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }
}
