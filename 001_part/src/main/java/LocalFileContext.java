/**
 * The user's side of an operation: who the user is on the remote system and how to log in.
 */
interface LocalFileContext extends FileContext {
    UserInfo getUserInfo();
    String getVms();
    String getPassword();
}
