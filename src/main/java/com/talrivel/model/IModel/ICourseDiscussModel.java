/*
 * Contract for loading a page of course discussion records and for uploading a new entry for a
 * user, course and kpoint. Each has its own success and error callbacks.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.ChartRecordBean;

public interface ICourseDiscussModel {
    void loadCourseDiscuss(int courseId, int currentPage, CourseDiscussOnLoadListener courseDiscussOnLoadListener);

    interface CourseDiscussOnLoadListener {
        void onCourseDiscussComplete(ChartRecordBean chartRecordBean);

        void onCourseDiscussError(Throwable throwable);
    }

    //上传课程讨论的数据
    void uploadCourseDiscuss(int userId, int courseId, int kpointId, String content, final OnAddChatContentListener listener);

    /**
     * This is a separate nested type from the OnAddChatContentListener in IChatContentModel, even
     * though the names and methods match.
     */
    interface OnAddChatContentListener {
        void onAddChatSuccess(String message);

        void onAddChatError(Throwable throwable);

    }
}
