/*
 * Auto-scrolling banner: it inflates a ViewPager with a row of dot indicators, and a Handler
 * advances the pager one page every durationTime milliseconds, wrapping at the dot count. The
 * caller sets the adapter, calls addCircleImages so the dots exist, then calls startAnimScroll to
 * post the first tick and attach listeners. onPageSelected moves the enabled dot, tracked by
 * prePosition. A press pauses the cycle and a release resumes it.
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
import android.widget.TextView;

import com.talrivel.yingxuetang.R;

public class BannerScrollViewPager extends FrameLayout implements View.OnTouchListener,
        ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager banner_vp;
    private LinearLayout banner_circle_layout;
    private TextView banner_text;
    private long durationTime;
    private int prePosition=-1;//上一次播放位置


    /**
     * Built with the field, so it binds to the looper of the thread creating the view; each tick
     * posts the next, e.g. current page 2 with 3 dots gives (2+1)%3=0, back to the first page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //自动图片循环
            int currentItem = banner_vp.getCurrentItem();
            int nextItem = 0;
            try {
                // With no dots the modulo throws, and the caught exception leaves nextItem at 0.
                nextItem = ((currentItem + 1) % banner_circle_layout.getChildCount());
            } catch (Exception e) {
            }
            banner_vp.setCurrentItem(nextItem);
            banner_circle_layout.getChildAt(nextItem).setEnabled(true);
            handler.sendEmptyMessageDelayed(0, durationTime);
        }
    };

    public BannerScrollViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and sets the context and child views that every
     * other method uses.
     */
    public BannerScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.include_scroll_bannervp, this);
        banner_vp = rootView.findViewById(R.id.banner_vp);
        banner_text = rootView.findViewById(R.id.banner_text);
        banner_circle_layout = rootView
                .findViewById(R.id.banner_circle_layout);

    }

    /**
     * Builds one 10x10 dot per page; pass the adapter's page count, because auto-scroll wraps at
     * the dot count, not the page count.
     */
    public void addCircleImages(int imageCount) {
        banner_circle_layout.removeAllViews();
        prePosition = -1;
        for (int i = 0; i < imageCount; i++) {
            ImageView iv = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
            iv.setLayoutParams(params);
            iv.setImageResource(R.drawable.banner_circle_img);
            // Dots start disabled but the first (below); the enabled dot marks the current page.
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
        handler.sendEmptyMessageDelayed(0, durationTime);
        // Each call registers this view as a page-change listener again and posts another tick.
        banner_vp.setOnTouchListener(this);
        banner_vp.addOnPageChangeListener(this);
    }

    /**
     * stop循环
     */
    public void stopAnimScroll() {
        // Removes every pending tick, but a later ACTION_UP posts a new one, so a touch resumes
        // the cycle.
        handler.removeCallbacksAndMessages(null);
    }

    public void setViewPagerAdapter(PagerAdapter pagerAdapter) {
        banner_vp.setAdapter(pagerAdapter);
    }

    public void setDurationTime(long time) {
        // Affects ticks posted from now on; one already queued keeps its old delay.
        this.durationTime = time;
    }

    /**
     * @param bottomGravity 控制底部圆点位置
     */
    public void setBottomGravity(int... bottomGravity) {
        // The cast requires the dot row's parent in the inflated layout to be a RelativeLayout;
        // each int is a rule verb added without an anchor, and rules from earlier calls stay.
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
            // A press cancels the pending tick so the page does not change under the finger; other
            // actions, ACTION_CANCEL included, leave the schedule alone.
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(0, durationTime);
                break;
            default:
                break;
        }
        // Hands the event to the pager and returns its result, so swiping is handled inside this
        // listener.
        return banner_vp.onTouchEvent(event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int pos = 0;
        try {
            // Maps pager position to a dot: position 5 with 3 dots marks dot 2; with no dots the
            // exception is swallowed and pos stays 0.
            pos = position % banner_circle_layout.getChildCount();
        } catch (Exception e) {
        }
        banner_circle_layout.getChildAt(pos).setEnabled(true);
        // -1 means no dot has been marked yet; a dot selected again stays marked.
        if (prePosition!=-1 && prePosition!=pos){
            banner_circle_layout.getChildAt(prePosition).setEnabled(false);
        }
        prePosition=pos;
        banner_vp.requestLayout();
    }

}
