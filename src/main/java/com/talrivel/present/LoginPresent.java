/*
 * Presenter for login and account binding. It forwards credentials, device details and third-party
 * identities to a LoginModel it creates, and passes results to the ILoginView given at
 * construction. The registration-type, login, login-record and third-party login calls place
 * showLoading and hideLoading around the model call, while the two binding calls leave the
 * indicator alone. Binding results come back through OnBindThirdListener, which separates a server
 * message (bindError) from a thrown failure (showError).
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.LoginBean;
import com.talrivel.model.IModel.ILoginModel;
import com.talrivel.model.LoginModel;
import com.talrivel.view.ILoginView;

/**
 * Description:登录功能
 */

public class LoginPresent<T> extends BasePersenter<ILoginView> {
    ILoginModel loginModel = new LoginModel();
    ILoginView iLoginView;

    public LoginPresent(ILoginView iLoginFragmentView) {
        this.iLoginView = iLoginFragmentView;
    }

    @Override
    public void fectch() {

    }


    /**
     * Fetches the registration type as a plain string and hands it to showRegistType.
     */
    @BehaviorTrace
    public void fectchRegistType() {
        iLoginView.showLoading();
        loginModel.loadRegistType(new ILoginModel.RegistOnLoadListener() {
            @Override
            public void onRegistComplete(String type) {
                iLoginView.showRegistType(type);
            }

            @Override
            public void onRegistError(Throwable e) {

            }
        });
        iLoginView.hideLoading();
    }

    /**
     * Sends the account and password as given. A successful LoginBean goes to showLoginInfo and a
     * failure goes to showError.
     */
    @BehaviorTrace
    public void fetchLoginInfo(String account, String pwd) {

        iLoginView.showLoading();

        loginModel.loadLoginInfo(account, pwd, new ILoginModel.LoginInfoOnLoadListener() {
            @Override
            public void onLoginComplete(LoginBean bean) {
                iLoginView.showLoginInfo(bean);
            }

            @Override
            public void onLoginError(Throwable e) {
                iLoginView.showError(e);
            }
        });
        iLoginView.hideLoading();
    }

    /**
     * Records the login for customer cusId along with the client ip, phone brand, model and screen
     * size.
     */
    @BehaviorTrace
    public void uploadLoginInfo(String ip, String mobileBrand, String mobileModel, String mobileSize, int cusId) {
        iLoginView.showLoading();
        loginModel.loadLoginRecord(ip, mobileBrand, mobileModel, mobileSize, cusId, new ILoginModel.LoginRecordOnLoadListener() {
            @Override
            public void onLoginRecordComplete() {


            }

            @Override
            public void onLoginError(Throwable e) {

            }
        });
        iLoginView.hideLoading();
    }

    @BehaviorTrace
    public void fectchLoginByThird(int userId, String appType, String appId, String cusName) {
        iLoginView.showLoading();
        // Third-party login uses userId, appType, appId and cusName. Success goes to
        // showLoginByThird, and errors go to showError.
        loginModel.loadLoginByThird(userId, appType, appId, cusName, new ILoginModel.LoginByThirdonLoadListener() {

            @Override
            public void onLoginByThirdComplete(LoginBean loginBean) {
                iLoginView.showLoginByThird(loginBean);
            }

            @Override
            public void onLoginError(Throwable e) {
                iLoginView.showError(e);
            }
        });
        iLoginView.hideLoading();

    }

    /**
     * 第三方账号绑定已有账号(BinDingActivity):成功走 bingSuccess,服务器的提示走 bindError。
     */
    public void fetchBindingStatus(String account, String pwd, String cusName, String appId, String appType, String photo) {
        // Account and password identify the existing account, while cusName, appId, appType and
        // photo describe the third-party identity being attached to it.
        loginModel.loadLoginBindingStatus(account, pwd, cusName, appId, appType, photo, new ILoginModel.OnBindThirdListener() {
            @Override
            public void onBindThirdComplete(LoginBean loginBean) {
                iLoginView.bingSuccess(loginBean);
            }

            @Override
            public void onBindThirdError(String message) {
                iLoginView.bindError(message);
            }

            @Override
            public void onBindThirdError(Throwable e) {
                iLoginView.showError(e);
            }
        });
    }

    /**
     * No loading indicator here. For type "WEIXIN" the model sends unionid in place of appId. A
     * failure arrives either as a message for bindError or as a Throwable for showError.
     */
    public void fetchOldThird(String appId, String type, String name, String userIcon, String unionid) {
        loginModel.loadBindThird(appId, type, name, userIcon, unionid, new ILoginModel.OnBindThirdListener() {
            @Override
            public void onBindThirdComplete(LoginBean loginBean) {
                iLoginView.bingSuccess(loginBean);
            }

            @Override
            public void onBindThirdError(String message) {
                iLoginView.bindError(message);
            }

            @Override
            public void onBindThirdError(Throwable e) {
                iLoginView.showError(e);
            }
        });
    }
}
