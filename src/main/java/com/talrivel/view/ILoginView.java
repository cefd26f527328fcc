/*
 * Declares login screen callbacks: normal, bound and third-party results arrive as a login bean, a
 * bind failure as text, and the third-party type as a string.
 */
package com.talrivel.view;

import com.talrivel.bean.LoginBean;

/**
 * 登录接口
 */
public interface ILoginView {

    //登录返回
    void showLoginInfo(LoginBean data);

    //绑定失败的返回
    void bindError(String error);


    //绑定的状态
    void bingSuccess(LoginBean data);

    //获取第三方登录类型
    void showRegistType(String registType);

    //第三方授权登录的回调
    void showLoginByThird(LoginBean loginBean);

    void showError(Throwable error);

    void showLoading();
    void hideLoading();

}
