/*
 * Fetches a user's profile by id and binds it to MyInfoBean for the listener, and also offers a
 * helper that turns an image URL into a Bitmap through HttpUtils. The profile goes out as a POST
 * with the user id as a form field.
 */
package com.talrivel.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyInfoBean;
import com.talrivel.model.IModel.IMyInfoModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

public class MyInfoModel implements IMyInfoModel {
    @Override
    public void loadMyInfos(int userId, final OnLoadMyInfoListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);

        Logs.info(Address.MY_MESSAGE + "?" + params.toString());

        // Only a true success flag produces onMyInfosComplete, with null as its second argument;
        // transport failures go to onMyInfosError.
        DemoApplication.getHttpClient().post(Address.MY_MESSAGE, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                JSONObject jsonObject = JSON.parseObject(responseString);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    MyInfoBean myInfoBean = JSON.parseObject(entity.toJSONString(), MyInfoBean.class);
                    listener.onMyInfosComplete(myInfoBean, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onMyInfosError(new RuntimeException("网络异常"));
            }
        });
    }

    private Bitmap loadHeadImg(String headUrl) {
        // Puts the image host in front of a relative head-image path before fetching it.
        return loadImageDisplay(Address.IMAGE_NET + headUrl);
    }
    public Bitmap loadImageDisplay(String url) {
        Bitmap bitmap = null;
        // A null URL returns null without any request; otherwise the result is whatever
        // HttpUtils.getBitmap returns.
        if (url != null) {
            bitmap = HttpUtils.getBitmap(url);
        }
        return bitmap;
    }
}
