/*
 * Presenter for the live-course list screen. It covers courses live now, past lives, and pre-live
 * banner and course data, each fetched through a LiveModel it creates and reported to the
 * ILiveView given at construction. Each fetch calls showLoading first, and every callback of every
 * listener calls hideLoading. fectchPreLive issues the pre-live fetch twice, so the loading
 * indicator is shown and hidden once per request.
 */
package com.talrivel.present;

import android.graphics.Bitmap;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.bean.LiveBean;
import com.talrivel.model.IModel.ILiveModel;
import com.talrivel.model.LiveModel;
import com.talrivel.view.ILiveView;

import java.util.List;

public class LivePersenter<T> extends BasePersenter<ILiveView> {
    ILiveModel liveModel = new LiveModel();
    private ILiveView iLiveView;

    public LivePersenter(ILiveView iLiveFragmentView) {
        this.iLiveView = iLiveFragmentView;
    }

    /**
     * The no-argument fectch does no loading; it shows the indicator and hides it again at once.
     */
    @Override
    public void fectch() {
        iLiveView.showLoading();

        iLiveView.hideLoading();
    }
//正在直播






    @BehaviorTrace
    public void fectchLiving(int status, int page) {
        iLiveView.showLoading();
        // This loads lives now on air. status and page go to the model unchanged, and
        // errors go to showLiveError.
        liveModel.loadLiving(status, page, new ILiveModel.LiveOnLoadListener() {
            @Override
            public void onLiveComplete(List<CourseLivingToReviewBean> courseBean) {
                iLiveView.showLiving(courseBean);
                iLiveView.hideLoading();
            }

            @Override
            public void onLiveError(Throwable e) {
                iLiveView.showLiveError(e);
                iLiveView.hideLoading();
            }
        });


    }

    //历史直播


    @BehaviorTrace
    public void fectchPastLive(int status, int page) {
        // Uses the same status and page arguments as fectchLiving, but results go to showPastLive.
        // Failures go to the same showLiveError.
        iLiveView.showLoading();
        liveModel.loadPastLive(status, page, new ILiveModel.LiveOnPastListener() {
            @Override
            public void onLivePastComplete(List<CourseLivingToReviewBean> courseBean) {
                iLiveView.showPastLive(courseBean);

                iLiveView.hideLoading();
            }

            @Override
            public void onLiveError(Throwable e) {
                iLiveView.showLiveError(e);
                iLiveView.hideLoading();
            }
        });
    }

    public void fectchPreLive(int findType, int firstCate) {
        // Two requests, both with status 1: first type 1, then type 2. Each one completes on its
        // own through its own listener.
        fectch(1, 1);
        fectch(1, 2);
    }

    //直播广告
    @BehaviorTrace
    public void fectch(int status, int type) {

        // The model can answer through three success callbacks: a banner bitmap with its bean, a
        // pre-published list and a pre-ex list. Each hides the loading indicator by itself, and a
        // failure only hides it.
        iLiveView.showLoading();
        liveModel.loadPreLive(status, type, new ILiveModel.LiveOnPreListener() {
            @Override
            public void onHeadPictureComplete(Bitmap headPicture, LiveBean.MapBannerBean.AppLiveBean bannerBean) {
                iLiveView.showHeadPictureAndBean(headPicture, bannerBean);
                iLiveView.hideLoading();
            }

            @Override
            public void onLivePrePubComplete(LiveBean liveBean) {
                iLiveView.showPrePubLive(liveBean);
                iLiveView.hideLoading();
            }

            @Override
            public void onLivePreExComplete(LiveBean liveBean) {
                iLiveView.showPreExLive(liveBean);
                iLiveView.hideLoading();
            }

            @Override
            public void onLiveError(Throwable e) {
                iLiveView.hideLoading();
            }
        });
    }
}
