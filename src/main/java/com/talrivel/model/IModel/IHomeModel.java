/*
 * Contract for the home screen's data: video index, announcements, course announcements, banners,
 * teachers, and recommended or hot courses. Each is loaded by its own method and answered through
 * its own listener with data or a Throwable. destroyTimer takes no listener and is the only member
 * that is not a load.
 */
package com.talrivel.model.IModel;

import android.graphics.Bitmap;

import com.talrivel.bean.AnnouncementBean;
import com.talrivel.bean.BannerBean;
import com.talrivel.bean.CourseAnnounceBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.bean.WinTeacherBean;

import java.util.List;
import java.util.Map;

public interface IHomeModel {
    /*
          定时销毁
         */
    void destroyTimer();

    //加载视频
    void loadIndex(final IndexOnLoadlitener indexOnLoadlitener);


    interface IndexOnLoadlitener {
        /**
         * Index entries arrive as a list of string-to-string maps instead of a typed bean, so the
         * keys are whatever the implementation puts in.
         */
        void onIndexComplete(List<Map<String, String>> maps);

        void onIndexError(Throwable throwable);
    }

    //加载公告
    void loadAnnouncement(final OnAnnouncementListener listener);

    //加载公告回调函数
    interface OnAnnouncementListener {
        void onAnnouncementComplete(List<AnnouncementBean> announcementBeen);

        /**
         * A callback separate from onAnnouncementComplete. It receives the current announcement's
         * title together with its AnnouncementBean.
         */
        void updateAnnouncementInfo(String title, AnnouncementBean announcement);

        void onAnnouncementError(Throwable throwable);
    }

    //加载课程公告
    void loadCourseAnnounce(final OnCourseAnnounceListener listener);

    //加载课程公告网络数据
    interface OnCourseAnnounceListener {
        void onCourseAnnounceComplete(List<CourseAnnounceBean> courseAnnounceBeen);

        void onCourseAnnounceError(Throwable throwable);
    }

    //加载banner图片
    void loadBanner(OnBannerListener listener);

    //加载banner图片网络数据
    interface OnBannerListener {
        void onBannerComplete(List<BannerBean> bannerBeen);

        void onBannerError(Throwable throwable);
    }

    //加载授课名师
    void loadWinTeacher(final OnWinTeacherListener listener);

    interface OnWinTeacherListener {
        void onWinTeacherError(Throwable throwable);

        void onWinTeacherComplete(List<WinTeacherBean> teacherBeen);
    }

    //加载推荐热门课程
    void loadRecommendHotCourse(OnRecommendHotCourseListener listener);


    //加载推荐热门课程网络数据
    interface OnRecommendHotCourseListener {
        /**
         * The recommended and hot course load splits its result across three success callbacks:
         * recommended courses, hot-course map entries, and a first recommended course delivered
         * with a Bitmap.
         */
        void onRecommendCourseComplete(List<RecommendHotCourseBean.CourseListBean> courseListBeenList);

        void onHotCourseComplete(List<RecommendHotCourseBean.RecommendMapBean> hotCourseBeanList);

        void onFirstRecommendCourseCompete(Bitmap bmp, RecommendHotCourseBean.CourseListBean courseListBeen);

        void onRecommendHotCourseError(Throwable throwable);
    }

}
