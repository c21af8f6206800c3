/**
 * A place that a file operation works in: a LocalFileContext or a RemoteFileContext.
 */
interface FileContext {
}
