/*
 * Shows a live course's lesson directory as a two-page ViewPager, with primary lessons on page 0
 * and senior lessons on page 1, each page an XListView. getLayoutView binds the views and runs
 * initData, which builds both lists, wires the radio group to the pager and asks the presenter for
 * the course detail. The presenter answers through showLiveDetailBean, which fills both lists at
 * once. Checking a radio button moves the pager, selecting a page checks the radio button at the
 * same index, and scrolling slides the tabLine indicator, whose size and start come from the
 * screen width.
 */
package com.talrivel.live.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.adapter.CommonPageAdapter;
import com.talrivel.adapter.LiveCourseAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.fragment.CopyFragment;
import com.talrivel.inface.OnLiveCourseItemClickListener;
import com.talrivel.present.LiveDetailsPresenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ScreenUtil;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.ILiveDetailView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 展示直播课程目录
 */
public class LiveDirectoryFragment extends CopyFragment<ILiveDetailView, LiveDetailsPresenter<ILiveDetailView>> implements ILiveDetailView, ViewPager.OnPageChangeListener, XListView.IXListViewListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.live_directory_public)
    RadioButton live_directory_public;
    @BindView(R.id.live_directory_high)
    RadioButton live_directory_high;
    @BindView(R.id.live_directory_vp)
    ViewPager live_directory_vp;
    @BindView(R.id.live_directory_layout)
    RadioGroup live_directory_layout;
    @BindView(R.id.line)
    View tabLine; // 滑动条
    /**
     * Screen width in pixels; it stays 0 until the global layout listener in initLineView has run,
     * and onPageScrolled derives all its offsets from it.
     */
    private int mWidth; // 屏幕宽度
    /**
     * Pager pages in order: index 0 must stay the primary list and index 1 the senior list,
     * because onCheckedChanged, onRefresh and the radio group's child order all assume it.
     */
    private List<XListView> xlists;
    /**
     * 初级课程
     */
    private XListView preview_public_lv;
    /**
     * 高级课程
     */
    private XListView preview_excellent_lv;
    private OnLiveCourseItemClickListener listener;
    private int courseId;

    @Override
    protected LiveDetailsPresenter<ILiveDetailView> createPresent() {
        return new LiveDetailsPresenter<ILiveDetailView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_live_directory, null);
        ButterKnife.bind(this, inflate);
        initData();
        return inflate;
    }

    @Override
    public void initView() {

    }

    private void initData() {
        // The same layout is inflated twice so that each pager page owns its own XListView, each
        // found by the course_preview_lv id inside its own root.
        LinearLayout include_view_public = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_xlistview, null);
        LinearLayout include_view_excellent = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_xlistview, null);
        preview_public_lv = (XListView) include_view_public.findViewById(R.id.course_preview_lv);
        preview_excellent_lv = (XListView) include_view_excellent.findViewById(R.id.course_preview_lv);
        preview_public_lv.setPullRefreshEnable(true);
        preview_public_lv.setOnItemClickListener(this);
        preview_public_lv.setXListViewListener(this);
        preview_public_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        preview_excellent_lv.setPullRefreshEnable(true);
        preview_excellent_lv.setOnItemClickListener(this);
        preview_excellent_lv.setXListViewListener(this);
        preview_excellent_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        xlists = new ArrayList<>();
        xlists.add(preview_public_lv);
        xlists.add(preview_excellent_lv);
        // Bundle.getInt yields 0 when the courseId key is absent.
        courseId = getArguments().getInt("courseId");
        live_directory_vp.setAdapter(new CommonPageAdapter(xlists));
        ((RadioButton) (live_directory_layout.getChildAt(0))).setChecked(true);
        live_directory_layout.setOnCheckedChangeListener(this);
        initLineView();
        // One fetch feeds both pages; showLiveDetailBean splits the result into the two lists.
        mPresent.fectch(DemoApplication.userId, courseId);
    }

    private void initLineView() {
        // Sizing waits for a layout pass, and the listener then removes itself, so it runs once.
        tabLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabLine
                        .getLayoutParams();
                mWidth = ScreenUtil.getInstance(getActivity()).getScreenWidth(); // 获取屏幕宽度
                float tabLineWidth = mWidth / 3f / 2f; // 设置滑条宽度
                float tabWidth = mWidth / 2f; // 设置tab宽度
                lp.width = (int) tabLineWidth;
                lp.leftMargin = (int) (tabWidth / 2f - tabLineWidth / 2f); // 设置滑条初始位置

                tabLine.setLayoutParams(lp);
                // 移除全局布局监听器
                tabLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void addOnClick() {
        live_directory_public.setOnClickListener(this);
        live_directory_high.setOnClickListener(this);
        live_directory_vp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float tabWidth = mWidth / 2f; // 获取分配到的控件宽度
        float tabLineWidth = mWidth / 3f / 2f; // 获取滑条宽度
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabLine
                .getLayoutParams();
        int initialPosition = (int) (tabWidth / 2f - tabLineWidth / 2f); // 设置初始位置
        // tabWidth / mWidth is 0.5, so the line moves half a pixel per pixel of page scroll. On a
        // 1080-pixel screen, position 0 scrolled 540 pixels gives 180 + 0 + 270 = 450, and
        // position 1 at rest gives 180 + 540 = 720, centred under the second tab.
        lp.leftMargin = (int) (initialPosition + position * tabWidth + tabWidth / mWidth * positionOffsetPixels);
        // 重新设置布局参数
        tabLine.setLayoutParams(lp);
    }

    /**
     * Checks the radio button whose child index equals the page, which fires onCheckedChanged and
     * sets the pager to the page it is already on.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) (live_directory_layout.getChildAt(position))).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        super.onItemClick(adapter, view, position, id);
        // Rows are read through view tags. A row without an R.id.status tag is ignored, status 2
        // only shows a message, and any other status passes the R.id.course_id tag to the
        // listener.
        if (view != null && view.getTag(R.id.status) != null) {
            if ((Integer) view.getTag(R.id.status) == 2) {
                ConstantUtils.showMsg(getActivity(), "该课程不能观看");
            } else {
                listener.onLiveCourseClick((Integer) view.getTag(R.id.course_id));
            }
        }
    }

    public void setOnLiveCourseListener(OnLiveCourseItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        // Only the visible page gets a new refresh time, but the single fetch reloads both lists.
        if (live_directory_vp.getCurrentItem() == 0) {
            preview_public_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        } else {
            preview_excellent_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        }
        mPresent.fectch(DemoApplication.userId, courseId);
        // Both refresh headers are stopped right after the request is issued, not when its result
        // arrives.
        preview_public_lv.stopRefresh();
        preview_excellent_lv.stopRefresh();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.live_directory_public:
                live_directory_vp.setCurrentItem(0);
                break;

            case R.id.live_directory_high:
                live_directory_vp.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * Of the detail view callbacks, only showLiveDetailBean and the loading pair act here; errors,
     * hot courses and live status are ignored.
     */
    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    @Override
    public void showLiveDetailBean(LiveDetailBean liveDetalBean) {
        // Each call replaces both adapters with new ones built from the latest detail.
        preview_public_lv.setAdapter(new LiveCourseAdapter(getActivity(), liveDetalBean.getCourseList()));
        preview_excellent_lv.setAdapter(new LiveCourseAdapter(getActivity(), liveDetalBean.getSeniorCourseList()));
    }

    @Override
    public void showHotCourse(List<RecommendHotCourseBean.RecommendMapBean> hotCourse) {

    }

    @Override
    public void showLiveStatus(LiveStatusBean bean) {

    }

    @Override
    public void showStatusError(Throwable e) {

    }
}
