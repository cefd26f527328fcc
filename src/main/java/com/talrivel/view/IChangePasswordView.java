/*
 * Declares screen callbacks for a password change: a success flag with a message, plus loading
 * states.
 */
package com.talrivel.view;

public interface IChangePasswordView {

    //改变密码的返回
    void changePasswordResult(boolean success,String message);
    void showLoading();
    void showEmpty(Throwable throwable);
    void hideLoading();
}
