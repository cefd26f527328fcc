/*
 * Presents a course's chat: it loads a page of messages and posts new ones. Each call shows
 * loading first, and every callback hides it after passing its result to the view. Load results
 * fall into three cases (data, empty or error), while posting has its own success and error
 * callbacks.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.ChatContentBean;
import com.talrivel.model.ChatContentModel;
import com.talrivel.model.IModel.IChatContentModel;
import com.talrivel.view.IChatContentView;

import java.util.List;

public class ChatContentPresent<T> extends BasePersenter<IChatContentView> {

    IChatContentModel chatContentModel = new ChatContentModel();

    private IChatContentView iChatContentView;

    public ChatContentPresent(IChatContentView iChatContentView) {
        this.iChatContentView = iChatContentView;
    }

    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void fectchChatContent(int userId, int courseId, int page) {
        iChatContentView.showLoading();
        chatContentModel.loadChatContent(userId, courseId, page, new IChatContentModel.OnChatContentListener() {
            @Override
            public void onLoadChatData(List<ChatContentBean.AssessListBean> mListDiscuss) {
                // The list of message beans goes to the view as delivered.
                iChatContentView.showChatContent(mListDiscuss);
                iChatContentView.hideLoading();
            }

            @Override
            public void onLoadEmpty(Throwable throwable) {
                // An empty result goes to the view's empty state, apart from real errors.
                iChatContentView.showEmpty(throwable);
                iChatContentView.hideLoading();
            }

            @Override
            public void onLoadError(Throwable throwable) {
                // Real load failures take the error path, separate from the empty case above.
                iChatContentView.showError(throwable);
                iChatContentView.hideLoading();
            }
        });
    }

    @BehaviorTrace
    public void uploadChatContent(int userId, int courseId, int kpointId, String content) {
        iChatContentView.showLoading();
        chatContentModel.loadAddChatContent(userId, courseId, kpointId, content, new IChatContentModel.OnAddChatContentListener() {
            @Override
            public void onAddChatSuccess(String message) {
                iChatContentView.showAddChatContentSuccess(message);
                iChatContentView.hideLoading();
            }

            @Override
            public void onAddChatError(Throwable throwable) {
                // Posting errors use a view method of their own, so they are not confused with
                // load errors.
                iChatContentView.showAddError(throwable);
                iChatContentView.hideLoading();
            }
        });
    }
}
