/*
 * Declares the model side of a user's personal-information screen. Each method takes its inputs
 * plus a listener and returns nothing, so its result or failure comes back only through that
 * listener's complete or error callback.
 */
package com.talrivel.model.IModel;

import android.graphics.Bitmap;

import com.talrivel.bean.MyInfoBean;

import java.util.Map;

public interface IPersonalInformationModel {
    //加载我的资料
    void loadMyInfos(int userId, IMyInfoModel.OnLoadMyInfoListener onLoadMyInfosListener);

    //加载完善个人信息
    void loadSearchUserInfo(int userId, OnLoadSearchUserInfoListener loadSearchUserInfoListener);

    //上传头像
    void uploadModifyIcon(int userId, String imagePath, OnLoadModifyIconListener loadModifyIconListener);

    //上传图片
    void uploadPicture(String filePath, OnLoadModifyPictureListener loadModifyPictureListener);

    interface OnLoadMyInfoListener {

        /**
         * Delivers the profile bean and a bitmap together in one callback.
         */
        void onMyInfosComplete(MyInfoBean data, Bitmap bitmap);

        void onMyInfosError(Throwable throwable);
    }

    interface OnLoadSearchUserInfoListener {
        /**
         * Receives the user's fields as a map of string keys to string values.
         */
        void onearchUserInfoComplete(Map<String, String> userInfoMap);

        void onearchUserInfoError(Throwable throwable);
    }

    interface OnLoadModifyIconListener {
        /**
         * Called with the server's message about the new icon.
         */
        void onLoadModifyIconComplete(String message);

        void onLoadModifyIconError(Throwable throwable);
    }

    interface OnLoadModifyPictureListener {
        /**
         * Called with the address string of the uploaded picture.
         */
        void onLoadModifyPictureComplete(String url);

        void onLoadModifyPictureError(Throwable throwable);
    }
}
