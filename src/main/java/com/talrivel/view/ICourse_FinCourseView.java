/*
 * Declares screen callbacks for course search, with one list callback each for subjects, teachers,
 * sort options and courses, plus loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.bean.FindCourse_SortBean;
import com.talrivel.bean.FindCourse_SubjectBean;
import com.talrivel.bean.FindCourse_TeacherBean;

import java.util.List;

public interface ICourse_FinCourseView {
    void showFindCourseSubject(List<FindCourse_SubjectBean> listData);
    void showFindCourseTeacher(List<FindCourse_TeacherBean> listData);
    void showFindCourseSort(List<FindCourse_SortBean> listData);
    void showFindCourseCourse(List<FindCourse_CourseBean.CourseListBean> listData);

    /**
     * This one error callback serves all four list callbacks, so it does not say which list
     * failed.
     */
    void showError(Throwable error);

    void showLoading();
    void hideLoading();
}
