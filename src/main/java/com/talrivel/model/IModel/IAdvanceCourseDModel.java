/*
 * Declares the callbacks for the advance course detail screen: three load methods, each paired
 * with a listener that receives either the loaded data or a Throwable. Both detail loads take a
 * course id and a user id. The share-info load takes only its listener and answers through two
 * separate boolean callbacks.
 */
package com.talrivel.model.IModel;

import android.graphics.Bitmap;

import com.talrivel.bean.AdvanceCourseDetailBean;
import com.talrivel.bean.CourseDetailBean;

/**
 * 类描述：直播详情
 */
public interface IAdvanceCourseDModel {


    /**
     * 加载课程详情 网络数据
     */
    void loadCourseDetailInfos(int courseId, int userId, OnCourseDetailInfoListener listener);

    interface OnCourseDetailInfoListener {
        void loadCourseDetailInfo(CourseDetailBean courseDetailBean);

        void loadCourseDetailError(Throwable throwable);
    }

    /**
     * 加载课程详情 公开课详情
     */
    void loadCoursePublicDetailInfos(int courseId, int userId, OnCoursePublicDetailInfoListener courseDetailInfoListener);

    interface OnCoursePublicDetailInfoListener {
        /**
         * The public course detail arrives with a Bitmap, so the caller gets the image and the
         * data in one callback.
         */
        void loadCoursePublicDetailInfo(Bitmap bitmap, AdvanceCourseDetailBean courseDetailBean);

        void loadCoursePublicDetailError(Throwable throwable);
    }

    /**
     * 加载分享信息
     */
    void loadShareInfo(OnShareInfoListener listener);

    interface OnShareInfoListener {

        void isCourseDiscuss(boolean isDiscuss);

        void isTranspond(boolean isTranspond);

        void onShareInfoError(Throwable throwable);
    }

}
