/*
 * Presents the advance course list. The first load asks for type 0 and page 1 and routes both
 * courses and teachers to the view's first-page methods without a loading indicator. Later loads
 * by type and page show loading, send courses to the regular list method and hide loading on each
 * callback. Both paths share one model and one listener interface, which has two success callbacks
 * and one error callback.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.AdvanceCourseBean;
import com.talrivel.model.Course_AdvanceModel;
import com.talrivel.model.IModel.ICourse_AdvanceModel;
import com.talrivel.view.ICourse_AdvanceView;

import java.util.List;

public class Course_AdvancePresent<T> extends BasePersenter<ICourse_AdvanceView> {

    ICourse_AdvanceModel course_advanceModel = new Course_AdvanceModel();

    private ICourse_AdvanceView iCourse_advanceView;

    public Course_AdvancePresent(ICourse_AdvanceView iCourse_advanceView) {
        this.iCourse_advanceView = iCourse_advanceView;
    }

    @Override
    @BehaviorTrace
    public void fectch() {
        // Type 0 and page 1 are fixed here, so this is always the first page of the default type.
        course_advanceModel.loadAdvanceCourse(0, 1, new ICourse_AdvanceModel.AdvanceCourseOnLoadListener() {
            @Override
            public void onAdvanceCourseComplete(List<AdvanceCourseBean.CourseListBean> data) {
                iCourse_advanceView.showFirstAdvanceCourseComplete(data);

            }

            @Override
            public void onAdvanceCourseTeacherComplete(List<AdvanceCourseBean.MemberTypeListBean> data) {
                iCourse_advanceView.showFirstAdvanceCourseTeachers(data);
            }

            @Override
            public void onAdvanceCourseError(Throwable throwable) {
            }
        });
    }

    @BehaviorTrace
    public void fectchAnvance(int type, int currentPage) {
        iCourse_advanceView.showLoading();
        course_advanceModel.loadAdvanceCourse(type, currentPage, new ICourse_AdvanceModel.AdvanceCourseOnLoadListener() {
            @Override
            public void onAdvanceCourseComplete(List<AdvanceCourseBean.CourseListBean> data) {
                // Courses from a later page go to the regular list method, not the first-page one.
                iCourse_advanceView.showAdvanceCourse(data);
                iCourse_advanceView.hideLoading();
            }

            @Override
            public void onAdvanceCourseTeacherComplete(List<AdvanceCourseBean.MemberTypeListBean> data) {
                // The teacher list is dropped on this path; the callback only hides loading.
                iCourse_advanceView.hideLoading();
            }

            @Override
            public void onAdvanceCourseError(Throwable throwable) {
                // Errors reach the view here, unlike in the first-page load.
                iCourse_advanceView.showAdvanceError(throwable);
                iCourse_advanceView.hideLoading();
            }
        });
    }
}
