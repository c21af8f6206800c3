import java.net.URLEncoder;

/**
 * Encodes a text for a URL's query in the given character set, with the given escape character
 * before each hexadecimal byte.
 */
public class UrlEncoder {
    public static String encode(String text, String charset, char escape) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(text, charset).replace('%', escape);
    }
}
