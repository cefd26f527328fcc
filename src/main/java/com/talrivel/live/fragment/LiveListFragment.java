/*
 * Base of the two live course lists: it inflates an XListView with an empty-text view, wires
 * pull-to-refresh, row taps and the empty text to this fragment, and requests page 1 when the view
 * is created. Subclasses give the empty text, say whether load-more is on, turn a page number into
 * a LivePersenter call, and fill the list in their own show callback after calling showRows.
 * Errors hide the list and show the empty text, so a tap on it retries from page 1.
 */
package com.talrivel.live.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.bean.LiveBean;
import com.talrivel.fragment.CopyFragment;
import com.talrivel.live.LiveDetailsActivity;
import com.talrivel.present.LivePersenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.ILiveView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 功能:直播模块的列表页("正在直播" IsliveFragment、"往期回顾" ToReviewFragment):下拉刷新回到第一页,
 * 点空数据提示重新加载,点一行打开直播详情。子类给出空数据提示、请求哪一页(fetch)和怎样填列表。
 */
public abstract class LiveListFragment extends CopyFragment<ILiveView, LivePersenter<ILiveView>> implements ILiveView, XListView.IXListViewListener {
    protected XListView live_lv;
    private TextView nullText;//空数据提示
    /**
     * Starts at 1; refresh and the empty text put it back to 1, and only a subclass that loads
     * more raises it.
     */
    protected int page = 1; //上下拉刷新的页码

    /**
     * 空数据提示
     */
    protected abstract String emptyText();

    /**
     * 列表有没有下一页(上拉加载)
     */
    protected abstract boolean pullLoadEnable();

    /**
     * 请求一页数据
     */
    protected abstract void fetch(int page);

    @Override
    protected LivePersenter<ILiveView> createPresent() {
        return new LivePersenter<ILiveView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.include_xlistview, container, false);
        live_lv = (XListView) inflate.findViewById(R.id.course_preview_lv);
        nullText = (TextView) inflate.findViewById(R.id.null_text);
        // Runs from getLayoutView, so the first request goes out as soon as the view is inflated.
        initData();
        return inflate;
    }

    /**
     * 请求数据
     */
    private void initData() {
        nullText.setText(emptyText());
        // Shows the time of this load in the pull header.
        live_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        live_lv.setPullRefreshEnable(true);
        live_lv.setPullLoadEnable(pullLoadEnable());
        live_lv.setXListViewListener(this);
        live_lv.setOnItemClickListener(this);
        nullText.setOnClickListener(this);
        // page still holds its starting value 1 here.
        fetch(page);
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
            case R.id.null_text:
                // A tap on the empty text reloads from the first page, as after an error.
                page = 1;
                fetch(page);
                break;
        }
    }

    /**
     * As on the preview page: logged-out users (userId 0) are sent to login first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View child, int position, long id) {
        super.onItemClick(parent, child, position, id);
        Intent intent = new Intent();
        if (DemoApplication.userId == 0) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Only a row whose view carries a course_id tag opens the detail screen; any other tap
        // does nothing.
        if (child != null && child.getTag(R.id.course_id) != null) {
            intent.setClass(getActivity(), LiveDetailsActivity.class);
            // The tag is the course id set on that row, sent as "courseId".
            intent.putExtra("courseId", (Integer) child.getTag(R.id.course_id));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        live_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        fetch(page);
        // The header stops as soon as fetch returns, not when the rows arrive.
        live_lv.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // No next page here, so the footer just stops; ToReviewFragment asks for the next page
        // before calling this.
        live_lv.stopLoadMore();
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    /**
     * An empty list shows the empty text, which reloads on a tap; otherwise the list shows and the
     * caller fills it (true).
     */
    protected boolean showRows(List<CourseLivingToReviewBean> rows) {
        // rows must not be null; its size alone decides between the list and the empty text.
        boolean empty = rows.size() == 0;
        live_lv.setVisibility(empty ? View.GONE : View.VISIBLE);
        nullText.setVisibility(empty ? View.VISIBLE : View.GONE);
        return !empty;
    }

    @Override
    public void showLiveError(Throwable e) {
        ConstantUtils.showMsg(getActivity(), e.getMessage());
        // A refresh that fails also stops the pull header here.
        live_lv.stopRefresh();
        live_lv.setVisibility(View.GONE);
        nullText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPrePubLive(LiveBean liveBean) {

    }

    @Override
    public void showPreExLive(LiveBean liveBean) {

    }

    @Override
    public void showLiving(List<CourseLivingToReviewBean> list) {

    }

    @Override
    public void showPastLive(List<CourseLivingToReviewBean> list) {

    }

    @Override
    public void showHeadPictureAndBean(Bitmap bitmap, LiveBean.MapBannerBean.AppLiveBean liveBean) {

    }
}
