/*
 * Declares the model for a user's play history. It covers paged loading, deleting chosen entries
 * and clearing them all, and each call reports back through its own listener's complete or error
 * callback.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.PlayHistoryCourseBean;

import java.util.List;

public interface IPlayHistoryModel {
    /**
     * The page is passed as given, and the user id selects whose history is loaded.
     */
    void loadPlayHistoryCourse(int page, int userId, PlayHistoryCourseOnLoadListener onLoadListener);

    /**
     * The ids to delete arrive as one String rather than a list.
     */
    void deletePlayHistoryCourseResult(String ids, DeletePlayHistoryOnLoadListener onLoadListener);

    /**
     * Clears by user id, unlike deletion, which goes by ids.
     */
    void clearPlayHistoryCourseResult(int userId, ClearPlayHistoryOnLoadListener onLoadListener);

    //接口回调
    interface PlayHistoryCourseOnLoadListener {
        /**
         * Delivers only the inner study list, not the whole history bean.
         */
        void onPlayHistoryCourseComplete(List<PlayHistoryCourseBean.StudyListBean> data);

        void onPlayHistoryCourseError(Throwable throwable);
    }

    interface DeletePlayHistoryOnLoadListener {
        void onDeletePlayHistoryComplete(String message);

        void onDeletePlayHistoryError(Throwable throwable);
    }

    interface ClearPlayHistoryOnLoadListener {
        void onClearPlayHistoryComplete(String message);

        void onClearPlayHistoryError(Throwable throwable);
    }

}
