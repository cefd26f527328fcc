/*
 * Declares callbacks that show the user's profile bean with its bitmap, plus loading states.
 */
package com.talrivel.view;

import android.graphics.Bitmap;

import com.talrivel.bean.MyInfoBean;

public interface IMyInfoView {
    void showMyInfo(MyInfoBean myInfoBean, Bitmap reslutBitmap);
    void showLoading();
    void hideLoading();

}
