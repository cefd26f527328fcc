/*
 * Contract for the login flows: fetching the registration type, logging in with account and
 * password, recording a login's device details, third-party login, and binding a third-party
 * account. Binding goes either to an existing account or through loadBindThird, and both binding
 * loads report through OnBindThirdListener.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.LoginBean;

public interface ILoginModel {


    //获取所有的类型
    void loadRegistType(final RegistOnLoadListener onLoadListener);

    interface RegistOnLoadListener {

        void onRegistComplete(String keyType);

        void onRegistError(Throwable throwable);
    }

    //加载登录信息
    void loadLoginInfo(String account, String password, final LoginInfoOnLoadListener listener);

    interface LoginInfoOnLoadListener {
        void onLoginComplete(LoginBean loginBean);

        void onLoginError(Throwable throwable);

    }

    //加载登录记录
    void loadLoginRecord(String hostIp, String phoneBrand, String phoneModel, String phoneSize, int userId, LoginRecordOnLoadListener listener);

    interface LoginRecordOnLoadListener {
        /**
         * Takes no arguments, so the caller learns only that the record call finished.
         */
        void onLoginRecordComplete();

        void onLoginError(Throwable throwable);
    }

    //加载第三方登录
    void loadLoginByThird(int userId, String appType, String appId, String cusName, LoginByThirdonLoadListener onLoadListener);

    interface LoginByThirdonLoadListener {
        void onLoginByThirdComplete(LoginBean loginBean);

        void onLoginError(Throwable throwable);
    }

    //第三方账号绑定已有账号
    void loadLoginBindingStatus(String userName, String password, String cusName, String appId, String appType, String photo, OnBindThirdListener listener);

    //第三方加载
    void loadBindThird(String appId, String type, String name, String userIcon, String unionid, final OnBindThirdListener listener);


    interface OnBindThirdListener {
        void onBindThirdComplete(LoginBean bindBeen);

        /**
         * onBindThirdError is overloaded: one version takes a Throwable and the other a String
         * message, and implementers must handle both.
         */
        void onBindThirdError(Throwable throwable);

        void onBindThirdError(String message);
    }


}
