/*
 * Presents an advance course's detail screen. Each fetch shows the view's loading indicator and
 * asks the model, and every callback hides it again once it has passed its result to the view.
 * Share info, normal course detail and public course detail are loaded independently. The view
 * passed in is held in its own field and used for every update.
 */
package com.talrivel.present;

import android.graphics.Bitmap;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.AdvanceCourseDetailBean;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.model.AdvanceCourseDModel;
import com.talrivel.model.IModel.IAdvanceCourseDModel;
import com.talrivel.view.IAdvanceCourseDView;

public class AdvanceCourseDPresent<T> extends BasePersenter<IAdvanceCourseDView> {

    /**
     * Each presenter builds its own model instance when it is constructed.
     */
    IAdvanceCourseDModel advanceCourseDModel = new AdvanceCourseDModel();

    private IAdvanceCourseDView iAdvanceCourseDView;

    public AdvanceCourseDPresent(IAdvanceCourseDView iAdvanceCourseDView) {
        this.iAdvanceCourseDView = iAdvanceCourseDView;
    }

    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void fectchShareInfo() {
        iAdvanceCourseDView.showLoading();
        // The model reports the forward check and the discuss check through separate callbacks,
        // and each one hides the loading indicator on its own.
        advanceCourseDModel.loadShareInfo(new IAdvanceCourseDModel.OnShareInfoListener() {
            @Override
            public void isTranspond(boolean isTranspond) {
                iAdvanceCourseDView.isVerifyTranspond(isTranspond);
                iAdvanceCourseDView.hideLoading();
            }

            @Override
            public void isCourseDiscuss(boolean isDiscuss) {
                iAdvanceCourseDView.isVerifyCourseDiscuss(isDiscuss);
                iAdvanceCourseDView.hideLoading();
            }

            @Override
            public void onShareInfoError(Throwable throwable) {
                // A failed share-info load only hides the indicator; the view is told nothing of
                // the error.
                iAdvanceCourseDView.hideLoading();
            }
        });
    }

    @BehaviorTrace
    public void fectchCourseDetail(int courseId, int userId) {
        iAdvanceCourseDView.showLoading();
        advanceCourseDModel.loadCourseDetailInfos(courseId, userId, new IAdvanceCourseDModel.OnCourseDetailInfoListener() {
            @Override
            public void loadCourseDetailInfo(CourseDetailBean courseDetailBean) {
                iAdvanceCourseDView.showCourseDetail(courseDetailBean);
                iAdvanceCourseDView.hideLoading();
            }

            @Override
            public void loadCourseDetailError(Throwable throwable) {
                // A failed detail load switches the view to its empty state.
                iAdvanceCourseDView.showEmpty(throwable);
                iAdvanceCourseDView.hideLoading();
            }
        });
    }

    @BehaviorTrace
    public void fectchPublicCourseDetail(int courseId, int userId) {
        iAdvanceCourseDView.showLoading();
        advanceCourseDModel.loadCoursePublicDetailInfos(courseId, userId, new IAdvanceCourseDModel.OnCoursePublicDetailInfoListener() {
            @Override
            public void loadCoursePublicDetailInfo(Bitmap qrBitmap, AdvanceCourseDetailBean advanceCourseDetailBean) {
                // The purchase flag is pushed before the detail, so the view knows whether the
                // course was bought when it renders the course and its QR bitmap.
                iAdvanceCourseDView.isBuyCourse(advanceCourseDetailBean.isIsok());
                iAdvanceCourseDView.showCoursePublicDetail(qrBitmap, advanceCourseDetailBean.getCourse());
                iAdvanceCourseDView.hideLoading();
            }

            @Override
            public void loadCoursePublicDetailError(Throwable throwable) {
                iAdvanceCourseDView.showEmpty(throwable);
                iAdvanceCourseDView.hideLoading();
            }
        });
    }
}
