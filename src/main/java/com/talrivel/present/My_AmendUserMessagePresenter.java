/*
 * Presenter that saves edits to the user's profile fields through a My_AmendUserMessageModel and
 * reports the outcome to the view given at construction. Saving is done only by
 * fectchSaveInfoResult; the no-argument fectch does nothing.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.model.IModel.IMy_AmendUserMessageModel;
import com.talrivel.model.My_AmendUserMessageModel;
import com.talrivel.view.IMy_AmendUserMessageView;

public class My_AmendUserMessagePresenter<T> extends BasePersenter<IMy_AmendUserMessageView> {
    IMy_AmendUserMessageModel amendUserMessageModel = new My_AmendUserMessageModel();


    private IMy_AmendUserMessageView iMy_amendUserMessageView;

    public My_AmendUserMessagePresenter(IMy_AmendUserMessageView iMy_amendUserMessageView) {

        this.iMy_amendUserMessageView = iMy_amendUserMessageView;
    }

    @Override
    public void fectch() {

    }

    //保存服务器数据
    @BehaviorTrace
    public void fectchSaveInfoResult(int userId, boolean isSex, int sex, String title, String userMessage) {
        // All five arguments go to the model unchanged, and the model decides how isSex, sex,
        // title and userMessage combine.
        iMy_amendUserMessageView.showLoading();
        // The server's success flag and message both go to reSaveUserInfo, so a rejected save
        // still reaches the view. A failed request reaches it as not saved.
        amendUserMessageModel.loadModifyUserMessage(userId, isSex, sex, title, userMessage, new IMy_AmendUserMessageModel.OnModifyUserMessageListener() {
            @Override
            public void onModifyUserMessageComplete(boolean success, String msg) {
                iMy_amendUserMessageView.reSaveUserInfo(success, msg);
                iMy_amendUserMessageView.hideLoading();
            }

            @Override
            public void onModifyUserMessageError(Throwable e) {
                // The Throwable itself is dropped here; only the fixed message reaches the view.
                iMy_amendUserMessageView.reSaveUserInfo(false, "网络异常");
                iMy_amendUserMessageView.hideLoading();
            }
        });
    }

}
