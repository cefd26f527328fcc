/*
 * Presents a course's discussion. It loads comment pages by course and page number and uploads new
 * comments, showing loading before each model call and hiding it in every callback. Loaded data
 * reaches the view as one record bean, and upload results go through separate success and error
 * view methods.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.ChartRecordBean;
import com.talrivel.model.CourseDiscussModel;
import com.talrivel.model.IModel.ICourseDiscussModel;
import com.talrivel.view.ICourseDiscussView;

public class CourseDiscussPersenter<T> extends BasePersenter<ICourseDiscussView> {

    ICourseDiscussModel courseDiscussModel = new CourseDiscussModel();

    private ICourseDiscussView iCourseDiscussView;

    public CourseDiscussPersenter(ICourseDiscussView iCourseDiscussView) {
        this.iCourseDiscussView = iCourseDiscussView;
    }

    @Override
    public void fectch() {
        iCourseDiscussView.showLoading();
        iCourseDiscussView.hideLoading();
    }

    @BehaviorTrace
    public void fetchCourseDiscuss(int courseId, int page) {
        iCourseDiscussView.showLoading();
        courseDiscussModel.loadCourseDiscuss(courseId, page, new ICourseDiscussModel.CourseDiscussOnLoadListener() {
            @Override
            public void onCourseDiscussComplete(ChartRecordBean chartRecordBean) {
                // The whole record bean goes to the view, which reads the comments from it.
                iCourseDiscussView.showCourseComment(chartRecordBean);
                iCourseDiscussView.hideLoading();
            }

            @Override
            public void onCourseDiscussError(Throwable throwable) {
                // A load failure only hides loading; the view gets no error or empty state.
                iCourseDiscussView.hideLoading();
            }
        });
    }

    @BehaviorTrace
    public void uploadCourseDiscuss(int userId, int courseId, int kpointId, String content) {
        iCourseDiscussView.showLoading();
        courseDiscussModel.uploadCourseDiscuss(userId, courseId, kpointId, content, new ICourseDiscussModel.OnAddChatContentListener() {
            @Override
            public void onAddChatSuccess(String message) {
                // The server message goes to the view as given.
                iCourseDiscussView.showAddChatContentSuccess(message);
                iCourseDiscussView.hideLoading();

            }

            @Override
            public void onAddChatError(Throwable throwable) {
                // Upload failures are reported to the view before loading is hidden.
                iCourseDiscussView.showAddError(throwable);
                iCourseDiscussView.hideLoading();

            }
        });
    }
}
