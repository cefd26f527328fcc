/*
 * Declares screen callbacks for advanced courses: two course-list callbacks, a teacher list, an
 * error and loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.AdvanceCourseBean;

import java.util.List;

public interface ICourse_AdvanceView {

    void showAdvanceCourse(List<AdvanceCourseBean.CourseListBean> listData);
    void showFirstAdvanceCourseTeachers(List<AdvanceCourseBean.MemberTypeListBean> teachers);
    void showFirstAdvanceCourseComplete(List<AdvanceCourseBean.CourseListBean> listData);
    void showAdvanceError(Throwable error);

    void showLoading();
    void hideLoading();

}
