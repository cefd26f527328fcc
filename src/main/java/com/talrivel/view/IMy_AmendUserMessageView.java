/*
 * Declares callbacks for saving user details: a success flag with an error message, plus loading
 * states.
 */
package com.talrivel.view;

public interface IMy_AmendUserMessageView {
    void reSaveUserInfo(boolean success,String errormsg);
    void showLoading();
    void hideLoading();

}
