/**
 * A folder on the remote system, reached through the user's local context.
 */
interface RemoteFileContext extends FileContext {
    String getPath();
    LocalFileContext getLocalContext();
}
