/*
 * Handles the server calls of the login flow: fetching the registration key type, logging in with
 * account and password, recording the device of a login, logging in with a third-party account,
 * and binding a third-party account to an existing account or through the older binding address.
 * Each method builds form parameters, sends them through the shared HTTP client and reports
 * through the listener it is given, and most of them parse the success/entity envelope into a
 * LoginBean. Where the server refuses, several methods pass the server's message text on as the
 * error. The class keeps no state between calls.
 */
package com.talrivel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LoginBean;
import com.talrivel.model.IModel.ILoginModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

public class LoginModel implements ILoginModel {
    /** 请求注册的类型
     * @param listener
     */
    @Override
    public void loadRegistType(final RegistOnLoadListener listener) {
        // Only a response with success true reaches the listener, and it gets entity.keyType as a
        // string.
        DemoApplication.getHttpClient().get(Address.REGIST_TYPE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    String keyType = entity.getString("keyType");
                    listener.onRegistComplete(keyType);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    @Override
    public void loadLoginInfo(String account, String password, final LoginInfoOnLoadListener listener) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        // Account and password travel as the form fields account and userPassword of the POST
        // body.
        params.put("userPassword", password);
        // Only the address is logged here, not the parameters.
        Logs.info("登录：" + Address.LOGIN);
        DemoApplication.getHttpClient().post(Address.LOGIN, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    LoginBean loginBean = JSON.parseObject(entity.toJSONString(), LoginBean.class);
                    listener.onLoginComplete(loginBean);
                } else {
                    // The server's message becomes the exception text so the screen can show the
                    // server's reason; a missing message gives an exception with a null message.
                    listener.onLoginError(new RuntimeException(jsonObject.getString("message")));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onLoginError(new RuntimeException("网络异常"));
            }
        });
    }

    @Override
    public void loadLoginRecord(String hostIp, String phoneBrand, String phoneModel, String phoneSize, int userId, final LoginRecordOnLoadListener listener) {
        // All fields share the websiteLogin. prefix and type is fixed to android, so only the
        // device data and user id change from call to call.
        RequestParams params = new RequestParams();
        params.put("websiteLogin.ip", hostIp);
        params.put("websiteLogin.brand", phoneBrand);
        params.put("websiteLogin.modelNumber", phoneModel);
        params.put("websiteLogin.size", phoneSize);
        params.put("websiteLogin.userId", userId);
        params.put("websiteLogin.type", "android");
        Logs.info("加载登录信息:" + Address.ADD_LOGIN_RECORD + params);

        DemoApplication.getHttpClient().post(Address.ADD_LOGIN_RECORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // Any successful HTTP reply counts as recorded; the body is not read.
                listener.onLoginRecordComplete();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures go to onLoginError with the library's throwable, so this listener
                // shares the login error callback.
                listener.onLoginError(throwable);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param userId
     * @param listener
     */
    @Override
    public void loadLoginByThird(final int userId, String appType, String appId, String cusName, final LoginByThirdonLoadListener
            listener) {


        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("appType", appType);
        params.put("appId", appId);
        // userId is sent along with the third-party appType, appId and cusName.
        params.put("cusName", cusName);

        Logs.info("新的第三方登录规则:" + Address.LOGINBYTHIRD + params);
        DemoApplication.getHttpClient().post(Address.LOGINBYTHIRD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                JSONObject jsonObject = JSON.parseObject(responseString);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    LoginBean loginBean = JSON.parseObject(entity.toJSONString(), LoginBean.class);
                    listener.onLoginByThirdComplete(loginBean);
                } else {
                    // As in loadLoginInfo, a refusal passes the server's message on as the error
                    // text.
                    listener.onLoginError(new RuntimeException(jsonObject.getString("message")));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onLoginError(new RuntimeException("网络异常"));
            }
        });

    }

    /**
     * 加载用户已绑定过账号信息
     *
     * @param userName
     * @param password
     * @param cusName
     * @param appId
     * @param appType
     * @param photo
     */
    public void loadLoginBindingStatus(String userName, String password, String cusName, String appId, String appType, String
            photo, final OnBindThirdListener listener) {

        RequestParams params = new RequestParams();
        params.put("account", userName);
        params.put("userPassword", password);
        params.put("cusName", cusName);
        params.put("appId", appId);
        params.put("appType", appType);
        // The existing account's credentials go in one POST together with the third-party identity
        // fields and the photo.
        params.put("photo", photo);

        Logs.info("确认绑定的方法:" + Address.BINDINGEXISTACCOUNT);
        DemoApplication.getHttpClient().post(Address.BINDINGEXISTACCOUNT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body produces no callback at all.
                if (!TextUtils.isEmpty(responseString)) {
                    // 绑定成功即登录该账号;失败时把服务器的提示交给界面
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    if (jsonObject.getBoolean("success")) {
                        LoginBean loginBean = JSON.parseObject(jsonObject.getJSONObject("entity").toJSONString(), LoginBean.class);
                        listener.onBindThirdComplete(loginBean);
                    } else {
                        // Here the error callback gets the server's message as a string, while a
                        // transport failure below passes a RuntimeException to the same callback
                        // name.
                        listener.onBindThirdError(jsonObject.getString("message"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onBindThirdError(new RuntimeException("网络异常"));
            }
        });
    }

    @Override
    public void loadBindThird(String appId, String type, String name, String userIcon, String unionid, final OnBindThirdListener listener) {
        RequestParams params = new RequestParams();
        // For WEIXIN the unionid is sent as appId in place of the appId argument, so type WEIXIN
        // with appId a and unionid u sends appId=u; the match is case-sensitive, and a null type
        // throws NullPointerException, so callers must pass one.
        if (type.equals("WEIXIN")) {
            params.put("appId", unionid);
            params.put("appType", type);
            params.put("cusName", name);

        } else {
            params.put("appId", appId);
            params.put("appType", type);
            params.put("cusName", name);
        }


        Logs.info("旧版绑定第三方规则:" + Address.THIRDPARTYLOGIN_URL + params);
        DemoApplication.getHttpClient().post(Address.THIRDPARTYLOGIN_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {


                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        LoginBean loginBean = JSON.parseObject(entity.toJSONString(), LoginBean.class);
                        listener.onBindThirdComplete(loginBean);
                    } else {
                        // A false flag is always reported with a fixed prompt to bind a phone
                        // number, not the server's message.
                        listener.onBindThirdError("请绑定手机号");
                    }
                } catch (Exception e) {
                    // Parse exceptions are reported as a network error, the same as transport
                    // failures.
                    listener.onBindThirdError(new RuntimeException("网络异常"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onBindThirdError(new RuntimeException("网络异常"));
            }
        });
    }
}
