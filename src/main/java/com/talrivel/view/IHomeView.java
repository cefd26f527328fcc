/*
 * Declares the home screen callbacks: banners, teachers, course announcements, index entries as
 * string maps, an announcement text with its bean, recommended and hot course lists, and loading
 * states.
 */
package com.talrivel.view;

import android.graphics.Bitmap;

import com.talrivel.bean.AnnouncementBean;
import com.talrivel.bean.BannerBean;
import com.talrivel.bean.CourseAnnounceBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.bean.WinTeacherBean;

import java.util.List;
import java.util.Map;

public interface IHomeView {

    void showLoading();
    void showEmpty(Throwable throwable);
    void hideLoading();

    void showBanner(List<BannerBean> bannerBeans);
    void showWinTeacher(List<WinTeacherBean> list);
    void showCourseAnnounce(List<CourseAnnounceBean> list);
    void showIndexInfo(List<Map<String,String>> list);
    void updateAnnouncement(String announcement,AnnouncementBean bean);

    void showRecommendCourse(List<RecommendHotCourseBean.CourseListBean> list);
    void showHotCourse(List<RecommendHotCourseBean.RecommendMapBean> list);
    /**
     * Delivers an image and the recommended course it goes with in a single call, so the two
     * arrive together.
     */
    void showFirstRecommend(Bitmap bitmap,RecommendHotCourseBean.CourseListBean recommendBean);
}
