/*
 * Presenter for the play-history list. It pages through a user's watched courses, clears all
 * history for a customer and deletes single entries by cpId, using a PlayHistoryModel it creates
 * and the view given at construction. Each call wraps the model request in showLoading and
 * hideLoading. Only the list load reports failure through showError, while clear and delete
 * results arrive as message strings.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.PlayHistoryCourseBean;
import com.talrivel.model.IModel.IPlayHistoryModel;
import com.talrivel.model.PlayHistoryModel;
import com.talrivel.view.IPlayHistoryView;

import java.util.List;

public class PlayHistoryPresent<T> extends BasePersenter<IPlayHistoryView> {
    IPlayHistoryModel playHistoryModel = new PlayHistoryModel();

    private IPlayHistoryView iPlayHistoryView;

    public PlayHistoryPresent(IPlayHistoryView iPlayHistoryView) {

        this.iPlayHistoryView = iPlayHistoryView;
    }

    @Override
    public void fectch() {

    }
    /**
     * Note the argument order: page comes before userId. Both go to the model unchanged, and each
     * completed page arrives as a list of StudyListBean for showHistoryCourse.
     */
    @BehaviorTrace
    public void fectchPlayHistoryCourse(int page, int userId) {
        iPlayHistoryView.showLoading();
        playHistoryModel.loadPlayHistoryCourse(page, userId, new IPlayHistoryModel.PlayHistoryCourseOnLoadListener() {
            @Override
            public void onPlayHistoryCourseComplete(List<PlayHistoryCourseBean.StudyListBean> studyList) {
                iPlayHistoryView.showHistoryCourse(studyList);
                iPlayHistoryView.hideLoading();

            }

            @Override
            public void onPlayHistoryCourseError(Throwable e) {
                iPlayHistoryView.showError(e);
                iPlayHistoryView.hideLoading();
            }
        });


    }
    @BehaviorTrace
    //清除历史播放记录
    public void clearPlayHistoryCourse(int cusId) {
        // cusId selects the customer, and the model's message string is shown as the result.
        iPlayHistoryView.showLoading();
        playHistoryModel.clearPlayHistoryCourseResult(cusId, new IPlayHistoryModel.ClearPlayHistoryOnLoadListener() {
            @Override
            public void onClearPlayHistoryComplete(String message) {
                iPlayHistoryView.showClearHistoryCourseResult(message);
                iPlayHistoryView.hideLoading();

            }

            @Override
            public void onClearPlayHistoryError(Throwable e) {
                iPlayHistoryView.hideLoading();

            }
        });

    }

    //删除播放历史数据
    @BehaviorTrace
    public void deletePlayHistoryCourse(String cpId) {
        // cpId is a string id for one history record, and the model's message goes to
        // showDeleteHistoryCourseResult.
        iPlayHistoryView.showLoading();
        playHistoryModel.deletePlayHistoryCourseResult(cpId, new IPlayHistoryModel.DeletePlayHistoryOnLoadListener() {
            @Override
            public void onDeletePlayHistoryComplete(String message) {
                iPlayHistoryView.showDeleteHistoryCourseResult(message);
                iPlayHistoryView.hideLoading();

            }

            @Override
            public void onDeletePlayHistoryError(Throwable e) {
                iPlayHistoryView.hideLoading();

            }
        });

    }
}
