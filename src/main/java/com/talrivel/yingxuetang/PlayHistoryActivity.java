/*
 * Lists the user's play history page by page and lets the user delete chosen entries or clear all
 * of them. The activity is the view side of a PlayHistoryPresent: it asks the presenter to fetch,
 * delete or clear. The presenter answers through the IPlayHistoryView callbacks, which rebuild the
 * adapter, show a message or show the empty text. currentPage, notEditing and isClear are shared
 * between the click, refresh and dialog handlers. Every delete or clear result resets to page 1
 * and fetches again.
 */
package com.talrivel.yingxuetang;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talrivel.adapter.PlayHistoryAdapter;
import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.PlayHistoryCourseBean;
import com.talrivel.inface.OnExitDialogListener;
import com.talrivel.present.PlayHistoryPresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ToolsUtils;
import com.talrivel.view.IPlayHistoryView;

import java.util.List;

/**
 * 播放记录页
 * */
public class PlayHistoryActivity extends CopyActivity<IPlayHistoryView, PlayHistoryPresent<IPlayHistoryView>> implements IPlayHistoryView {
    @BindView(R.id.history_listview)
    SwipeMenuListView mListView;
    @BindView(R.id.history_scrollview)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.back_layout)
    LinearLayout back_layout;
    @BindView(R.id.null_text)
    TextView nulltext;

    /**
     * Page number sent with each fetch; pull-down resets it to 1 and pull-up adds 1.
     */
    private int currentPage = 1;
    private PlayHistoryAdapter historyAdapter;

    @BindView(R.id.playhistory_image_edit)
    TextView playhistory_image_edit;
    @BindView(R.id.playhistory_del_null)
    LinearLayout playhistory_del_null;
    @BindView(R.id.playhistory_empty)
    TextView playhistory_empty;
    @BindView(R.id.playhistory_delete)
    TextView playhistory_delete;
    /**
     * True while the list is in normal mode; false while the check images are shown and rows can
     * be selected.
     */
    private boolean notEditing = true;
    /**
     * Decides, when the dialog is confirmed, between clearing everything and deleting the checked
     * rows.
     */
    private boolean isClear;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_playhistory);
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, and initData, which uses them, runs only after
        // binding.
        ButterKnife.bind(this);
        initData();
        }

    private void initData() {
        mPresent.fectchPlayHistoryCourse(currentPage, DemoApplication.userId);
        // BOTH enables pull-down and pull-up, handled by onPullDownToRefresh and onPullUpToRefresh
        // respectively.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        back_layout.setOnClickListener(this);
        mScrollView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        playhistory_delete.setOnClickListener(this);
        playhistory_empty.setOnClickListener(this);
    }

    @Override
    protected PlayHistoryPresent<IPlayHistoryView> createPresent() {
        return new PlayHistoryPresent<>(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.playhistory_image_edit:
                // The flag is passed to showImg before it is flipped. Entering edit mode calls
                // showImg(true) and leaving it calls showImg(false), in step with the "完成"/"编辑"
                // label and the visibility of the delete bar.
                if (notEditing) {
                    playhistory_image_edit.setText("完成");
                    playhistory_del_null.setVisibility(View.VISIBLE);
                    historyAdapter.showImg(notEditing);
                    historyAdapter.notifyDataSetChanged();
                    notEditing = false;
                } else {
                    playhistory_image_edit.setText("编辑");
                    playhistory_del_null.setVisibility(View.GONE);
                    historyAdapter.showImg(notEditing);
                    historyAdapter.notifyDataSetChanged();
                    notEditing = true;
                }
                break;

            case R.id.playhistory_delete:
                isClear = false;
                // An empty string from getCheckedIds means no row is checked, so the user gets a
                // message instead of the dialog.
                String ids = historyAdapter.getCheckedIds();
                if (ids.length() > 0) {
                    showDeleteDiaLog(ids);
                } else {
                    ConstantUtils.showMsg(this, "请选择要删除的收藏课程!");
                }
                break;
            case R.id.playhistory_empty:
                isClear = true;
                showDeleteDiaLog(null);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        currentPage = 1;
        mPresent.fectchPlayHistoryCourse(currentPage, DemoApplication.userId);
        // The refresh indicator is closed right after the fetch call returns.
        mScrollView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Example: after two pull-ups from the start, currentPage is 3 and page 3 is requested.
        currentPage++;
        mPresent.fectchPlayHistoryCourse(currentPage, DemoApplication.userId);
        mScrollView.onRefreshComplete();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Taps on rows toggle a check only in edit mode; in normal mode nothing beyond the base
        // handler runs.
        if (parent.getId() == R.id.history_listview && !notEditing) {
            historyAdapter.setCheckPosition(position);
        }
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    @Override
    public void showHistoryCourse(List<PlayHistoryCourseBean.StudyListBean> courseList) {
        nulltext.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Each result builds a new adapter from the list it is given, so the list shows that
        // result only and earlier checks are dropped.
        historyAdapter = new PlayHistoryAdapter(this, courseList);
        // a reload in edit mode (after a delete) keeps the check images
        historyAdapter.showImg(!notEditing);
        mListView.setAdapter(historyAdapter);
        // The edit label gets its listener only here, so it reacts only once a list has been shown
        // and historyAdapter exists.
        playhistory_image_edit.setOnClickListener(this);
    }

    @Override
    public void showDeleteHistoryCourseResult(String result) {
        ConstantUtils.showMsg(this, result);
        // After a delete, the first page is fetched again so the removed rows disappear.
        currentPage = 1;
        mPresent.fectchPlayHistoryCourse(currentPage, DemoApplication.userId);
    }

    @Override
    public void showClearHistoryCourseResult(String resultStr) {
        ConstantUtils.showMsg(this, resultStr);
        currentPage = 1;
        mPresent.fectchPlayHistoryCourse(currentPage, DemoApplication.userId);
    }

    @Override
    public void showError(Throwable error) {
        ConstantUtils.showMsg(this, error.getMessage());
        nulltext.setVisibility(View.VISIBLE);
        // nothing left (e.g. after clearing): the rows of the last list must not stay on screen
        mListView.setVisibility(View.GONE);
    }

    /**
     * isClear is read when the user confirms, not when the dialog opens; checkedIds is null when
     * clearing.
     */
    public void showDeleteDiaLog(final String checkedIds) {
        String title = isClear ? "您确定要清空吗 ?" : "您确定要删除吗 ?";
        ToolsUtils.showExitDialog(PlayHistoryActivity.this, title, "", "确定", "取消", SweetAlertDialog.WARNING_TYPE, new OnExitDialogListener() {
            @Override
            public void exitDialogComfirm() {
                // Both branches run only on confirm; cancel does nothing and leaves isClear as the
                // tapped button set it.
                if (isClear) {
                    mPresent.clearPlayHistoryCourse(DemoApplication.userId);
                } else {
                    mPresent.deletePlayHistoryCourse(checkedIds);
                }
            }

            @Override
            public void exitDialogCancel() {

            }
        });
    }

}
