/*
 * Declares screen callbacks for a live session: its detail and status beans, each with its own
 * error callback, a hot-course list and loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;

import java.util.List;

public interface ILiveDetailView {

    //直播明细
    void showLiveDetailBean(LiveDetailBean liveDetailBean);
    //直播的状态
    void showLiveStatus(LiveStatusBean liveStatusBean);
    //错误信息
    void showError(Throwable error);
    //错误信息
    void showStatusError(Throwable error);
    //热点课程
    void showHotCourse(List<RecommendHotCourseBean.RecommendMapBean> list);
    void showLoading();
    void hideLoading();

}
