/*
 * Declares screen callbacks that show course sections from a detail bean, with loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.CourseDetailBean;

public interface ICourseSectionView {

    //显示章节
    void showCourseSection(CourseDetailBean data);

    void showLoading();
    void hideLoading();
}
