/*
 * Contract for the instant discussion feature. One call posts a chat entry for a user, course and
 * kpoint, and another loads one page of chat entries.
 */
package com.talrivel.model.IModel;

import com.talrivel.bean.ChatContentBean;

import java.util.List;

/**
 * 类描述： 即时讨论
 */
public interface IChatContentModel {
    void loadAddChatContent(int userId, int courseId, int kpointId, String content, final OnAddChatContentListener listener);

    interface OnAddChatContentListener {
        void onAddChatSuccess(String message);

        void onAddChatError(Throwable throwable);

    }

    //加载userId, courseId, currentPage
    void loadChatContent(int userId, int courseId, int currentPage, final OnChatContentListener listener);

    interface OnChatContentListener {
        /**
         * Kept separate from onLoadError so a caller can tell an empty page from a failed load.
         * Both pass a Throwable.
         */
        void onLoadEmpty(Throwable throwable);

        void onLoadError(Throwable throwable);

        void onLoadChatData(List<ChatContentBean.AssessListBean> assessListBeen);
    }
}
