/*
 * Sends user profile requests through the HTTP client from DemoApplication and reports results
 * through listener callbacks. loadSearchUserInfo fetches a user's email and mobile.
 * uploadModifyIcon sends a new avatar value for a user. uploadPicture posts a local file as a
 * multipart upload. Each method calls at most one listener method per request, and in some success
 * cases described below it calls none.
 */
package com.talrivel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.model.IModel.IPersonalInformationModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：用户的基本信息
 */
public class PersonInformationModel extends MyInfoModel implements IPersonalInformationModel {


    /**
     * 获取用户的email和mobile
     *
     * @param userId
     */
    @Override
    public void loadSearchUserInfo(int userId, final OnLoadSearchUserInfoListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logs.info("用户的数据:" + Address.QUERYUSERINFO + params);
        // The response is handled in TextHttpResponseHandler callbacks, so the listener is called
        // after the request completes, not before this method returns.
        DemoApplication.getHttpClient().post(Address.QUERYUSERINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                // When success is false, neither listener method runs, and the caller gets no
                // callback.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    //邮箱
                    String email = entity.getString("email");
                    //手机号
                    String phone = entity.getString("mobile");
                    // The two fields are copied into a map keyed by email and mobile. A field
                    // missing from entity becomes a null value.
                    Map<String, String> map = new HashMap<>();
                    map.put("email", email);
                    map.put("mobile", phone);
                    listener.onearchUserInfoComplete(map);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onearchUserInfoError(throwable);
            }
        });

    }

    /**
     * 上传修改Icon之后返回的数据
     *
     * @param userId
     * @param imagePath
     */
    @Override
    public void uploadModifyIcon(int userId, String imagePath, final OnLoadModifyIconListener listener) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // avatar is sent as the plain string imagePath, not as a file upload. uploadPicture is the
        // method that sends file content.
        params.put("avatar", imagePath);
        Logs.info("上传修改Icon之后返回的数据:" + Address.UPDATE_HEAD + "?" + params.toString());
        DemoApplication.getHttpClient().post(Address.UPDATE_HEAD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null or empty body produces no callback. Otherwise the server's message string
                // is forwarded without checking any success flag.
                if (!TextUtils.isEmpty(responseString)) {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    String message = jsonObject.getString("message");
                    listener.onLoadModifyIconComplete(message);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onLoadModifyIconError(throwable);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param path
     */
    @Override
    public void uploadPicture(String path, final OnLoadModifyPictureListener listener) {
        File myFile = null;
        myFile = new File(path);

        Logs.info("path:" + path);
        RequestParams params = new RequestParams();
        // These fixed form fields go with every picture upload, alongside the file.
        params.put("base", "mavendemo");
        params.put("param", "appavatar");
        try {
            // If the file is missing, the exception is printed and the request still goes out
            // without a fileupload part.
            params.put("fileupload", myFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Logs.info("图片上传:" + Address.UP_IMAGE_NET + params);
        // Sets a 6000 ms timeout on the client before posting.
        DemoApplication.getHttpClient().setTimeout(6000);
        DemoApplication.getHttpClient().post(Address.UP_IMAGE_NET, params, new TextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logs.info("data:" + responseString);
                // The raw response text is passed on unparsed, and the listener interprets it.
                listener.onLoadModifyPictureComplete(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                listener.onLoadModifyPictureError(throwable);
            }
        });

    }


}
