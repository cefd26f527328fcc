/*
 * Declares playback-history callbacks: the history list, message results for the delete and clear
 * actions, a shared error callback and loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.PlayHistoryCourseBean;

import java.util.List;

public interface IPlayHistoryView {
    void showHistoryCourse(List<PlayHistoryCourseBean.StudyListBean> listData);
    void showDeleteHistoryCourseResult(String msg);
    void showClearHistoryCourseResult(String msg);
    void showError(Throwable throwable);

    void showLoading();
    void hideLoading();
}
