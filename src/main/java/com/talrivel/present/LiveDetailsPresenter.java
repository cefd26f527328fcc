/*
 * Presenter for a live-course detail screen that connects an ILiveDetailModel to the view passed
 * in. Three loads share one pattern: showLoading, a model call with an anonymous listener, then a
 * show method on success, with hideLoading after success or failure. The no-argument fectch
 * required by the base class does nothing, and callers use the overload that takes userId and
 * courseId.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.model.IModel.ILiveDetailModel;
import com.talrivel.model.LiveDetalModel;
import com.talrivel.view.ILiveDetailView;

import java.util.List;

public class LiveDetailsPresenter<T> extends BasePersenter<ILiveDetailView> {
    /**
     * One model instance is created per presenter and is shared by all three loads.
     */
    ILiveDetailModel liveDetalModel = new LiveDetalModel();
    ILiveDetailView liveDetailView;

    public LiveDetailsPresenter(ILiveDetailView iLiveDetrailView) {
        this.liveDetailView=iLiveDetrailView;
    }



    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void fectch(int userId, int courseId) {
        liveDetailView.showLoading();
        liveDetalModel.loadLiveDetail(userId, courseId, new ILiveDetailModel.OnLoadLiveDetailListener(){

            @Override
            public void onLiveDetailComplete(LiveDetailBean liveDetalBean) {
                //直播详情
                liveDetailView.showLiveDetailBean(liveDetalBean);
                liveDetailView.hideLoading();
            }

            @Override
            public void onLiveDetailError(Throwable e) {
                liveDetailView.showError(e);
                liveDetailView.hideLoading();
            }
        });
    }

    @BehaviorTrace
    public void fectchLiveStatus(int userId, int courseId) {
        liveDetailView.showLoading();
        // Failures here go to showStatusError rather than showError, so the view can handle a
        // status failure apart from a detail failure.
        liveDetalModel.loadLiveStatus(courseId, userId, new ILiveDetailModel.OnLoadLiveStatusListener(){
            @Override
            public void onLoadLiveStatus(LiveStatusBean liveStatus) {
                liveDetailView.showLiveStatus(liveStatus);
                liveDetailView.hideLoading();
            }

            @Override
            public void onLiveStatusError(Throwable e) {
                liveDetailView.showStatusError(e);
                liveDetailView.hideLoading();
            }
        });
    }

    /**
     * Takes no ids. On failure the view receives only hideLoading and no error call.
     */
    @BehaviorTrace
    public void fectchHotCourse() {
        liveDetailView.showLoading();
        liveDetalModel.loadRecommendHotCourse(new ILiveDetailModel.OnHotCourseListener() {
            @Override
            public void onLoadHotCourseData(List<RecommendHotCourseBean.RecommendMapBean> hotCourseList) {
                liveDetailView.showHotCourse(hotCourseList);
                liveDetailView.hideLoading();
            }

            @Override
            public void onHotCourseError(Throwable e) {
                liveDetailView.hideLoading();
            }
        });
    }
}
