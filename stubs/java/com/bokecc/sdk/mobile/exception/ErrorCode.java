package com.bokecc.sdk.mobile.exception;

/**
 * Plain stand-in for the CC video SDK's error codes (com.bokecc.sdk.mobile.exception.ErrorCode),
 * written from its callers (DownloadingFragment, CourseDetailsActivity), which compare Value() with
 * a broadcast's "errorCode" and a MediaPlayer error's "what". The values stay clear of MediaPlayer's
 * own codes (1, 100) and of -1.
 */
public enum ErrorCode {
    NETWORK_ERROR(101),
    PROCESS_FAIL(102),
    INVALID_REQUEST(103);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
