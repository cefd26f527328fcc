/*
 * Presents the home screen. One fetch starts six model loads: banner, announcement, index,
 * recommended and hot courses, course announcements and award-winning teachers. Each load pushes
 * its own result to the view as its callback arrives, and no load waits for another. Only the
 * banner load shows and hides the loading indicator. Some loads send failures to the view's empty
 * state, while the banner and recommend loads ignore them. destroy tells the model to stop its
 * timer and should be called when the view goes away.
 */
package com.talrivel.present;

import android.graphics.Bitmap;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.AnnouncementBean;
import com.talrivel.bean.BannerBean;
import com.talrivel.bean.CourseAnnounceBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.bean.WinTeacherBean;
import com.talrivel.model.HomeModel;
import com.talrivel.model.IModel.IHomeModel;
import com.talrivel.view.IHomeView;

import java.util.List;
import java.util.Map;

public class HomePersenter<T> extends BasePersenter<IHomeView> {

    /**
     * Created when the presenter is built, so the null checks below only matter if it is later
     * cleared.
     */
    IHomeModel homeModel = new HomeModel();

    IHomeView homeView;

    public HomePersenter(IHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    @BehaviorTrace
    public void fectch() {
        // The six loads are started one after another, with no step depending on an earlier
        // result.
        if (homeModel != null) {
            loadBannerData();
            loadAnnouncementData();
            loadIndexData();
            loadRecommendHotCourse();
            loadCourseAnnounceData();
            loadWinTeacherData();
        }
    }

    @BehaviorTrace
    private void loadBannerData() {
        // Loading wraps only the banner request, so the indicator can disappear while other
        // sections are still loading.
        homeView.showLoading();
        homeModel.loadBanner(new IHomeModel.OnBannerListener() {
            @Override
            public void onBannerComplete(List<BannerBean> data) {
                homeView.showBanner(data);
                homeView.hideLoading();
            }

            @Override
            public void onBannerError(Throwable throwable) {
                // A banner failure hides loading without telling the view.
                homeView.hideLoading();
            }
        });
    }

    @BehaviorTrace
    private void loadAnnouncementData() {
        homeModel.loadAnnouncement(new IHomeModel.OnAnnouncementListener() {
            @Override
            public void onAnnouncementComplete(List<AnnouncementBean> data) {
            }

            @Override
            public void updateAnnouncementInfo(String title, AnnouncementBean data) {
                // Each call replaces the shown announcement title and bean.
                homeView.updateAnnouncement(title, data);
            }

            @Override
            public void onAnnouncementError(Throwable throwable) {
                // An announcement failure puts the view into its empty state, like most other
                // section failures.
                homeView.showEmpty(throwable);
            }
        });
    }

    @BehaviorTrace
    private void loadRecommendHotCourse() {
        homeModel.loadRecommendHotCourse(new IHomeModel.OnRecommendHotCourseListener() {
            // One model call fills three areas: hot courses, the recommended list and a first
            // recommended course.
            @Override
            public void onHotCourseComplete(List<RecommendHotCourseBean.RecommendMapBean> data) {
                homeView.showHotCourse(data);
            }

            @Override
            public void onRecommendCourseComplete(List<RecommendHotCourseBean.CourseListBean> data) {
                homeView.showRecommendCourse(data);
            }

            @Override
            public void onFirstRecommendCourseCompete(Bitmap qrBitmap, RecommendHotCourseBean.CourseListBean data) {
                // The first recommended course arrives with a QR bitmap for the view to show.
                homeView.showFirstRecommend(qrBitmap, data);
            }

            @Override
            public void onRecommendHotCourseError(Throwable throwable) {
            }
        });
    }

    @BehaviorTrace
    private void loadWinTeacherData() {
        homeModel.loadWinTeacher(new IHomeModel.OnWinTeacherListener() {
            @Override
            public void onWinTeacherComplete(List<WinTeacherBean> data) {
                // The teacher list goes to the view as delivered.
                homeView.showWinTeacher(data);
            }

            @Override
            public void onWinTeacherError(Throwable throwable) {
                homeView.showEmpty(throwable);
            }
        });
    }

    @BehaviorTrace
    private void loadCourseAnnounceData() {
        homeModel.loadCourseAnnounce(new IHomeModel.OnCourseAnnounceListener() {
            @Override
            public void onCourseAnnounceComplete(List<CourseAnnounceBean> data) {
                // Course announcements are pushed to the view as one list.
                homeView.showCourseAnnounce(data);
            }

            @Override
            public void onCourseAnnounceError(Throwable throwable) {
                homeView.showEmpty(throwable);
            }
        });
    }

    @BehaviorTrace
    private void loadIndexData() {
        homeModel.loadIndex(new IHomeModel.IndexOnLoadlitener() {
            // Index data arrives as a list of string-keyed maps, one map per entry.
            @Override
            public void onIndexComplete(List<Map<String, String>> data) {
                homeView.showIndexInfo(data);
            }

            @Override
            public void onIndexError(Throwable throwable) {
                homeView.showEmpty(throwable);
            }
        });
    }

    /**
     * Stops the model's timer; skipping this call when the view is torn down leaves it running.
     */
    public void destroy() {
        if (homeModel != null) {
            homeModel.destroyTimer();
        }
    }
}
