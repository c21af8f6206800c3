/*
 * Reads a fixed set of session parameters once, in the constructor, and stores them in fields that
 * the getters return unchanged. Strings, the locale and the integer limits are cast directly. Two
 * flags are unboxed from Boolean values, and the rest arrive as strings that become true only for
 * "true" in any case. Window position and size come from "a|b" strings split at the bar. Nothing
 * is read again after construction, so the object reflects the session as it stood at that moment.
 */
import com.sun.portal.netfile.transport.NetFileSession;

import java.util.Locale;

public class NetFileSessionConfig {
    private boolean deleteAllowed;
    private Integer fileUploadLimit;
    private String applicationName;
    private int windowX;
    private int windowHeight;
    private String tempDir;
    private String ntDomain;
    private String smbClientLocation;
    private boolean changeUserIdAllowed;
    private String replyToAddress;
    private String mimetypesConfigLocation;

    private String companyName;
    private boolean netwareAccess;
    private boolean ftpAccess;
    private boolean renameAllowed;

    private String userId;

    private Integer maxSearchDirs;

    private int windowWidth;

    private boolean winAccess;
    private boolean changeDomainAllowed;
    private Locale locale;
    private String mailServer;
    private int windowY;
    private String releaseDate;
    private String release;
    private boolean nfsAccess;
    private String fromAddress;

    public String getReleaseDate() {
        return releaseDate;
    }

    public boolean isWinAccess() {
        return winAccess;
    }

    public String getMailServer() {
        return mailServer;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Each cast assumes the parameter has that runtime type. A mismatched type throws
     * ClassCastException and ends construction.
     */
    public NetFileSessionConfig(NetFileSession session) {
        // read all parameters from session and populate this class
        applicationName = (String) session.getSessionParam("sunPortalNetFileApplicationName");
        release = (String) session.getSessionParam("sunPortalNetFileApplicationRelease");
        releaseDate = (String) session.getSessionParam("sunPortalNetFileApplicationReleaseDate");
        companyName = (String) session.getSessionParam("sunPortalNetFileCompanyName");
        locale = (Locale) session.getSessionParam("iplanet-am-user-preferredlocale");
        fileUploadLimit = (Integer) session.getSessionParam("sunPortalNetFileFileUploadLimit");
        maxSearchDirs = (Integer) session.getSessionParam("sunPortalNetFileMaxSearchDir");
        readWindowLocation(session);
        readWindowSize(session);

        mailServer = (String) session.getSessionParam("mailserver");
        fromAddress = (String) session.getSessionParam("sunPortalUserFromAddress");
        replyToAddress = (String) session.getSessionParam("sunPortalUserReplyToAddress");

        userId = (String) session.getSessionParam("userid");

        // The value is cast to Boolean and unboxed into a primitive, so a null parameter throws
        // NullPointerException here. The same holds for the delete flag further down.
        renameAllowed = (Boolean) session.getSessionParam("sunPortalNetFileAllowRename");

        String allowChangeUserid =
                (String) session.getSessionParam("sunPortalNetFileAllowChangeUserId");
        // new Boolean(String) gives true only for "true" ignoring case. Null or any other text
        // gives false, so a missing setting leaves the flag false instead of failing.
        changeUserIdAllowed = new Boolean(allowChangeUserid);

        String allowChangeDomain =
                (String) session.getSessionParam("sunPortalNetFileAllowChangeDomain");
        changeDomainAllowed = new Boolean(allowChangeDomain);

        String accessFtpAllowed =
                (String) session.getSessionParam("sunPortalNetFileAccessFTP");
        ftpAccess = new Boolean(accessFtpAllowed);

        String accessWinAllowed =
                (String) session.getSessionParam("sunPortalNetFileAccessWin");
        winAccess = new Boolean(accessWinAllowed);

        String accessNetwareAllowed =
                (String) session.getSessionParam("sunPortalNetFileAccessNetware");
        netwareAccess = new Boolean(accessNetwareAllowed);

        String accessNFSAllowed =
                (String) session.getSessionParam("sunPortalNetFileAccessNFS");
        nfsAccess = new Boolean(accessNFSAllowed);

        deleteAllowed = (Boolean) session.getSessionParam("sunPortalNetFileAllowDelete");

        tempDir = (String) session.getSessionParam("sunPortalNetFileTempDir");

        smbClientLocation =
                (String) session.getSessionParam("sunPortalNetFileSMBClientLocation");

        mimetypesConfigLocation =
                (String) session.getSessionParam("sunPortalNetFileMimetypesConfigFileLocation");

        ntDomain = (String) session.getSessionParam("sunPortalNetFileNTDomain");
    }

    public String getNtDomain() {
        return ntDomain;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public boolean isChangeUserIdAllowed() {
        return changeUserIdAllowed;
    }

    public String getTempDir() {
        return tempDir;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    /**
     * True when at least one of the four access flags is set. For example, only FTP allowed gives
     * true, and all four false gives false.
     */
    public boolean hasAnyFileAccess() {
        return winAccess || ftpAccess || nfsAccess || netwareAccess;
    }

    public String getMimetypesConfigLocation() {
        return mimetypesConfigLocation;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChangeDomainAllowed() {
        return changeDomainAllowed;
    }

    public boolean isRenameAllowed() {
        return renameAllowed;
    }

    /**
     * Kept as Integer rather than int, so a null parameter reaches callers as null. The same
     * applies to getMaxSearchDirs.
     */
    public Integer getFileUploadLimit() {
        return fileUploadLimit;
    }

    public String getSmbClientLocation() {
        return smbClientLocation;
    }

    private void readWindowSize(NetFileSession session) {
        String windowSize = (String) session.getSessionParam("sunPortalNetFileWindowSize");
        // Splits at the first bar. For "640|480", indexOf gives 3, so the width parses "640" and
        // the height parses substring(4), "480". With no bar, indexOf is -1 and substring(0, -1)
        // throws StringIndexOutOfBoundsException; a non-numeric part throws NumberFormatException.
        windowWidth = new Integer(windowSize.substring(0, windowSize.indexOf("|")));
        windowHeight = new Integer(windowSize.substring(windowSize.indexOf("|") + 1));
    }

    public boolean isNfsAccess() {
        return nfsAccess;
    }

    private void readWindowLocation(NetFileSession session) {
        String windowLoc = (String) session.getSessionParam("sunPortalNetFileWindowLocation");
        // Uses the same split as readWindowSize, so "10|20" gives windowX 10 and windowY 20. A
        // null parameter fails at indexOf with NullPointerException.
        windowX = new Integer(windowLoc.substring(0, windowLoc.indexOf("|")));
        windowY = new Integer(windowLoc.substring(windowLoc.indexOf("|") + 1));
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isFtpAccess() {
        return ftpAccess;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public boolean isDeleteAllowed() {
        return deleteAllowed;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public String getRelease() {
        return release;
    }

    public Integer getMaxSearchDirs() {
        return maxSearchDirs;
    }

    public boolean isNetwareAccess() {
        return netwareAccess;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }
}
