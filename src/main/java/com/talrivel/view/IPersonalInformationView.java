/*
 * Declares profile-editing callbacks: the profile bean with its bitmap, a searched user as a
 * string map, picture and icon change results, and loading and error states.
 */
package com.talrivel.view;

import android.graphics.Bitmap;

import com.talrivel.bean.MyInfoBean;

import java.util.Map;

public interface IPersonalInformationView {
    void showMyInfo(MyInfoBean myInfoBean, Bitmap reslutBitmap);

    void showSearchUserInfo(Map<String,String> map);


    void reModifyPicture(String path);
    void reModifyIcon(String message);

    void showLoading();
    void showError(Throwable error);
    void hideLoading();

}
