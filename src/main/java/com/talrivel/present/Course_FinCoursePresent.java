/*
 * Presents the find-course screen. It fills three filter lists (teachers, subjects and sort
 * orders) and then the course list for the chosen filters. Only the course-list load shows loading
 * and hides it in every callback. The filter loads push their data straight to the view and ignore
 * failures. The course list is requested by page, order, subject id and teacher id, each passed to
 * the model unchanged.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.bean.FindCourse_SortBean;
import com.talrivel.bean.FindCourse_SubjectBean;
import com.talrivel.bean.FindCourse_TeacherBean;
import com.talrivel.model.Course_FindCourseModel;
import com.talrivel.model.IModel.ICourse_FindCourseModel;
import com.talrivel.view.ICourse_FinCourseView;

import java.util.List;

public class Course_FinCoursePresent<T> extends BasePersenter<ICourse_FinCourseView> {
    ICourse_FindCourseModel course_findCourseModel = new Course_FindCourseModel();
    private ICourse_FinCourseView iCourse_finCourseView;

    public Course_FinCoursePresent(ICourse_FinCourseView iCourse_finCourseView) {
        this.iCourse_finCourseView = iCourse_finCourseView;
    }

    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void fectchTeacherList() {
        // Teacher filters load without a loading indicator.
        course_findCourseModel.loadFindCourseTeacherList(new ICourse_FindCourseModel.FindCourseTeacherOnLoadListener() {
            @Override
            public void onFindCourseTeacherComplete(List<FindCourse_TeacherBean> data) {
                iCourse_finCourseView.showFindCourseTeacher(data);
            }

            @Override
            public void onFindCourseTeacherError(Throwable throwable) {
            }
        });
    }

    @BehaviorTrace
    public void fectchSubjectList(int parentId) {
        course_findCourseModel.loadFindCourseSubjectList(parentId, new ICourse_FindCourseModel.FindCourseSubjectOnLoadListener() {
            @Override
            public void onFindCourseSubjectComplete(List<FindCourse_SubjectBean> data) {
                iCourse_finCourseView.showFindCourseSubject(data);
            }

            @Override
            public void onFindCourseSubjectError(Throwable throwable) {
            }
        });
    }

    @BehaviorTrace
    public void fetchSortList() {
        // This listener has only a success callback, so a sort-list failure never reaches the
        // presenter.
        course_findCourseModel.loadFindCourseSortList(new ICourse_FindCourseModel.FindCourseSortOnLoadListener() {
            @Override
            public void onFindCourseSortComplete(List<FindCourse_SortBean> data) {
                iCourse_finCourseView.showFindCourseSort(data);
            }

        });
    }

    @BehaviorTrace
    public void fetchCourseList(int currentPage, int order, int subjectId, int teacherId) {
        iCourse_finCourseView.showLoading();
        course_findCourseModel.loadFindCourseCourseList(currentPage, order, subjectId, teacherId, new ICourse_FindCourseModel.FindCourseCourseOnLoadListener() {
            @Override
            public void onFindCourseCourseComplete(List<FindCourse_CourseBean.CourseListBean> data) {
                // The list for the current page goes to the view as delivered.
                iCourse_finCourseView.showFindCourseCourse(data);
                iCourse_finCourseView.hideLoading();
            }

            @Override
            public void onFindCourseEmpty(Throwable throwable) {
                // An empty result is shown with the same error method as a failure, so the view
                // cannot tell the two apart.
                iCourse_finCourseView.showError(throwable);
                iCourse_finCourseView.hideLoading();
            }

            @Override
            public void onFindCourseCourseError(Throwable throwable) {
                // Every path in this listener hides the loading shown at the start.
                iCourse_finCourseView.showError(throwable);
                iCourse_finCourseView.hideLoading();
            }
        });
    }
}
