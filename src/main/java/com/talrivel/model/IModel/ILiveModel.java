/*
 * Contract for the live section, with three loads: current lives by status and page, reservations
 * by status and type, and past replays by status and page. Each load has its own listener.
 */
package com.talrivel.model.IModel;

import android.graphics.Bitmap;

import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.bean.LiveBean;

import java.util.List;

/**
 * 类描述：直播
 */
public interface ILiveModel {

    interface LiveOnLoadListener {
        void onLiveError(Throwable throwable);

        void onLiveComplete(List<CourseLivingToReviewBean> courseLivingToReviewBeens);
    }

    //加载直播
    void loadLiving(int status, int page, LiveOnLoadListener onLoadListener);


    interface LiveOnPreListener {
        void onLiveError(Throwable throwable);

        /**
         * The header picture comes with its banner bean, separately from the two LiveBean
         * callbacks that follow.
         */
        void onHeadPictureComplete(Bitmap bitmap, LiveBean.MapBannerBean.AppLiveBean liveBeenMapBannerAppLive);

        void onLivePrePubComplete(LiveBean liveBeen);

        void onLivePreExComplete(LiveBean liveBeen);
    }

    //加载直播预约
    void loadPreLive(int status, int type, LiveOnPreListener onPreListener);

    //网络数据
    interface LiveOnPastListener {
        void onLiveError(Throwable throwable);

        void onLivePastComplete(List<CourseLivingToReviewBean> courseLivingToReviewBeens);
    }

    //加载往期精彩回顾
    void loadPastLive(int status, int page, LiveOnPastListener onPastListener);

}
