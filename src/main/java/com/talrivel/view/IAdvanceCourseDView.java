/*
 * Declares the callbacks a course-detail screen implements: a detail bean, a bitmap paired with a
 * course bean for the public case, three boolean check results, and loading, empty and hide
 * signals.
 */
package com.talrivel.view;

import android.graphics.Bitmap;

import com.talrivel.bean.AdvanceCourseDetailBean;
import com.talrivel.bean.CourseDetailBean;

public interface IAdvanceCourseDView {



    //课程明细
    void showCourseDetail(CourseDetailBean courseDetailBean);
    //公开课的明细
    void showCoursePublicDetail(Bitmap reslutBitmap,AdvanceCourseDetailBean.CourseBean courseBean);

    //是否购买
    void isBuyCourse(boolean isTrue);
    //是否讨论
    void isVerifyCourseDiscuss(boolean verify);

    void isVerifyTranspond(boolean verify);

    void showLoading();
    void showEmpty(Throwable throwable);
    void hideLoading();

}
