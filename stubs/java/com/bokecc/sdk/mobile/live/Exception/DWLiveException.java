package com.bokecc.sdk.mobile.live.Exception;

/**
 * Plain stand-in for the CC live SDK's exception (com.bokecc.sdk.mobile.live.Exception), handed to
 * the live and replay login listeners when a login fails.
 */
public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
