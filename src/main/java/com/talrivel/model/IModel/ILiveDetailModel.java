/*
 * Contract for the live detail page: loading the detail, fetching the live status, and loading hot
 * courses. Each has a complete callback and an error callback.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;

import java.util.List;

/**
 * 类描述：直播详情
 */
public interface ILiveDetailModel {
    /**
     * Takes userId before courseId, the reverse of loadLiveStatus, so callers must watch the
     * argument order.
     */
    void loadLiveDetail(int userId, int courseId, OnLoadLiveDetailListener onLoadLiveDetailListener);

    interface OnLoadLiveDetailListener {
        void onLiveDetailComplete(LiveDetailBean liveDetailBean);

        void onLiveDetailError(Throwable throwable);
    }

    //获取直播状态
    void loadLiveStatus(int courseId, int userId, final OnLoadLiveStatusListener onLoadLiveStatusListener);

    interface OnLoadLiveStatusListener {
        void onLoadLiveStatus(LiveStatusBean liveStatusBean);

        void onLiveStatusError(Throwable throwable);
    }

    //加载热门课程
    void loadRecommendHotCourse(OnHotCourseListener onHotCourseListener);

    interface OnHotCourseListener {
        void onLoadHotCourseData(List<RecommendHotCourseBean.RecommendMapBean> hotCourseBeanList);

        void onHotCourseError(Throwable throwable);
    }

}
