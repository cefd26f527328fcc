package com.talrivel.inface;

/**
 * Popup callbacks keyed by item position, plus a clear-all-selections reset.
 */
public interface OnHidePopListener {

    void hidePopWindow(int position);

    void showPopWindow(int position);

    void clearAllChecked();
}
