/*
 * Declares screen callbacks for the live section: two single-bean callbacks, two list callbacks
 * sharing one bean type, a header bitmap with its banner bean, one error callback and loading
 * states.
 */
package com.talrivel.view;

import android.graphics.Bitmap;

import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.bean.LiveBean;

import java.util.List;

public interface ILiveView {

    void showLiveError(Throwable throwable);
    void showLoading();
    void hideLoading();

    //预发布的直播
    void showPrePubLive(LiveBean liveBean);
    //预排课的直播
    void showPreExLive(LiveBean liveBean);
    //直播中,或者是即将直播
    void showLiving(List<CourseLivingToReviewBean> list);
    //直播回顾
    void showPastLive(List<CourseLivingToReviewBean> list);
    //直播的头图
    void showHeadPictureAndBean(Bitmap bitmap,LiveBean.MapBannerBean.AppLiveBean liveBean);
}
