/*
 * Declares screen callbacks for a chat list: the loaded entries, the result of adding one,
 * separate errors for adding and loading, and loading states.
 */
package com.talrivel.view;

import com.talrivel.bean.ChatContentBean;

import java.util.List;

public interface IChatContentView {
    void showChatContent(List<ChatContentBean.AssessListBean> listData);
    void showAddChatContentSuccess(String msg);
    void showAddError(Throwable throwable);
    void showError(Throwable throwable);

    void showEmpty(Throwable throwable);
    void showLoading();
    void hideLoading();
}
