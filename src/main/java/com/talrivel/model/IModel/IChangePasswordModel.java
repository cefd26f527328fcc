/*
 * Contract for changing a user's password. The listener gets a success flag with a message, or a
 * Throwable on error.
 */
package com.talrivel.model.IModel;

/**
 * 类描述：修改密码
 */
public interface IChangePasswordModel {
    //修改密码
    void loadChangePasswordResult(int userId, String oldPassword, String newPassword, ChangePasswordResultListener listener);

    interface ChangePasswordResultListener {
        void onChangePassowrdComplete(boolean success, String message);

        void onChangePasswordError(Throwable throwable);
    }
}
