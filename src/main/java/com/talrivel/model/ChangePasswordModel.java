/*
 * Posts the three form fields to Address.CHANGE_PASSWORD through the client DemoApplication
 * shares, and reports back on the listener from the response handler's callbacks.
 */
package com.talrivel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.model.IModel.IChangePasswordModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

/**
 * 类描述：修改密码
 */
public class ChangePasswordModel implements IChangePasswordModel {

    /**
     * 服务器先核对旧密码,再换成新密码。回复的 success 和 message 交给监听;请求失败交给 onChangePasswordError。
     */
    @Override
    public void loadChangePasswordResult(int userId, String oldPassword, String newPassword, final ChangePasswordResultListener listener) {
        // Sent as form fields, not as a JSON body.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        Logs.info("修改密码:" + Address.CHANGE_PASSWORD + "?" + params.toString());
        DemoApplication.getHttpClient().post(Address.CHANGE_PASSWORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty reply calls neither listener method, so the caller gets no answer.
                if (!TextUtils.isEmpty(responseString)) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    // The reply must hold "success"; an absent "message" reaches the listener as
                    // null.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    listener.onChangePassowrdComplete(success, message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onChangePasswordError(throwable);
            }
        });
    }
}
