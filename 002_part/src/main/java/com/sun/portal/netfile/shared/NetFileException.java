package com.sun.portal.netfile.shared;

/**
 * A failure of a NetFile request, with a code that tells its kind (NetFileOperations.showError
 * knows 952, 15 and 6); 0 when it has none.
 */
public class NetFileException extends Exception {
    private int errorCode;

    public NetFileException(String message) {
        this(0, message);
    }

    public NetFileException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
