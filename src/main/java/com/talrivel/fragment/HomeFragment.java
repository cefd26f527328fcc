/*
 * Drives the home screen: it inflates the layout, binds its views, hooks up clicks and asks the
 * presenter to fetch, then fills the banner, teacher carousel, course grids, announcement and
 * index row through its IHomeView methods. Course taps read ids from view tags or slider bundles
 * and open detail screens. The "more" rows ask the hosting activity, through OnSelectPageLisenner,
 * to switch pages. Scrolling shrinks the search bar's margins relative to values captured once
 * after the first layout. Several click paths share and reuse the intent field.
 */
package com.talrivel.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.example.sliderlibrary.SliderLayout;
import com.example.sliderlibrary.SliderTypes.BaseSliderView;
import com.example.sliderlibrary.SliderTypes.DefaultSliderView;
import com.example.sliderlibrary.SliderTypes.TextSliderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.adapter.CourseAnnounceAdapter;
import com.talrivel.adapter.Home_HotCourseAdapter;
import com.talrivel.adapter.Home_RecommendCourseAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.AnnouncementBean;
import com.talrivel.bean.BannerBean;
import com.talrivel.bean.CourseAnnounceBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.bean.WinTeacherBean;
import com.talrivel.inface.OnSingleClickListener;
import com.talrivel.live.LiveDetailsActivity;
import com.talrivel.present.HomePersenter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ImmInputUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.IHomeView;
import com.talrivel.view.myview.IndexTextView;
import com.talrivel.view.myview.NoScrollGridView;
import com.talrivel.view.myview.NoScrollListView;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.InformationDetailsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.PlayHistoryActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.SearchActivity;

import java.util.List;
import java.util.Map;

/**
 * One instance serves as the view and as every listener: item clicks, view clicks, slider clicks,
 * scroll changes and refresh events all land here, and the switch statements tell sources apart by
 * view id.
 */
