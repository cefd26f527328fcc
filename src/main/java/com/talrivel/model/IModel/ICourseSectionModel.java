/*
 * Contract for loading a course's section details by course id and parent id, answered with a
 * CourseDetailBean or a Throwable.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.CourseDetailBean;

/**
 * 类描述：课程详情
 */
public interface ICourseSectionModel {
    void loadCourseDetail(int courseId, int parentId, OnLoadCourseSectionListener onLoadCourseListener);

    interface OnLoadCourseSectionListener {
        void loadCourseDetailComplete(CourseDetailBean courseDetailBean);

        void loadCourseDetailError(Throwable throwable);
    }
}
