/*
 * Callbacks for a two-button exit dialog: confirm and cancel.
 */
package com.talrivel.inface;

public interface OnExitDialogListener {


    //确定
    void exitDialogComfirm();

    //取消
    void exitDialogCancel();
}