public class HomeFragment
        extends CopyFragment<IHomeView, HomePersenter<IHomeView>> implements IHomeView, PullToRefreshScrollView.OnScrollChangeListener, BaseSliderView.OnSliderClickListener {

    @BindView(R.id.refreshScrollView)
    PullToRefreshScrollView refreshScrollView;

    @BindView(R.id.home_banner_Layout)
    SliderLayout sliderLayout;

    @BindView(R.id.announcementText)
    TextView announcementText;

    @BindView(R.id.recommend_gv)
    NoScrollGridView recommend_gv;

    @BindView(R.id.hotcourse_gv)
    NoScrollGridView hotCourse_gv;

    @BindView(R.id.commend_background)
    ImageView commend_video_layout;

    @BindView(R.id.commend_img)
    ImageView commend_img;

    @BindView(R.id.commend_video_info)
    TextView commendVideoInfo;

    @BindView(R.id.commend_video_num)
    TextView commendVideoNum;

    @BindView(R.id.recommend_video_time)
    TextView commendVideoTime;

    @BindView(R.id.recommend_more_layout)
    ViewGroup small_recommend_more;

    @BindView(R.id.hotcourse_more_layout)
    ViewGroup hot_recommend_more;

    @BindView(R.id.winteacher_more_layout)
    LinearLayout winteacher_more_layout;

    @BindView(R.id.course_ann_layout)
    LinearLayout course_ann_layout;

    @BindView(R.id.course_ann_lv)
    NoScrollListView course_ann_lv;

    @BindView(R.id.search_layout)
    ViewGroup search_layout;

    @BindView(R.id.userName_edit)
    EditText userNameEdit;

    @BindView(R.id.study_record)
    ImageView study_record;

    @BindView(R.id.recommend_live_status)
    TextView recommend_live_status;

    @BindView(R.id.home_win_teacher)
    SliderLayout home_win_teacher;

    /**
     * The search_layout margins as first laid out. onScrollChanged scales from them and restores
     * them, and they stay 0 until the layout callback in readyViewData has run.
     */
    private int preLeftMargin, preRightMargin, preTopMargin;
    private OnSingleClickListener listener;
    private OnSelectPageLisenner onSelectPageLisenner;
    /**
     * Shared across onClick branches. Some branches replace it with a new Intent and others only
     * call setClass on it, so a "courseId" extra put by an earlier branch can still be on it
     * later.
     */
    private Intent intent;

    /**
     * Filled in left, middle, right order; showIndexInfo writes to it by position.
     */
    @BindViews({R.id.index_left, R.id.index_middle, R.id.index_right})
    List<IndexTextView> indexList;

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnSelectPageLisenner. The "more" rows in onClick rely on this reference.
        onSelectPageLisenner = (OnSelectPageLisenner) activity;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initData and readyViewData, because both dereference the bound
        // fields straight away.
        ButterKnife.bind(this, inflate);
        // 将一些变量的初始化提出来，放在一个方法里
        initData();
        readyViewData();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both carousels resume cycling only when both fields are bound. onPause stops them under
        // the same check, so they do not cycle while the fragment is paused.
        if(sliderLayout != null && home_win_teacher != null){
            sliderLayout.startAutoCycle();
            home_win_teacher.startAutoCycle();
        }
    }

    @Override
    public void onPause() {
        if(sliderLayout != null && home_win_teacher != null){
            sliderLayout.stopAutoCycle();
            home_win_teacher.stopAutoCycle();
        }
        super.onPause();
    }

    private void initData() {
        intent = new Intent();
        // Created here but used only in onScrollChanged, to blend the search bar from transparent
        // to gray.
        argbEvaluator = new ArgbEvaluator();
        userNameEdit.setOnClickListener(this);
        hotCourse_gv.setOnItemClickListener(this);
        commend_img.setOnClickListener(this);
        study_record.setOnClickListener(this);
        course_ann_lv.setOnItemClickListener(this);
        winteacher_more_layout.setOnClickListener(this);
        course_ann_layout.setOnClickListener(this);
        // Asks the presenter to load data. The show and update methods below are the IHomeView
        // entry points through which the screen content gets filled.
        mPresent.fectch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent();
        // Dispatches on the list or grid that was tapped; each branch reads the course id from the
        // tapped view's R.id.course_id tag.
        switch (parent.getId()) {
            case R.id.course_ann_lv:
                // Announcement rows with status 3 only show a message and open nothing.
                if ((Integer) view.getTag(R.id.status) == 3) {
                    ConstantUtils.showMsg(getActivity(), "该课程不能观看");
                    return;
                }
                intent.setClass(getActivity(), LiveDetailsActivity.class);
                intent.putExtra("courseId", (Integer) view.getTag(R.id.course_id));
                getActivity().startActivity(intent);
                break;
            case R.id.hotcourse_gv:
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", (Integer) view.getTag(R.id.course_id));
                startActivity(intent);
                break;
            case R.id.recommend_gv:
                intent.setClass(getActivity(), LiveDetailsActivity.class);
                intent.putExtra("courseId", (Integer) view.getTag(R.id.course_id));
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageview_id:
                // Any cast failure leaves courseId at 0, and a missing tag returns before anything
                // opens.
                int courseId = 0;
                try {
                    courseId = (Integer) v.getTag();
                } catch (Exception e) {
                }
                if (v == null || v.getTag() == null) {
                    return;
                }
                this.intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", courseId);
                getActivity().startActivity(intent);
                break;
            case R.id.userName_edit:
                resetSearchView();
                // Reuses the shared intent, so only its target class changes. resetSearchView
                // first snaps the search bar to its collapsed gray state.
                this.intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.announcementText:
                if (v.getTag() != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InformationDetailsActivity.class);
                    // The tag is the AnnouncementBean stored by updateAnnouncement, so the tap
                    // does nothing until an announcement has been shown.
                    intent.putExtra("entity", (AnnouncementBean) v.getTag());
                    intent.putExtra("informationTitle", "公告详情");
                    Logs.info("\"informationTitle\", \"公告详情\"");
                    startActivity(intent);
                }
                break;
            case R.id.study_record:
                // 跳转到学习记录那里去
                if (DemoApplication.userId != 0) {
                    intent.setClass(getActivity(), PlayHistoryActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.course_ann_layout:
                //最新课程公告更多按钮
                onSelectPageLisenner.onSelectPage(1);
                break;
            case R.id.hotcourse_more_layout:
                //热门推荐大课程
                onSelectPageLisenner.onSelectPage(1);
                break;
            case R.id.winteacher_more_layout:
                //平台授课专家
                onSelectPageLisenner.onSelectPage(1);
                break;
            case R.id.recommend_more_layout:
                //热门推荐小课程
                onSelectPageLisenner.onSelectPage(2);
                break;
            case R.id.commend_img:
                try {
                    // Status and course id come from the tags set in showFirstRecommend. If either
                    // tag is absent, the unboxing throws and the catch shows the same message as
                    // status 3.
                    if ((Integer) v.getTag(R.id.status) == 3) {
                        ConstantUtils.showMsg(getActivity(), "该课程不能观看");
                        return;
                    }
                    this.intent.setClass(getActivity(), LiveDetailsActivity.class);
                    this.intent.putExtra("courseId", (Integer) v.getTag());
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ConstantUtils.showMsg(getActivity(), "该课程不能观看");
                }
                break;
        }
    }

    @Override
    public void showBanner(List<BannerBean> list) {
        // Removing old slides first means a repeat call replaces the banner instead of appending
        // to it.
        sliderLayout.removeAllSliders();
        for (int i = 0; i < list.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView.image(Address.IMAGE_NET + list.get(i).getImagesUrl()).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            textSliderView.setOnSliderClickListener(this);
            Logs.info("list.get(i).getCourseId():" + list.get(i).getCourseId());
            Bundle bundle = new Bundle();
            // Position 0 marks a banner slide for onSliderClick, and teacher slides use 1. A
            // banner carrying courseId 42 opens CourseDetailsActivity with courseId 42.
            bundle.putInt("position", 0);
            bundle.putInt("courseId", list.get(i).getCourseId());
            textSliderView.bundle(bundle);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        // Each slide stays up for 3000 ms before the carousel advances.
        sliderLayout.setDuration(3000);
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (slider != null) {
            Bundle bundle = slider.getBundle();
            int position = bundle.getInt("position");
            // Only the position key tells the two carousels apart. A value of 0 opens course
            // details for the stored courseId. Any other value passes the teacher's id and name to
            // the OnSingleClickListener, which must already have been set through
            // setOnSingleClickListener.
            if (position == 0) {
                Integer courseId = bundle.getInt("courseId");
                Logs.info("courseId=" + courseId);
                this.intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", courseId);
                getActivity().startActivity(intent);
            } else {
                int id = bundle.getInt("id");
                String name = bundle.getString("name");
                listener.winButtonClick(id, name);
            }
        }
    }

    @Override
    public void updateAnnouncement(final String announcement, final AnnouncementBean bean) {
        try {
            if (getActivity() != null) {
                // Posted to the UI thread so the TextView is touched there whatever thread calls
                // this. The whole update is skipped once getActivity returns null.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        announcementText.setText(announcement);
                        announcementText.setTag(bean);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showIndexInfo(List<Map<String, String>> list) {
        // Each map fills one index view by position from its name, one and two keys. A list with
        // more than three maps would throw on indexList.get(3).
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            indexList.get(i).setTextArr(map.get("name"), map.get("one"), map.get("two"));
        }
    }

    @Override
    public void showRecommendCourse(List<RecommendHotCourseBean.CourseListBean> courseList) {
        recommend_gv.setAdapter(new Home_RecommendCourseAdapter(getActivity(), courseList));
    }

    @Override
    public void showHotCourse(List<RecommendHotCourseBean.RecommendMapBean> hotCourse) {
        hotCourse_gv.setAdapter(new Home_HotCourseAdapter(getActivity(), hotCourse));
    }

    @Override
    public void showFirstRecommend(Bitmap bitmap, RecommendHotCourseBean.CourseListBean bean) {
        // Status 1, status 2 and any other value each get their own label and badge drawable. The
        // same three-way split picks the viewer wording further down.
        if (bean.getLiveStatus() == 1) {
            recommend_live_status.setText("直播中");
            recommend_live_status.setBackgroundResource(R.drawable.biaoqian);
        } else if (bean.getLiveStatus() == 2) {
            recommend_live_status.setText("未开始");
            recommend_live_status.setBackgroundResource(R.drawable.biaoqianh);
        } else {
            recommend_live_status.setText("已结束");
            recommend_live_status.setBackgroundResource(R.drawable.biaoqianb);
        }
        // The status tag is set outside the try, so the commend_img click check sees it even if
        // the image or text setup below throws.
        commend_img.setTag(R.id.status, bean.getLiveStatus());
        try {
            ImageLoader.getInstance().displayImage(Address.IMAGE_NET + bean.getMobileLogo(), commend_video_layout,
                    HttpUtils.getDisPlay());
            // The course id goes in the plain tag, which the commend_img branch of onClick reads
            // back.
            commend_img.setTag(bean.getCourseId());
            commendVideoInfo.setText(bean.getName());
            commendVideoNum
                    .setText(bean.getPageViewcount() + "人" + (bean.getLiveStatus() == 1 ? "在看" : bean.getLiveStatus() == 2 ? "想看" : "看过"));
            commendVideoTime.setText(TimeParseUtils.parseTime(bean.getLiveBeginTime(), bean.getLiveEndTime()));
        } catch (Exception e) {
        }
    }

    @Override
    public void showCourseAnnounce(List<CourseAnnounceBean> list) {
        course_ann_lv.setAdapter(new CourseAnnounceAdapter(getActivity(), list));
    }

    @Override
    public void showWinTeacher(List<WinTeacherBean> list) {
        home_win_teacher.removeAllSliders();
        for (WinTeacherBean bean : list) {
            String rankLabel;
            // isStar 0 and 1 pick two rank labels, and any other value gets a fallback label.
            if (bean.getIsStar() == 0) {
                rankLabel = "高级讲师";
            } else if (bean.getIsStar() == 1) {
                rankLabel = "首席讲师";
            } else {
                rankLabel = "无";
            }
            DefaultSliderView sliderView = new DefaultSliderView(getActivity(), bean.getId(), bean.getName(), rankLabel,
                    bean.getEducation(), bean.getCareer());
            sliderView.image(Address.IMAGE_NET + bean.getPicPath());
            Bundle bundle = new Bundle();
            // Position 1 routes clicks in onSliderClick to the teacher listener with this id and
            // name.
            bundle.putInt("position", 1);
            bundle.putInt("id", bean.getId());
            bundle.putString("name", bean.getName());
            sliderView.bundle(bundle);
            sliderView.setOnSliderClickListener(this);
            home_win_teacher.addSlider(sliderView);
        }
        home_win_teacher.setPresetTransformer(SliderLayout.Transformer.DepthPage);
        home_win_teacher.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        home_win_teacher.setDuration(3000);
        home_win_teacher.startAutoCycle();
    }

    public void setOnSelectPageLisenner(OnSelectPageLisenner onSelectPageLisenner) {
        this.onSelectPageLisenner = onSelectPageLisenner;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible again hides the soft keyboard.
            ImmInputUtils.hideImmInput(getActivity());
        }
    }

    private ArgbEvaluator argbEvaluator;

    @Override
    protected HomePersenter<IHomeView> createPresent() {
        return new HomePersenter<>(this);
    }

    @Override
    public void initView() {
    }

    private void readyViewData() {
        // Margins are read in a global layout callback, after the first layout pass. The listener
        // removes itself so the values are captured once and never overwritten by the scroll
        // animation.
        search_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) search_layout.getLayoutParams();
                preLeftMargin = params.leftMargin;
                preRightMargin = params.rightMargin;
                preTopMargin = params.topMargin;
                search_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void addOnClick() {
        announcementText.setOnClickListener(this);
        small_recommend_more.setOnClickListener(this);
        hot_recommend_more.setOnClickListener(this);
        recommend_gv.setOnItemClickListener(this);
        refreshScrollView.setOnScrollChangeListener(this);
        refreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The refresh indicator is closed at once, and then a new fetch reloads every section.
        refreshScrollView.onRefreshComplete();
        mPresent.fectch();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void onScrollChanged(int newl, int newt, int oldl, int oldt) {
        //sliderLayout适配搜索标题
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) search_layout.getLayoutParams();
        // 因为设定的间距，所以要求值
        int vpHeight = sliderLayout.getHeight();
        // This runs while the bar still has some margin or the scroll is inside the banner height.
        // Once scrolled past the banner with margins already 0, nothing changes.
        if (params.leftMargin != 0 || params.rightMargin != 0 || params.topMargin != 0 || newt < vpHeight) {
            if (newt > 10 && newt <= vpHeight) {
                // 添加background
                float rate = newt * 1.0f / vpHeight;
                search_layout.setBackgroundColor(getResources().getColor(R.color.backgroundGray));
                params.leftMargin = (int) (preLeftMargin * (1 - rate));
                params.rightMargin = (int) (preRightMargin * (1 - rate));
                params.topMargin = (int) (preTopMargin * (1 - rate));
                search_layout.setLayoutParams(params);
                // The background blends from 0 (transparent) to the gray color by the same rate,
                // replacing the solid gray set just above.
                search_layout.setBackgroundColor((int) argbEvaluator.evaluate(rate, 0, getResources().getColor(R.color.backgroundGray)));
            } else {
                // At 10 or below, or past the banner, the bar is first collapsed; at 10 or below
                // the restore that follows then undoes it.
                resetSearchView();
            }
            // 归零
            if (newt <= 10) {
                params.leftMargin = preLeftMargin;
                params.rightMargin = preRightMargin;
                params.topMargin = preTopMargin;
                search_layout.setLayoutParams(params);
                search_layout.setBackgroundColor(0);
            }
        }
    }

    /**
     * The collapsed state is zero margins on solid gray, the same look as when fully scrolled past
     * the banner.
     */
    private void resetSearchView() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) search_layout.getLayoutParams();
        search_layout.setBackgroundColor(getResources().getColor(R.color.backgroundGray));
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = 0;
        search_layout.setLayoutParams(params);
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
    public void showEmpty(Throwable e) {

    }

    /**
     * Supplied by the host activity (cast in onAttach) or set through setOnSelectPageLisenner;
     * receives the page index to switch to.
     */
    public interface OnSelectPageLisenner {
        void onSelectPage(int page);
    }
}
