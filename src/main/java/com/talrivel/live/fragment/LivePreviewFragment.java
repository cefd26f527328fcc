/*
 * Runs the preview tab of the live section: a banner image over a two-page ViewPager, each page an
 * XListView of courses, with a RadioGroup tab header and a sliding underline. getLayoutView binds
 * the views, then initData builds both list pages, wires the listeners and asks the presenter for
 * data. The data comes back through showHeadPictureAndBean, showPrePubLive, showPreExLive or
 * showLiveError. A radio check moves the pager, and pager callbacks recheck the radio and slide
 * the underline, so tab and page stay in step. List clicks need a non-zero userId to open course
 * details, and the banner opens an article screen built from shareBean.
 */
package com.talrivel.live.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.adapter.CommonPageAdapter;
import com.talrivel.adapter.LiveCourseAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.bean.InformationBean;
import com.talrivel.bean.LiveBean;
import com.talrivel.fragment.CopyFragment;
import com.talrivel.live.LiveDetailsActivity;
import com.talrivel.live.adapter.LivePreviewAdapter;
import com.talrivel.present.LivePersenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ScreenUtil;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.ILiveView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.InformationDetailsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;

/**
* 功能:直播模块 "预告"界面
*/
public class LivePreviewFragment extends CopyFragment<ILiveView, LivePersenter<ILiveView>>implements XListView.IXListViewListener, ILiveView, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private LivePreviewAdapter livePreviewAdapter;
    private int status = 1;
    private XListView preview_public_lv, preview_excellent_lv;
    private TextView public_null, excellent_null;
    @BindView(R.id.live_preview_img)
    ImageView live_preview_img;//头部广告图
    @BindView(R.id.course_preview_layout)
    RadioGroup course_preview_layout;//RadioGroup
    @BindView(R.id.course_preview_vp)
    ViewPager course_preview_vp;//ViewPager
    @BindView(R.id.line)
    View tabLine;//RadioGroup下划线
    /**
     * Set by the layout listener in initLineView: tabWidth is the screen width split across
     * tabCount, and tabLineWidth is a third of that. Both stay 0 until the first layout.
     */
    private float tabWidth,tabLineWidth;
    private int mWidth;
    private List<XListView> xlists;
    /**
     * Counted up by onLoadMore and reset by onRefresh; the fetch calls in this class pass fixed
     * arguments, not this value.
     */
    private int page = 1; //上下拉刷新的页码
    /**
     * Must match the two list pages in xlists and the two radios, since it divides the screen
     * width for the underline.
     */
    private int tabCount = 2;//分组的Group数目
    /**
     * Created empty in initData, filled by showHeadPictureAndBean, and passed to the article
     * screen when the banner is clicked.
     */
    private InformationBean.ArticleListBean shareBean;
    @Override
    protected LivePersenter<ILiveView> createPresent() {
        return new LivePersenter<ILiveView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_live_preview, container, false);
        ButterKnife.bind(this, inflate);
        initData();
        return inflate;
    }

    @Override
    public void initView() {

    }

    /**
     * 请求数据
     */
    private void initData() {
        shareBean=new InformationBean.ArticleListBean();
        // Both pages inflate the same layout without a parent, so each page holds its own list and
        // its own empty-text view.
        ViewGroup include_view_public = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.include_xlistview, null);
        ViewGroup include_view_excellent = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.include_xlistview, null);
        preview_public_lv = include_view_public.findViewById(R.id.course_preview_lv);
        preview_excellent_lv = include_view_excellent.findViewById(R.id.course_preview_lv);
        public_null = include_view_public.findViewById(R.id.null_text);
        public_null.setText("没有课程预告公开课程\n点击刷新");
        excellent_null = include_view_excellent.findViewById(R.id.null_text);
        excellent_null.setText("没有课程预告高级课程\n点击刷新");
        preview_public_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        preview_excellent_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        preview_public_lv.setPullRefreshEnable(true);
        preview_public_lv.setPullLoadEnable(true);
        preview_excellent_lv.setPullLoadEnable(true);
        preview_excellent_lv.setPullLoadEnable(true);
        preview_excellent_lv.setXListViewListener(this);
        preview_public_lv.setXListViewListener(this);
        // Page order is fixed here: index 0 is the excellent list and index 1 the public list,
        // matching onCheckedChanged and onPageSelected.
        xlists = new ArrayList<>();
        xlists.add(preview_excellent_lv);
        xlists.add(preview_public_lv);
        ((RadioButton) course_preview_layout.getChildAt(0)).setChecked(true);
        course_preview_vp.setAdapter(new CommonPageAdapter(xlists));
        initLineView();
        course_preview_layout.setOnCheckedChangeListener(this);
        course_preview_vp.addOnPageChangeListener(this);
        preview_excellent_lv.setOnItemClickListener(this);
        preview_public_lv.setOnItemClickListener(this);
        live_preview_img.setOnClickListener(this);
        mPresent.fectchPreLive(1,1);//请求课程数据
    }
    private void initLineView() {
        tabLine.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();
                        mWidth = ScreenUtil.getInstance(getActivity()).getScreenWidth();
                        // mWidth / tabCount is integer division done before the float store. With
                        // a 1080 px screen and two tabs, tabWidth is 540 and tabLineWidth is 180,
                        // so the left margin becomes 270 - 90 = 180 and the line is centred under
                        // the first tab.
                        tabWidth = (mWidth / tabCount);
                        tabLineWidth = (tabWidth / 3f);
                        lp.width = (int) tabLineWidth;
                        lp.leftMargin = (int) ((tabWidth / 2f) - tabLineWidth / 2f);
                        tabLine.setLayoutParams(lp);
                        // Removing the listener makes the sizing run once, so later layout passes
                        // do not reset the margin that moveLinePosition sets.
                        tabLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Until showHeadPictureAndBean has run, shareBean is the empty bean created in
            // initData.
            case R.id.live_preview_img:
                Intent intent = new Intent();
                intent.setClass(getActivity(), InformationDetailsActivity.class);
                intent.putExtra("informationTitle",shareBean.getTitle());
                intent.putExtra("entity",shareBean);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View child, int position, long id) {
        super.onItemClick(parent, child, position, id);
        Intent intent = new Intent();
        // A userId of 0 sends the user to the login screen instead of the course.
        if (DemoApplication.userId == 0) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Status and course id come from tags on the row view. A null child or a row without a
        // status tag is ignored, and status 2 only shows a message.
        if (child != null && child.getTag(R.id.status)!=null) {
            if ((int)child.getTag(R.id.status)==2){
                ConstantUtils.showMsg(getActivity(),"该课程不能观看");
                return;
            }
            intent.setClass(getActivity(), LiveDetailsActivity.class);
            intent.putExtra("courseId", (Integer) child.getTag(R.id.course_id));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // page goes back to 1, but the request below always passes (1,1). Both refresh headers are
        // stopped at once rather than when the data arrives.
        page = 1;
        preview_public_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        preview_excellent_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        mPresent.fectchPreLive(1,1);
        preview_public_lv.stopRefresh();
        preview_excellent_lv.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // No request is made on load more: the counter rises and both footers are closed
        // immediately.
        page += 1;
        preview_public_lv.stopLoadMore();
        preview_excellent_lv.stopLoadMore();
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
    public void showLiving(List<CourseLivingToReviewBean> liveReview) {

    }

    @Override
    public void showHeadPictureAndBean(Bitmap bitmap,LiveBean.MapBannerBean.AppLiveBean appLiveBean) {
            // The banner keeps the course id as a tag. shareBean reuses the title as content and
            // description, so a banner click carries these fields to the article screen.
            live_preview_img.setTag(R.id.course_id,appLiveBean.getCourseId());
            live_preview_img.setImageBitmap(bitmap);
            shareBean.setId(appLiveBean.getId());
            shareBean.setContent(appLiveBean.getTitle());
            shareBean.setPicture(appLiveBean.getImagesUrl());
            shareBean.setTitle(appLiveBean.getTitle());
            shareBean.setDescription(appLiveBean.getTitle());
    }

    @Override
    public void showPrePubLive(LiveBean prePubLive) {
        preview_public_lv.setVisibility(View.VISIBLE);
        public_null.setVisibility(View.GONE);
        // The list is made visible first. When getCourseList is null, the previous adapter, if
        // any, stays in place.
        if (prePubLive.getCourseList()!=null){
          preview_public_lv.setAdapter(new LiveCourseAdapter(getActivity(),prePubLive.getCourseList()));
        }
    }

    @Override
    public void showPreExLive(LiveBean preExLive) {
        preview_excellent_lv.setVisibility(View.VISIBLE);
        excellent_null.setVisibility(View.GONE);
        if (preExLive.getCourseList()!=null){
            preview_excellent_lv.setAdapter(new LiveCourseAdapter(getActivity(),preExLive.getCourseList()));
        }
    }

    @Override
    public void showPastLive(List<CourseLivingToReviewBean> livePast) {

    }

    @Override
    public void showLiveError(Throwable e) {
        ConstantUtils.showMsg(getActivity(),e.getMessage());
        preview_public_lv.stopRefresh();
        preview_excellent_lv.stopRefresh();
        // The page to hide is chosen from the error text. A message containing 公开课 hides the
        // public list and shows its empty text; any other message does the same for the excellent
        // list. A null message makes contains throw.
        if (e.getMessage().contains("公开课")){
            preview_public_lv.setVisibility(View.GONE);
            public_null.setVisibility(View.VISIBLE);
        }else {
            preview_excellent_lv.setVisibility(View.GONE);
            excellent_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to pager indexes 0 and 1 in the order xlists was filled. setCurrentItem
        // then drives the pager callbacks that recheck the radio and slide the underline.
        switch (checkedId) {
            case R.id.live_preview_excellent:
                course_preview_vp.setCurrentItem(0);
                break;
            case R.id.live_preview_public:
                course_preview_vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveLinePosition(position, positionOffsetPixels);
    }

    /**
     * Relies on the RadioGroup's child at index position being the radio for page position.
     * Checking it fires onCheckedChanged, which asks for the page already shown.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) course_preview_layout.getChildAt(position)).setChecked(true);//将ViewPager第I页的分组头变亮
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * group下划线移动 -----核心方法
     */
    private void moveLinePosition(int position, float positionOffsetPixels) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                tabLine.getLayoutParams();
        // Starts from the centred margin of tab 0, adds one tabWidth per full page, and scales the
        // pixel offset by tabWidth/mWidth (0.5 for two tabs). With a 1080 px screen, position 0
        // with a 540 px offset gives 180 + 0 + 270 = 450, and position 1 with no offset gives 180
        // + 540 = 720.
        lp.leftMargin = (int)((int)((tabWidth/2f)-(tabLineWidth/2f))+ position *tabWidth+tabWidth/ mWidth*positionOffsetPixels);
        tabLine.setLayoutParams(lp);
    }
}
