/*
 * Slides live in a list that the pager adapter reads. getItemPosition returns POSITION_NONE, so
 * each notifyDataSetChanged rebuilds every page through the slide's getView. Each change to the
 * list, or to the selected page, redraws the dots. The cycle runnable reposts itself after every
 * tick, even with one slide or none, so startAutoCycle removes any queued run first to keep a
 * single loop.
 */
package com.example.sliderlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.sliderlibrary.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the image slider (com.example.sliderlibrary.SliderLayout), written from its
 * caller HomeFragment (banner and teacher sliders): a ViewPager of slides with a row of dots for
 * the current slide, a page transformer, and an auto-cycle that moves to the next slide every
 * duration ms on the main thread until stopAutoCycle. Views are built in code.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        ZoomOutSlide,
        DepthPage
    }

    public enum PresetIndicators {
        Right_Bottom,
        Center_Bottom
    }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 4000;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1) {
                // Wraps around: with 3 slides, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % sliders.size(), true);
            }
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public void setPresetTransformer(Transformer transformer) {
        switch (transformer) {
            case ZoomOutSlide:
                viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        float scale = Math.max(0.85f, 1 - Math.abs(position));
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                        page.setAlpha(Math.max(0.5f, 1 - Math.abs(position)));
                    }
                });
                break;
            case DepthPage:
                viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        if (position > 0 && position <= 1) {
                            float scale = 0.75f + 0.25f * (1 - position);
                            page.setAlpha(1 - position);
                            page.setTranslationX(page.getWidth() * -position);
                            page.setScaleX(scale);
                            page.setScaleY(scale);
                        } else {
                            page.setAlpha(1);
                            page.setTranslationX(0);
                            page.setScaleX(1);
                            page.setScaleY(1);
                        }
                    }
                });
                break;
        }
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (presetIndicator == PresetIndicators.Right_Bottom ? Gravity.RIGHT
                : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, duration);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(cycle);
    }

    /** One dot per slide, ringed dark grey to show on white; the current one white, the others grey. */
    private void showIndicator() {
        indicator.removeAllViews();
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < sliders.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.GRAY);
            dot.setStroke(dp(1), Color.DKGRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(view, params);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
