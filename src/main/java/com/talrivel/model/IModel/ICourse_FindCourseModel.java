/*
 * Contract for the find-course screen, which loads four lists independently: teachers, sorts,
 * subjects under a parent id, and a page of courses filtered by order, subject id and teacher id.
 * Each load reports through its own listener.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.bean.FindCourse_SortBean;
import com.talrivel.bean.FindCourse_SubjectBean;
import com.talrivel.bean.FindCourse_TeacherBean;

import java.util.List;

/**
 * 类描述：发现课程之后的页面
 */
public interface ICourse_FindCourseModel {

    //加载老师网络数据
    void loadFindCourseTeacherList(final FindCourseTeacherOnLoadListener courseTeacherListener);

    interface FindCourseTeacherOnLoadListener {
        void onFindCourseTeacherComplete(List<FindCourse_TeacherBean> teacherBeens);

        void onFindCourseTeacherError(Throwable throwable);
    }


    //加载课程网络数据
    void loadFindCourseCourseList(int currentPage, int order, int subjectId, int teacherId, FindCourseCourseOnLoadListener courseCourseOnLoadListener);

    interface FindCourseCourseOnLoadListener {
        void onFindCourseCourseComplete(List<FindCourse_CourseBean.CourseListBean> courseBeans);

        void onFindCourseCourseError(Throwable throwable);

        /**
         * An empty result is reported apart from onFindCourseCourseError, so a caller can show an
         * empty state instead of an error.
         */
        void onFindCourseEmpty(Throwable throwable);
    }

    //加载课程分类网络数据
    void loadFindCourseSortList(final FindCourseSortOnLoadListener courseSortListener);


    /**
     * This listener has only a completion callback, so it has no method for reporting a sort-list
     * failure.
     */
    interface FindCourseSortOnLoadListener {
        void onFindCourseSortComplete(List<FindCourse_SortBean> sortBeens);

    }

    //加载课程目录网络数据
    void loadFindCourseSubjectList(int parentId, final FindCourseSubjectOnLoadListener courseSubjectListener);


    /**
     * Takes the parentId given to loadFindCourseSubjectList and reports either the subject list or
     * a Throwable.
     */
    interface FindCourseSubjectOnLoadListener {
        void onFindCourseSubjectComplete(List<FindCourse_SubjectBean> subjectBeens);

        void onFindCourseSubjectError(Throwable throwable);
    }

}
