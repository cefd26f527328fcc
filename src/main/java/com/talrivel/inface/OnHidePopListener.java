package com.talrivel.inface;

/**
 * Popup callbacks keyed by the view id of the drop button tapped, plus a clear-all-selections
 * reset.
 */
public interface OnHidePopListener {

    void hidePopWindow(int checkedId);

    void showPopWindow(int checkedId);

    void clearAllChecked();
}
