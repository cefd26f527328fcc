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
import com.talrivel.live.adapter.ToReviewAdapter;
import com.talrivel.present.LivePersenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.FinalUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.ILiveView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 功能:直播模块 "往期回顾"界面
 */
public class ToReviewFragment extends CopyFragment<ILiveView, LivePersenter<ILiveView>> implements ILiveView, XListView.IXListViewListener {
    private XListView review_lv;
    private TextView nullText;//空数据提示
    /**
     * Built on the first answer; later pages only hand it the list LiveModel keeps growing.
     */
    private ToReviewAdapter toReviewAdapter;
    private int page = 1; //上下拉刷新的页码

    @Override
    protected LivePersenter<ILiveView> createPresent() {
        return new LivePersenter<ILiveView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.include_xlistview, container, false);
        review_lv = (XListView) inflate.findViewById(R.id.course_preview_lv);
        nullText = (TextView) inflate.findViewById(R.id.null_text);
        initData();
        return inflate;
    }

    /**
     * 请求数据
     */
    private void initData() {
        nullText.setText(FinalUtils.NO_TOREVIEW_LIVING);
        review_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        review_lv.setPullRefreshEnable(true);
        review_lv.setPullLoadEnable(true);
        review_lv.setXListViewListener(this);
        review_lv.setOnItemClickListener(this);
        nullText.setOnClickListener(this);
        mPresent.fectchPastLive(1, page);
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
                page = 1;
                mPresent.fectchPastLive(1, page);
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
        if (child != null && child.getTag(R.id.course_id) != null) {
            intent.setClass(getActivity(), LiveDetailsActivity.class);
            intent.putExtra("courseId", (Integer) child.getTag(R.id.course_id));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        review_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        mPresent.fectchPastLive(1, page);
        review_lv.stopRefresh();
    }

    /**
     * Asks for the next page; LiveModel adds it to the rows already shown.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        mPresent.fectchPastLive(1, page);
        review_lv.stopLoadMore();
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
     * An empty first page comes as an empty list and shows the empty text.
     */
    @Override
    public void showPastLive(List<CourseLivingToReviewBean> livePast) {
        if (livePast.size() == 0) {
            review_lv.setVisibility(View.GONE);
            nullText.setVisibility(View.VISIBLE);
            return;
        }
        review_lv.setVisibility(View.VISIBLE);
        nullText.setVisibility(View.GONE);
        if (toReviewAdapter == null) {
            toReviewAdapter = new ToReviewAdapter(getActivity(), livePast);
            review_lv.setAdapter(toReviewAdapter);
        } else {
            toReviewAdapter.setData(livePast);
        }
    }

    @Override
    public void showLiveError(Throwable e) {
        ConstantUtils.showMsg(getActivity(), e.getMessage());
        review_lv.stopRefresh();
        review_lv.setVisibility(View.GONE);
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
    public void showHeadPictureAndBean(Bitmap bitmap, LiveBean.MapBannerBean.AppLiveBean liveBean) {

    }
}
