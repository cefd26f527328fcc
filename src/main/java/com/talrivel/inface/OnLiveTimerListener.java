/*
 * Callback fired when playback needs to send the user to payment.
 */
package com.talrivel.inface;

public interface OnLiveTimerListener {
    void onForwardToPay();
}
