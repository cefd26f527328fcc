/*
 * Contract for loading the user's own profile by user id. On success it delivers the info bean and
 * a Bitmap together.
 */
package com.talrivel.model.IModel;

import android.graphics.Bitmap;

import com.talrivel.bean.MyInfoBean;

public interface IMyInfoModel {

    void loadMyInfos(int userId, OnLoadMyInfoListener listener);

    //我的信息网络加载回调函数
    interface OnLoadMyInfoListener {
        void onMyInfosComplete(MyInfoBean myInfoBean, Bitmap bitmap);

        void onMyInfosError(Throwable throwable);
    }
}
