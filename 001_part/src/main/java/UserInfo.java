/**
 * The user's account on a remote system.
 */
interface UserInfo {
    void refresh();
    String getDomain();
    String getMachine();
    String getType();
    String getUsername();
    String getBaseDir();
    String getMachineEncoding();
}
