/*
 * Shows one live course's detail screen: a cover image with a play button above a three-tab pager
 * of discussion, course directory and teachers. Loading is a chain: initData asks the presenter
 * for the live status, showLiveStatus stores it and asks for the details, and showLiveDetailBean
 * stores the room, viewer and status fields. Those fields are read when the play button is tapped.
 * Tapping logs in to the DWLive SDK for live courses or to DWLiveReplay for replays. On login, the
 * matching player fragment is placed in the player container. Picking another course in the
 * directory tab tears down the player and reruns the same chain.
 */
package com.talrivel.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.adapter.CommonFragmentAdapter;
import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.inface.OnExitDialogListener;
import com.talrivel.inface.OnLiveCourseItemClickListener;
import com.talrivel.inface.OnLiveTimerListener;
import com.talrivel.live.fragment.LiveDirectoryFragment;
import com.talrivel.live.fragment.LiveDiscussionFragment;
import com.talrivel.live.fragment.LiveTeacherFragment;
import com.talrivel.live.fragment.PlayerFragment;
import com.talrivel.live.fragment.ReplayFragment;
import com.talrivel.present.LiveDetailsPresenter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.ScreenUtil;
import com.talrivel.utils.ToolsUtils;
import com.talrivel.view.ILiveDetailView;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailsActivity extends CopyActivity<ILiveDetailView, LiveDetailsPresenter<ILiveDetailView>>
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, ILiveDetailView, OnLiveCourseItemClickListener, OnLiveTimerListener {
    @BindView(R.id.live_detail_layout)
    RadioGroup detailLayout;
    @BindView(R.id.live_detail_chart)
    RadioButton detailChart;
    @BindView(R.id.live_detail_course)
    RadioButton detailCourse;
    @BindView(R.id.live_detail_teacher)
    RadioButton detailTeacher;
    @BindView(R.id.line)
    View tabLine;
    @BindView(R.id.live_viewPager)
    ViewPager live_viewPager;
    @BindView(R.id.live_detail_iv)
    ImageView live_detail_iv;
    @BindView(R.id.live_detail_bofang)
    ImageView live_detail_bofang;
    @BindView(R.id.player_fragment)
    FrameLayout player_framelayout;
    private FragmentManager fm;
    private LiveDiscussionFragment chartFragment;
    private LiveTeacherFragment teachersFragment;
    private int liveStatus;//1:直播   3;回放
    private String ccLiveId;
    private String roomId;
    private String viewerName;
    private String viewToken;
    /**
     * SDK singleton, configured anew with login params on each play tap.
     */
    private DWLive dwLive = DWLive.getInstance();
    /**
     * Name of the private SharedPreferences file that saveSpParams writes.
     */
    private String fileName = "loginparams";
    private PlayerFragment playerFragment;
    private ReplayFragment replayerFragment;
    /**
     * Screen width in pixels, set by the one-shot layout listener. It stays 0 until the first
     * layout pass, and moveLinePosition divides by it.
     */
    private int mWidth;
    /**
     * Starts as the "courseId" intent extra (0 if absent). onLiveCourseClick replaces it, and
     * later presenter calls use the new value.
     */
    private int courseId;
    /**
     * Status from the status request, handed to PlayerFragment as "status". If that request fails,
     * the previous value (initially 0) is kept.
     */
    private int currentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        // Keep-screen-on prevents the display sleeping during playback.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_details);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected LiveDetailsPresenter<ILiveDetailView> createPresent() {
        return new LiveDetailsPresenter<ILiveDetailView>(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    private void initData() {
        // The player container stays hidden until the play button is tapped.
        player_framelayout.setVisibility(View.GONE);
        fm = getSupportFragmentManager();
        courseId = getIntent().getIntExtra("courseId", 0);
        List<Fragment> fragments = new ArrayList<>();
        // One Bundle object is given to all three fragments, so each reads the same "courseId".
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        chartFragment = new LiveDiscussionFragment();
        chartFragment.setArguments(bundle);
        LiveDirectoryFragment courseFragment = new LiveDirectoryFragment();
        courseFragment.setOnLiveCourseListener(this);
        courseFragment.setArguments(bundle);
        teachersFragment = new LiveTeacherFragment();
        teachersFragment.setArguments(bundle);
        fragments.add(chartFragment);
        fragments.add(courseFragment);
        fragments.add(teachersFragment);
        // With a limit of 3, all three pages stay alive, so swiping between tabs never destroys
        // and recreates a fragment.
        live_viewPager.setOffscreenPageLimit(fragments.size());
        live_viewPager.setAdapter(new CommonFragmentAdapter(fragments, getSupportFragmentManager()));
        live_viewPager.addOnPageChangeListener(this);
        detailLayout.setOnCheckedChangeListener(this);
        // Passing this works because the activity handles clicks through the overridden onClick
        // below.
        live_detail_bofang.setOnClickListener(this);
        initLineView();
        // First link of the chain: status, then details, then the stored play parameters.
        mPresent.fectchLiveStatus(DemoApplication.userId, courseId);
    }

    private void initLineView() {
        ViewTreeObserver observer = tabLine.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();
                mWidth = ScreenUtil.getInstance(LiveDetailsActivity.this).getScreenWidth();
                // Example: for a 1080 px screen, each tab is 360 px and the indicator 120 px. The
                // indicator is centred under the first tab with leftMargin 180 − 60 = 120.
                float lineWidth = mWidth / 9.0f;
                float tabWidth = mWidth / 3.0f;
                marginLayoutParams.width = (int) lineWidth;
                float leftMargin = tabWidth / 2.0f - (lineWidth / 2.0f);
                marginLayoutParams.leftMargin = (int) leftMargin;
                tabLine.setLayoutParams(marginLayoutParams);
                // Runs once only; staying registered would reset the margin to the first tab on
                // every later layout pass.
                tabLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the play button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.live_detail_bofang:
                Logs.info("开始播放：" + liveStatus);
                if (liveStatus == 1) {//直播
                    Logs.info("直播");
                    // When a viewer token is present, the overload taking the token is used;
                    // otherwise the login carries only room and viewer name.
                    if (viewToken != null && !"".equals(viewToken)) {//观看密码
                        dwLive.setDWLiveLoginParams(dwLiveLoginListener, true, "YOUR_CC_USER_ID", roomId, viewerName, viewToken);
                    } else {
                        dwLive.setDWLiveLoginParams(dwLiveLoginListener, true, "YOUR_CC_USER_ID", roomId, viewerName);
                    }
                    // The container is shown before login so that onLogin's fragment has a visible
                    // place to land.
                    player_framelayout.setVisibility(View.VISIBLE);
                    dwLive.startLogin();
                } else if (liveStatus == 3) {//回放
                    if (viewToken != null && !"".equals(viewToken)) {//观看密码
                        dwLiveReplay.setLoginParams(dwLiveReplayLoginListener, true, "YOUR_CC_USER_ID", roomId, ccLiveId, viewerName, viewToken);
                    } else {
                        dwLiveReplay.setLoginParams(dwLiveReplayLoginListener, true, "YOUR_CC_USER_ID", roomId, ccLiveId, viewerName);
                    }
                    player_framelayout.setVisibility(View.VISIBLE);
                    dwLiveReplay.startLogin();
                } else {
                    // Any status other than 1 or 3, including 0 before details arrive, only shows
                    // a message.
                    ConstantUtils.showMsg(this, "参数异常");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to its pager index 0–2. onPageSelected below does the reverse, so
        // tapping a tab and swiping stay in step.
        switch (checkedId) {
            case R.id.live_detail_chart:
                live_viewPager.setCurrentItem(0);
                break;
            case R.id.live_detail_course:
                live_viewPager.setCurrentItem(1);
                break;
            case R.id.live_detail_teacher:
                live_viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * On a successful live login, a fresh PlayerFragment replaces whatever is in the container.
     * The fragment is given this activity for its pay callback and currentStatus in its arguments.
     */
    private DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer,
                            RoomInfo roomInfo, PublishInfo publishInfo) {
            playerFragment = new PlayerFragment();
            playerFragment.setForwardToPayListener(LiveDetailsActivity.this);
            Bundle bundle = new Bundle();
            bundle.putInt("status", currentStatus);
            playerFragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.player_fragment, playerFragment).commit();
        }

        @Override
        public void onException(final DWLiveException e) {
            // Live login errors show only a message; the container stays visible.
            ConstantUtils.showMsg(getApplicationContext(), "该直播播放异常");
        }
    };

    private DWLiveReplay dwLiveReplay = DWLiveReplay.getInstance();
    private DWLiveReplayLoginListener dwLiveReplayLoginListener = new DWLiveReplayLoginListener() {
        @Override
        public void onLogin(TemplateInfo templateInfo) {
            // Replay login builds a ReplayFragment without arguments and replaces the container's
            // content.
            replayerFragment = new ReplayFragment();
            fm.beginTransaction().replace(R.id.player_fragment, replayerFragment).commit();
        }

        @Override
        public void onException(DWLiveException e) {
            e.printStackTrace();
            // The toast is posted with runOnUiThread, so it is shown on the main thread whatever
            // thread calls onException.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConstantUtils.showMsg(getApplicationContext(), "该视频不能播放");
                }
            });
        }
    };


    /**
     * Writes the current room, nickname and viewer token under fixed keys. It overwrites the
     * previous course's values each time details arrive.
     */
    private void saveSpParams() {
        SharedPreferences sp = this.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user", "YOUR_CC_USER_ID");
        editor.putString("roomid", roomId);
        editor.putString("nickname", viewerName);
        editor.putString("password", viewToken);
        editor.apply();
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
    public void showLiveDetailBean(LiveDetailBean liveDetalBean) {
        // Only this value decides which SDK the play button logs in to.
        liveStatus = liveDetalBean.getLiveStatus();
        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + liveDetalBean.getMobileLogo(), live_detail_iv, HttpUtils.getDisPlay());
        chartFragment.setShareBeanData(liveDetalBean);
        roomId = liveDetalBean.getRoomId();
        ccLiveId = liveDetalBean.getCcLiveId();
        viewerName = liveDetalBean.getViewerName();
        viewToken = liveDetalBean.getViewerToken();
        saveSpParams();
    }

    @Override
    public void showHotCourse(List<RecommendHotCourseBean.RecommendMapBean> hotCourse) {

    }

    @Override
    public void showLiveStatus(LiveStatusBean bean) {
        // Stores the status, then triggers the details request, the second link of the chain.
        currentStatus = bean.getStatus();
        mPresent.fectch(DemoApplication.userId, courseId);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showStatusError(Throwable e) {
        // A failed status request still proceeds to details, so the screen loads with the old
        // currentStatus.
        mPresent.fectch(DemoApplication.userId, courseId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards the pager's scroll pixels so the indicator follows the finger, not just page
        // changes.
        moveLinePosition(position, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // If the child at the page's index is not a RadioButton, the next child is checked
        // instead. This keeps the page-to-tab mapping working when a non-button view sits before
        // that position in the group.
        View childAt = detailLayout.getChildAt(position);
        if (childAt instanceof RadioButton) {
            ((RadioButton) childAt).setChecked(true);
        } else {
            View radio = detailLayout.getChildAt(position + 1);
            ((RadioButton) radio).setChecked(true);
        }
    }

    /**
     * Example: width 1080, position 1, offset 540 px. The base margin is 120, plus 1 × 360, plus
     * 360/1080 × 540 = 180, giving 660. The tabWidth/mWidth factor scales page-scroll pixels down
     * to the tab strip.
     */
    private void moveLinePosition(int position, int offset) {
        float tabWidth = mWidth / 3.0f;
        float lineWidth = mWidth / 9.0f;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();
        int leftMargin = (int) (tabWidth / 2.0f - (lineWidth / 2.0f));
        marginLayoutParams.leftMargin = (int) (leftMargin + position * tabWidth + (tabWidth / mWidth * offset));
        tabLine.setLayoutParams(marginLayoutParams);
    }

    /**
     * The parameter shadows the field, so this.courseId must be set for later presenter calls to
     * use the new course.
     */
    @Override
    public void onLiveCourseClick(int courseId) {
        this.courseId = courseId;
        // Removes and hides the old player, which stops its stream, and restarts the status → details
        // chain for the new course; the chat and teacher tabs switch to it too.
        Fragment player = fm.findFragmentById(R.id.player_fragment);
        if (player != null) {
            fm.beginTransaction().remove(player).commit();
        }
        player_framelayout.setVisibility(View.GONE);
        mPresent.fectchLiveStatus(DemoApplication.userId, courseId);
        chartFragment.setCourseId(courseId);
        teachersFragment.setCourseId(courseId);
    }

    @Override
    public void onForwardToPay() {
        // "Yes" (confirm) does nothing and leaves the user on this screen. "No" (cancel) finishes
        // the activity.
        ToolsUtils.showExitDialog(this,
                "未支付，是否留在此界面 ?",
                "购买请在PC端进行购买\n",
                "是",
                "否", 3, new OnExitDialogListener() {
                    @Override
                    public void exitDialogComfirm() {
                    }

                    @Override
                    public void exitDialogCancel() {
                        LiveDetailsActivity.this.finish();
                    }
                });

    }
}
