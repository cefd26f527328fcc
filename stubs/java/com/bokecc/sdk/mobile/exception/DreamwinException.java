package com.bokecc.sdk.mobile.exception;

/**
 * Plain stand-in for the CC video SDK's exception (com.bokecc.sdk.mobile.exception), handed to
 * DownloadListener.handleException with the ErrorCode that says what failed.
 */
public class DreamwinException extends Exception {

    private final ErrorCode errorCode;

    public DreamwinException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
