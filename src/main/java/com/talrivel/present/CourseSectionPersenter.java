/*
 * Presents a course's section list. It asks the model for course detail by course id and parent id
 * and passes the result to the view. No loading indicator is shown, and a failure leaves the view
 * unchanged.
 */
package com.talrivel.present;

import com.talrivel.bean.CourseDetailBean;
import com.talrivel.model.CourseSectionModel;
import com.talrivel.model.IModel.ICourseSectionModel;
import com.talrivel.view.ICourseSectionView;

public class CourseSectionPersenter<T> extends BasePersenter<ICourseSectionView> {
    ICourseSectionModel courseSectionModel = new CourseSectionModel();
    /**
     * Package-private and not final, unlike the private view fields in the sibling presenters.
     */
    ICourseSectionView courseSectionView;

    public CourseSectionPersenter(ICourseSectionView courseSectionView) {
        this.courseSectionView = courseSectionView;
    }

    @Override
    public void fectch() {

    }

    public void fectchCourseDetailData(int courseId, int parentId) {
        // Without showLoading or hideLoading, the view gets no progress feedback while this runs.
        courseSectionModel.loadCourseDetail(courseId, parentId, new ICourseSectionModel.OnLoadCourseSectionListener() {
            @Override
            public void loadCourseDetailComplete(CourseDetailBean courseDetailBean) {
                courseSectionView.showCourseSection(courseDetailBean);
            }

            @Override
            public void loadCourseDetailError(Throwable throwable) {

            }
        });
    }
}
