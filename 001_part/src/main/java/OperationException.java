/**
 * A file operation that failed: the path it failed on and the reason.
 */
class OperationException extends Exception {
    OperationException(String path, String message) {
        super(path + ": " + message);
    }
}
