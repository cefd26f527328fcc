/*
 * Contract for the upcoming-course list. One overload takes a type and a page, and the other takes
 * only the listener.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.AdvanceCourseBean;

import java.util.List;

/**
 * 类描述：直播未来课程之后的页面
 */
public interface ICourse_AdvanceModel {


    /**
     * 加载未来课程网络数据
     */
    void loadAdvanceCourse(int type, int currentPage, AdvanceCourseOnLoadListener advanceCourseOnLoadListener);

    void loadAdvanceCourse(AdvanceCourseOnLoadListener advanceCourseOnLoadListener);

    interface AdvanceCourseOnLoadListener {
        void onAdvanceCourseComplete(List<AdvanceCourseBean.CourseListBean> courseList);

        void onAdvanceCourseError(Throwable throwable);

        /**
         * A third callback beside complete and error, carrying the member type list instead of
         * courses.
         */
        void onAdvanceCourseTeacherComplete(List<AdvanceCourseBean.MemberTypeListBean> memberTypeList);
    }

}
