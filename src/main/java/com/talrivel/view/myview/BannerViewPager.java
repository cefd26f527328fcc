/*
 * Auto-scrolling banner built from an inflated ViewPager and a row of dot indicators. A Handler
 * moves the pager one page every durationTime milliseconds, wrapping at the dot count.
 * addCircleImages must run before startAnimScroll, which posts the first tick and attaches the
 * touch and page listeners. onPageSelected enables the new dot and disables the one in
 * prePosition. A press pauses the timer and a release restarts it.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrivel.yingxuetang.R;

public class BannerViewPager extends FrameLayout implements View.OnTouchListener,
        ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager banner_vp;
    private LinearLayout banner_circle_layout;
    private long durationTime;
    private int prePosition=-1;//上一次播放位置


    /**
     * Bound to the looper of the thread that creates the view; each tick moves to (current+1)
     * modulo the dot count and posts the next, e.g. page 2 with 3 dots goes to page 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //自动图片循环
            int currentItem = banner_vp.getCurrentItem();
            // Needs at least one dot, since the dot count is the modulus.
            int nextItem = ((currentItem + 1) % banner_circle_layout.getChildCount());
            banner_vp.setCurrentItem(nextItem);
            banner_circle_layout.getChildAt(nextItem).setEnabled(true);
            handler.sendEmptyMessageDelayed(0, durationTime);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and sets the context and child views every other
     * method uses.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.include_bannervp, this);
        banner_vp = rootView.findViewById(R.id.banner_vp);
        banner_circle_layout = rootView
                .findViewById(R.id.banner_circle_layout);

    }

    /**
     * Pass the adapter's page count: both the timer and the indicator wrap at the number of dots
     * built here.
     */
    public void addCircleImages(int imageCount) {
        // Replaces earlier dots rather than adding to them; only the first new dot starts enabled.
        banner_circle_layout.removeAllViews();
        prePosition = -1;
        for (int i = 0; i < imageCount; i++) {
            ImageView iv = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
            iv.setLayoutParams(params);
            iv.setImageResource(R.drawable.banner_circle_img);
            iv.setEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 10;
            banner_circle_layout.addView(iv, layoutParams);

        }
        if (imageCount > 0) {
            banner_circle_layout.getChildAt(0).setEnabled(true);
            prePosition = 0;
        }
    }

    /**
     * @param durationTime 设置滚动时间
     */
    public void startAnimScroll(long durationTime) {
        this.durationTime = durationTime;
        banner_vp.setCurrentItem(0);
        // Each call posts another tick and adds this view as a page-change listener again.
        handler.sendEmptyMessageDelayed(0, durationTime);
        banner_vp.setOnTouchListener(this);
        banner_vp.addOnPageChangeListener(this);
    }

    /**
     * stop循环
     */
    public void stopAnimScroll() {
        // Clears all pending ticks; an ACTION_UP afterwards posts a fresh one and resumes
        // scrolling.
        handler.removeCallbacksAndMessages(null);
    }

    public void setViewPagerAdapter(PagerAdapter pagerAdapter) {
        banner_vp.setAdapter(pagerAdapter);
    }

    public void setDurationTime(long time) {
        // Used for ticks posted after the call; a message already queued keeps its delay.
        this.durationTime = time;
    }

    /**
     * @param bottomGravity 控制底部圆点位置
     */
    public void setBottomGravity(int... bottomGravity) {
        // The cast requires the dot row's parent in the inflated layout to be a RelativeLayout;
        // each int is added as an anchorless rule, and earlier rules remain.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner_circle_layout
                .getLayoutParams();
        for (int i : bottomGravity) {
            params.addRule(i);
        }
        banner_circle_layout.setLayoutParams(params);
    }

    // ---------------以下为事件处理部分-------------------------------------

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press drops the pending tick; release posts a new one a full durationTime later,
            // and ACTION_CANCEL falls to the default branch without rescheduling.
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(0, durationTime);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the pager's own handling, so swipes work while this
        // listener only pauses and resumes the timer.
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 4 with 3 dots marks dot 1; with no dots this divides by zero.
        int pos = position % banner_circle_layout.getChildCount();
        banner_circle_layout.getChildAt(pos).setEnabled(true);
        // -1 until a dot is marked; a dot selected again stays marked.
        if (prePosition!=-1 && prePosition!=pos){
            banner_circle_layout.getChildAt(prePosition).setEnabled(false);
        }
        prePosition=pos;
        banner_vp.requestLayout();
    }

}
