/*
 * Presenter for the profile tab. fectch(int) asks a MyInfoModel for the user's info plus a Bitmap
 * and passes both to showMyInfo on the IMyInfoView given at construction. It never shows or hides
 * a loading indicator.
 */
package com.talrivel.present;

import android.graphics.Bitmap;

import com.talrivel.bean.MyInfoBean;
import com.talrivel.model.IModel.IMyInfoModel;
import com.talrivel.model.MyInfoModel;
import com.talrivel.view.IMyInfoView;

public class MyPresenter <T> extends BasePersenter<IMyInfoView> {
    IMyInfoModel myInfoModel = new MyInfoModel();
    IMyInfoView iMyInfoView;

    public MyPresenter(IMyInfoView iMyInfoView) {
        this.iMyInfoView = iMyInfoView;
    }

    @Override
    public void fectch() {

    }

    public void fectch(int userId) {
     myInfoModel.loadMyInfos(userId, new IMyInfoModel.OnLoadMyInfoListener() {
         @Override
         public void onMyInfosComplete(MyInfoBean myInfoBean, Bitmap bitmap) {
                 iMyInfoView.showMyInfo(myInfoBean,bitmap);
         }

         @Override
         public void onMyInfosError(Throwable e) {

         }
     });
    }
}
