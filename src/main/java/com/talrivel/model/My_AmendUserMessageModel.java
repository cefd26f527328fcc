/*
 * Sends one profile change for a user, either the gender or a single text field chosen by the
 * title, and passes the server's success flag and message back to the listener.
 */
package com.talrivel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.application.DemoApplication;
import com.talrivel.model.IModel.IMy_AmendUserMessageModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

public class My_AmendUserMessageModel implements IMy_AmendUserMessageModel {
    /**
     * The annotation applies to loadModifyUserMessage; the javadoc between them does not change
     * that.
     */
    @BehaviorTrace

    /** 修改对应数据表中的数据   会在接口回调中向P层发送通知
     * @param userId
     * @param isSex
     * @param sex
     * @param title
     * @param userMessage
     * @param listener
     */

    @Override
    public void loadModifyUserMessage(int userId,boolean isSex,int sex, String title, String userMessage,final OnModifyUserMessageListener listener) {
        RequestParams params = new RequestParams();

        params.put("user.id", userId);
        // isSex comes first: when true, only user.gender is sent and title and userMessage are
        // ignored; otherwise the title picks the field that receives userMessage.
        if (isSex){
            params.put("user.gender", sex);
        }else{
            // The title must match one of the three literal titles exactly, so title 修改姓名 with abc
            // sends user.realname=abc, and any other title sends only user.id.
            if ("修改昵称".equals(title)){
                params.put("user.nickname", userMessage);
            }else if("修改姓名".equals(title)){
                params.put("user.realname", userMessage);
            }else if("个性签名".equals(title)){
                params.put("user.userInfo", userMessage);
            }
        }
        Logs.info("修改:" + Address.UPDATE_MYMESSAGE  + "?" + params.toString());
        DemoApplication.getHttpClient().post(Address.UPDATE_MYMESSAGE, params, new TextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body produces no callback.
                if (!TextUtils.isEmpty(responseString)) {

                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    // success and message go to the listener unchanged, so a false flag arrives
                    // through the complete callback, not the error one.
                    listener.onModifyUserMessageComplete(success, message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures pass the library's throwable straight to the error callback.
                listener.onModifyUserMessageError(throwable);
            }
        });



    }
}
