/*
 * Presents the change-password form. The form passes the user id and both passwords, the presenter
 * shows loading, and the model's result or error is handed to the view before loading is hidden.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.model.ChangePasswordModel;
import com.talrivel.model.IModel.IChangePasswordModel;
import com.talrivel.view.IChangePasswordView;

public class ChangePasswordPresent<T> extends BasePersenter<IChangePasswordView> {
    IChangePasswordModel changePasswordModel = new ChangePasswordModel();
    private IChangePasswordView iChangePasswordView;

    public ChangePasswordPresent(IChangePasswordView iChangePasswordView) {
        this.iChangePasswordView = iChangePasswordView;
    }

    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void fectch(int userId, String newPassword, String oldPassword) {
        iChangePasswordView.showLoading();
        // This method takes the new password before the old one, but the model receives the old
        // password first; keep that order when changing either signature.
        changePasswordModel.loadChangePasswordResult(userId, oldPassword, newPassword,
                new IChangePasswordModel.ChangePasswordResultListener() {
                    @Override
                    public void onChangePassowrdComplete(boolean success, String message) {
                        // The success flag and the server message go to the view unchanged.
                        iChangePasswordView.changePasswordResult(success, message);
                        iChangePasswordView.hideLoading();
                    }

                    @Override
                    public void onChangePasswordError(Throwable throwable) {
                        // Failures are shown as the view's empty state rather than as a result.
                        iChangePasswordView.showEmpty(throwable);
                        iChangePasswordView.hideLoading();
                    }
                });
    }
}
