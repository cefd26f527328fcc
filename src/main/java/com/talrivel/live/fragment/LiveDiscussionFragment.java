/*
 * Shows the chat discussion of a live course: a header with logo, name and view count, a message
 * list, an input box with a send button, and a share button. initData, run from getLayoutView once
 * the views are bound, disables pull gestures, registers click handlers and asks the presenter for
 * page 1 of the course's chat. Results come back through showChatContent or showEmpty, and
 * failures stop the list's refresh state. A successful send reloads page 1 so the new entry
 * appears last, and the host pushes course changes through setCourseId and header and share data
 * through setShareBeanData.
 */
package com.talrivel.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.ChatContentBean;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.ShareBean;
import com.talrivel.fragment.CopyFragment;
import com.talrivel.live.adapter.LiveDiscussionAdapter;
import com.talrivel.present.ChatContentPresent;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.IChatContentView;
import com.talrivel.view.myview.CircleImageView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.ShareDialog;

import java.util.List;

/**
 * @category 展示直播讨论内容
 */
public class LiveDiscussionFragment extends CopyFragment<IChatContentView, ChatContentPresent<IChatContentView>> implements XListView.IXListViewListener, IChatContentView {
    @BindView(R.id.head_iamge)
    CircleImageView headImg;
    @BindView(R.id.live_name)
    TextView live_name;
    @BindView(R.id.live_watch_count)
    TextView live_watch_count;
    @BindView(R.id.live_chat_share)
    Button live_chat_share;//分享
    @BindView(R.id.discussion_send)
    TextView discussion_send;//发送
    @BindView(R.id.discuss_setEdit)
    EditText discuss_setEdit;
    @BindView(R.id.live_list)
    XListView live_list;
    @BindView(R.id.null_text)
    TextView nullText;//空数据提示

    private ShareDialog shareDialog;
    /**
     * Filled only by setShareBeanData; a share click before that passes null to the dialog.
     */
    private ShareBean shareBean;
    /**
     * 课程ID
     */
    private int courseId;
    /**
     * 视频ID
     */
    private int kpointId = 0;
    /**
     * 分页
     */
    private int page = 1;

    @Override
    protected ChatContentPresent<IChatContentView> createPresent() {
        return new ChatContentPresent<IChatContentView>(this);
    }


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflat = inflater.inflate(R.layout.fragment_live_discussion, null);
        ButterKnife.bind(this, inflat);
        initData();
        return inflat;
    }

    private void initData() {
        // The empty-state text doubles as a retry button, handled by the null_text case in
        // onClick.
        nullText.setText("没有聊天数据\n点击刷新");
        courseId = getArguments().getInt("courseId");
        // Pull refresh and load-more are disabled, so in this class onRefresh is reached through
        // setCourseId.
        live_list.setPullLoadEnable(false);
        live_list.setPullRefreshEnable(false);
        discussion_send.setOnClickListener(this);
        live_chat_share.setOnClickListener(this);
        nullText.setOnClickListener(this);

        HideKeyboard(discuss_setEdit);
        mPresent.fectchChatContent(DemoApplication.userId, courseId, page);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {
        discuss_setEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.live_chat_share:
                // The dialog is built once and reused; each show hands it the shareBean that
                // setShareBeanData set last.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity(), R.style.custom_dialog);
                    shareDialog.setCancelable(false);
                    shareDialog.show();
                    shareDialog.setEntityCourse(shareBean, true, true, false);
                } else {
                    shareDialog.setEntityCourse(shareBean, true, true, false);
                    shareDialog.show();
                }
                break;
            case R.id.discussion_send:
                // The box is cleared before any check, so typed text is dropped both when it is
                // blank and when userId is 0 and the login screen opens instead of posting.
                String content = discuss_setEdit.getText().toString();
                discuss_setEdit.setText("");
                if (!TextUtils.isEmpty(content)) {
                    if (DemoApplication.userId != 0) {
                        mPresent.uploadChatContent(DemoApplication.userId, courseId, kpointId, content);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }

                } else {
                    ConstantUtils.showMsg(getActivity(), "请输入内容");
                }
                break;
            case R.id.null_text:
                // Retries the fetch that came back empty, with the same page value.
                mPresent.fectchChatContent(DemoApplication.userId, courseId, page);
                break;
        }
    }

    // 隐藏软键盘
    public static void HideKeyboard(EditText v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the edit text's window only when the input method reports an
        // active view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so that a course switch does not ask for a later page of the
        // new course; the list's refresh state is stopped in hideLoading or showError.
        page = 1;
        live_list.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        mPresent.fectchChatContent(DemoApplication.userId, courseId, page);
    }

    /**
     * 目录里换了课程：聊天换成那门课的，从第一页重新加载
     */
    public void setCourseId(int courseId) {
        // Needs the view already created, because onRefresh touches live_list.
        this.courseId = courseId;
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Requests the current page value again; nothing in this class advances page past 1.
        mPresent.fectchChatContent(DemoApplication.userId, courseId, page);
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
        // Null-checked so that a call while the views are unbound leaves the list alone.
        if (live_list != null) {
            live_list.stopRefresh();
        }

    }

    @Override
    public void showError(Throwable e) {
        if (live_list != null) {
            live_list.stopLoadMore();
            live_list.stopRefresh();
        }

    }

    @Override
    public void showChatContent(List<ChatContentBean.AssessListBean> totalList) {
        // An empty list follows showEmpty, whose empty text stays.
        if (totalList.isEmpty()) {
            return;
        }
        // A non-empty result swaps the empty-state text for the list and replaces the adapter with
        // one over the whole list.
        nullText.setVisibility(View.GONE);
        live_list.setVisibility(View.VISIBLE);
        live_list.setAdapter(new LiveDiscussionAdapter(getActivity(), totalList));
        // Scrolls to the newest (last) entry, and setSelection then jumps there directly.
        live_list.smoothScrollToPosition(totalList.size() - 1);
        live_list.setSelection(totalList.size() - 1);
    }

    @Override
    public void showAddChatContentSuccess(String message) {
        // Goes back to page 1 so the reload includes the message just posted, which
        // showChatContent then scrolls into view as the last row.
        page = 1;
        mPresent.fectchChatContent(DemoApplication.userId, courseId, page);
    }

    @Override
    public void showAddError(Throwable e) {
        // Shows the failure's message text; the input was already cleared in onClick.
        ConstantUtils.showMsg(getActivity(), e.getMessage());
    }

    @Override
    public void showEmpty(Throwable e) {
        // Hides the list and shows the retry text set in initData.
        nullText.setVisibility(View.VISIBLE);
        live_list.setVisibility(View.GONE);
    }

    public void setShareBeanData(LiveDetailBean liveDetalBean) {
        // The LiveDetailBean becomes the share payload, so the next share click sends this course.
        // The logo URL is Address.IMAGE_NET followed by the bean's mobile logo path.
        shareBean = liveDetalBean;
        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + liveDetalBean.getMobileLogo(), headImg, HttpUtils.getDisPlay());
        live_name.setText(liveDetalBean.getName());
        live_watch_count.setText("观看数:" + liveDetalBean.getPageViewcount());
    }
}
