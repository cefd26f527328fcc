/*
 * Presenter for the personal-information screen. It drives an IPersonalInformationModel it creates
 * and reports to the view given at construction. It loads the user's own info with an avatar
 * bitmap, looks up a user's info as a string map, updates the icon and uploads a picture file.
 * Every call shows the loading indicator and hides it in both the success and the failure
 * callback, and only the own-info load reports failures through showError.
 */
package com.talrivel.present;

import android.graphics.Bitmap;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.MyInfoBean;
import com.talrivel.model.IModel.IMyInfoModel;
import com.talrivel.model.IModel.IPersonalInformationModel;
import com.talrivel.model.PersonInformationModel;
import com.talrivel.view.IPersonalInformationView;

import java.util.Map;

public class PersonInformationPersenter<T> extends BasePersenter<IPersonalInformationView> {
    /**
     * Typed as the personal-information model, but loadMyInfos takes the listener type from
     * IMyInfoModel, so its results arrive in the same shape as in MyPresenter.
     */
    IPersonalInformationModel informationModel = new PersonInformationModel();
    IPersonalInformationView iPersonalInformationView;

    public PersonInformationPersenter(IPersonalInformationView iPersonalInformationView) {
        this.iPersonalInformationView = iPersonalInformationView;
    }

    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void  fectch(int userId) {
        iPersonalInformationView.showLoading();
        informationModel.loadMyInfos(userId, new IMyInfoModel.OnLoadMyInfoListener() {
            @Override
            public void onMyInfosComplete(MyInfoBean myInfoBean, Bitmap bitmap) {
                iPersonalInformationView.showMyInfo(myInfoBean, bitmap);
                iPersonalInformationView.hideLoading();
            }

            @Override
            public void onMyInfosError(Throwable e) {
                iPersonalInformationView.showError(e);
                iPersonalInformationView.hideLoading();
            }
        });
    }




    /**
     * The looked-up user's fields come back as a Map of string keys to string values, which is
     * passed to showSearchUserInfo unchanged.
     */
    @BehaviorTrace
    public void fetchSearchUserInfo(int userId) {
        iPersonalInformationView.showLoading();
        informationModel.loadSearchUserInfo(userId, new IPersonalInformationModel.OnLoadSearchUserInfoListener() {

            @Override
            public void onearchUserInfoComplete(Map<String,String> userInfoMap) {
                iPersonalInformationView.showSearchUserInfo(userInfoMap);
                iPersonalInformationView.hideLoading();
            }

            @Override
            public void onearchUserInfoError(Throwable e) {
                iPersonalInformationView.hideLoading();
            }

        });
    }

    /**
     * Sends the new icon string for userId, and the reply message from the model goes to
     * reModifyIcon.
     */
    @BehaviorTrace
    public void uploadModifyIconData(int userId, String icon) {
        iPersonalInformationView.showLoading();
        informationModel.uploadModifyIcon(userId, icon, new IPersonalInformationModel.OnLoadModifyIconListener() {
            @Override
            public void onLoadModifyIconComplete(String message) {
                iPersonalInformationView.reModifyIcon(message);
                iPersonalInformationView.hideLoading();


            }

            @Override
            public void onLoadModifyIconError(Throwable e) {
                iPersonalInformationView.hideLoading();

            }
        });
    }

    /**
     * Uploads the file at filePath and passes the picture string returned by the model to
     * reModifyPicture.
     */
    @BehaviorTrace
    public void uploadModifyPicture(String filePath) {
        iPersonalInformationView.showLoading();
        informationModel.uploadPicture(filePath, new IPersonalInformationModel.OnLoadModifyPictureListener() {
            @Override
            public void onLoadModifyPictureComplete(String picture) {
                iPersonalInformationView.reModifyPicture(picture);
                iPersonalInformationView.hideLoading();

            }

            @Override
            public void onLoadModifyPictureError(Throwable e) {
                iPersonalInformationView.hideLoading();

            }
        });
    }
}
