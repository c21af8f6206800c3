import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The server's reply read in a Japanese locale. The server writes it as UTF-8 already, which the
 * reader on top decodes, so the bytes pass unchanged.
 */
class LocaleInputStream extends FilterInputStream {
    LocaleInputStream(InputStream in) {
        super(in);
    }
}
