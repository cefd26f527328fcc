/*
 * Shows the detail page of a public course. onCreate binds the views, and initData asks the
 * presenter for the share info and the course detail; the results come back through the
 * IAdvanceCourseDView callbacks, which fill in the texts, the image, the buy state and the
 * two-page intro/catalogue pager. The RadioGroup and the ViewPager drive each other, and
 * onPageScrolled slides the indicator line under the current tab. The share and buy clicks depend
 * on state set by those callbacks: shareBean, buyCourseBean and the buy button's label.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talrivel.adapter.CommonPageAdapter;
import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.AdvanceCourseDetailBean;
import com.talrivel.bean.BuyCourseBean;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.bean.ShareBean;
import com.talrivel.present.AdvanceCourseDPresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ScreenUtil;
import com.talrivel.view.IAdvanceCourseDView;

import java.util.ArrayList;
import java.util.List;

/**
 * @用途：公开课课程详情
 */
public class AdvanceCourseDetailActivity extends CopyActivity<IAdvanceCourseDView, AdvanceCourseDPresent<IAdvanceCourseDView>> implements IAdvanceCourseDView, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Screen size in pixels, set once by the layout listener in initLineView; onPageScrolled reads
     * mWidth, which stays 0 until that listener runs.
     */
    private int mWidth, mHeight;

    /**
     * Pager pages: intro at index 0, catalogue at index 1, in the same order as the radio buttons.
     */
    private List<TextView> list;

    private int courseId;

    private TextView advance_course_intro;
    private TextView advance_course_direc;

    /**
     * Created on the first share click and reused afterwards.
     */
    private ShareDialog shareDialog;

    @BindView(R.id.advance_course_detail_backbutton)
    ImageView detailBack; //返回按钮
    @BindView(R.id.advance_course_detail_titletext)
    TextView detailTitleText; //标题题目

    @BindView(R.id.advance_course_detail_iv)
    ImageView advance_course_detail_iv;

    @BindView(R.id.advance_course_detail_titlelayout)
    LinearLayout titleLayout; //头部

    @BindView(R.id.advance_course_detail_share)
    ImageView detailShare; //分享
    @BindView(R.id.advance_course_detail_name)
    TextView detailName; //名称信息
    @BindView(R.id.advance_course_detail_time)
    TextView detailTime; //时长信息
    @BindView(R.id.advance_course_detail_nameinfo)
    TextView detailNameInfo;
    @BindView(R.id.advance_course_detail_totalTime)
    TextView totalTime;

    @BindView(R.id.advance_course_detail_title)
    TextView detailTitle; //课程的名称
    @BindView(R.id.advance_course_detail_content)
    TextView detailContent;
    @BindView(R.id.advance_course_detail_price)
    TextView detailPrice;

    @BindView(R.id.advance_course_detail_buy)
    TextView detailBuy; //立即购买

    @BindView(R.id.advance_course_detail_relayout)
    RelativeLayout detailReLayout;// 名称信息的布局
    @BindView(R.id.advance_course_detail_layout)
    RadioGroup detailLayout; //简介目录的分组
    @BindView(R.id.advance_course_detail_intro)
    RadioButton detailIntro; //课程简介
    @BindView(R.id.advance_course_detail_list)
    RadioButton detailList; // 课程目录

    @BindView(R.id.line)
    View tabLine; // 滑动条
    @BindView(R.id.advance_course_detail_vp)
    ViewPager detailVp;

    @BindView(R.id.refreshScrollView)
    PullToRefreshScrollView refreshScrollView;

    /**
     * Both hold the same course bean once showCoursePublicDetail runs and are null before that;
     * the share and buy clicks read them.
     */
    private ShareBean shareBean;
    private BuyCourseBean buyCourseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_course_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        // Defaults to 0 when the intent has no courseId extra; the value goes to the presenter
        // unchanged.
        courseId = getIntent().getIntExtra("courseId", 0);
        list = new ArrayList<>();
        initLineView();

        // Both requests report back through the view callbacks below, not through return values.
        mPresent.fectchShareInfo(); //课程的分享信息
        mPresent.fectchPublicCourseDetail(courseId, DemoApplication.userId);

        // onClick dispatches these three clicks by view ID; the RadioGroup uses onCheckedChanged
        // instead.
        detailBack.setOnClickListener(this);
        detailShare.setOnClickListener(this);
        detailLayout.setOnCheckedChangeListener(this);
        detailBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advance_course_detail_backbutton:
                finish();
                break;
            case R.id.advance_course_detail_share: //分享的对话框
                // On the first click the dialog gets shareBean as it is at that moment, which is
                // null if the detail callback has not run yet; later clicks only show that same
                // dialog again.
                if (null == shareDialog) {
                    shareDialog = new ShareDialog(this, R.style.custom_dialog);
                    shareDialog.setCancelable(false);
                    shareDialog.show();
                    shareDialog.setEntityCourse(shareBean, false, true, false);
                } else {
                    shareDialog.show();
                }
                break;
            case R.id.advance_course_detail_buy: //立即购买
                // A userId of 0 means a guest, who is sent to login instead of the order screen.
                if (0 == DemoApplication.userId) { //游客登录
                    Intent intent = new Intent(AdvanceCourseDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The button label is the purchase state set by isBuyCourse: "立即购买" opens
                    // ConfirmOrderActivity with buyCourseBean and the advance-course flag, and any
                    // other label, such as "已购买", only shows a message.
                    if (detailBuy.getText().toString().equals("立即购买")) {
                        Intent intent = new Intent(AdvanceCourseDetailActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("buyCourseBean", buyCourseBean);
                        intent.putExtra("isAdvanceCourse", true);
                        startActivity(intent);
                    } else {
                        ConstantUtils.showMsg(AdvanceCourseDetailActivity.this, "已购买,不要重复购买");
                    }
                }
                break;
        }
    }

    /**
     * Sizes and places the tab line once the view tree has been laid out.
     */
    private void initLineView() {
        ViewTreeObserver observer = tabLine.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();

                mWidth = ScreenUtil.getInstance(getApplicationContext()).getScreenWidth();
                mHeight = ScreenUtil.getInstance(getApplicationContext()).getScreenHeight();

                // Two tabs each take half the screen, and the line is a sixth of it, centred in
                // the first half; on a 1080-pixel screen the line is 180 wide with a left margin
                // of 270 − 90 = 180.
                float lineWidth = mWidth / 6f;
                float width = mWidth / 2f;

                layoutParams.width = (int) lineWidth;
                layoutParams.leftMargin = (int) ((width / 2f) - (lineWidth / 2f));
                tabLine.setLayoutParams(layoutParams);

                // Removing the listener keeps later layout passes from resetting the margin that
                // onPageScrolled moves.
                tabLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected AdvanceCourseDPresent createPresent() {
        return new AdvanceCourseDPresent<>(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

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
    public void showEmpty(Throwable e) {

    }

    @Override
    public void isVerifyTranspond(boolean verify) {
        // Shows the share button only when verify is true.
        detailShare.setVisibility(verify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isVerifyCourseDiscuss(boolean verify) {

    }

    /**
     * The label written here is what the buy click later compares against.
     */
    @Override
    public void isBuyCourse(boolean buy) {
        detailBuy.setText(buy ? "已购买" : "立即购买");
    }

    /**
     * Fills the header from the bean and builds the two pager pages; the same bean is stored as
     * both shareBean and buyCourseBean, so CourseBean is assignable to both types.
     */
    @Override
    public void showCoursePublicDetail(Bitmap bitmap, AdvanceCourseDetailBean.CourseBean bean) {
        advance_course_detail_iv.setImageBitmap(bitmap);

        shareBean = bean;
        buyCourseBean = bean;

        detailTitleText.setText(bean.getTeacherName());
        detailName.setText(bean.getTeacherName());
        detailNameInfo.setText(bean.getDescription());
        detailTime.setText("时长：" + bean.getDays() + "天");
        detailTitle.setText(bean.getTeacherName() + bean.getName());
        detailContent.setText(bean.getCount());
        detailPrice.setText("￥" + bean.getPrice());
        totalTime.setText(bean.getName());

        // Both pages are inflated from the same layout with no parent, and both show the getCount
        // text.
        advance_course_intro = (TextView) LayoutInflater.from(AdvanceCourseDetailActivity.this).inflate(R.layout.include_default_tv, null);
        advance_course_direc = (TextView) LayoutInflater.from(AdvanceCourseDetailActivity.this).inflate(R.layout.include_default_tv, null);

        advance_course_intro.setText(bean.getCount());
        advance_course_direc.setText(bean.getCount());

        // Pages are appended, so this order puts intro at index 0 and the catalogue at index 1,
        // which onCheckedChanged and onPageSelected rely on.
        list.add(advance_course_intro);
        list.add(advance_course_direc);

        detailVp.setAdapter(new CommonPageAdapter(list));
        detailVp.setCurrentItem(0);
        detailVp.addOnPageChangeListener(this);

    }

    @Override
    public void showCourseDetail(CourseDetailBean bean) {

    }

    /**
     * Moves the tab line with the swipe: the base margin, plus half a screen per whole page, plus
     * half of the swiped pixels.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float width = mWidth / 2f;
        float lineWidth = mWidth / 6f;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();

        // width / mWidth is 0.5, so with mWidth 1080 and 540 pixels swiped from page 0 the margin
        // is 180 + 0 + 270 = 450; on page 1 at rest it is 180 + 540 = 720, centred in the second
        // half.
        layoutParams.leftMargin = (int) ((int) ((width / 2f) - (lineWidth / 2f)) + position * width + 1f * width / mWidth * positionOffsetPixels);

        tabLine.setLayoutParams(layoutParams);
    }

    /**
     * Relies on the group's child at index position being the button for that page; checking it
     * runs onCheckedChanged.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) detailLayout.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps each radio button to its page; any other ID is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.advance_course_detail_intro:
                detailVp.setCurrentItem(0);
                break;
            case R.id.advance_course_detail_list:
                detailVp.setCurrentItem(1);
                break;
        }
    }
}
