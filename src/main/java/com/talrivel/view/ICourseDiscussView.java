/*
 * Declares screen callbacks for course discussion: the comment record, the result or error of
 * adding an entry, and loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.ChartRecordBean;

public interface ICourseDiscussView {

    void showCourseComment(ChartRecordBean data);
    void showAddChatContentSuccess(String msg);
    void showAddError(Throwable throwable);
    void showLoading();
    void hideLoading();

}
