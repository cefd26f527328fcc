/*
 * Hosts three live-stream pages in a ViewPager under a RadioGroup of tabs, with an underline view
 * that slides beneath the current tab. initView reads its views from the layout kept by
 * getLayoutView, builds the pages and sizes the line once layout has run. addOnClick links the
 * tabs and the pager both ways: checking a tab moves the pager, and selecting a page checks the
 * radio button at the same index. onPageScrolled moves the line in step with each swipe.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.ralbevio.LazyFragmentPagerAdapter;
import com.talrivel.adapter.CommonFragmentAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.live.fragment.IsliveFragment;
import com.talrivel.live.fragment.LivePreviewFragment;
import com.talrivel.live.fragment.ToReviewFragment;
import com.talrivel.utils.ScreenUtil;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */

public class MyLiveFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ViewPager live_vp;
    private List<Fragment> list;
    private RadioGroup live_title_layout;
    private View tabLine;
    /**
     * Screen width in pixels. It stays 0 until the first global layout callback sets it.
     */
    private int mWidth;
    private View inflate;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.activity_live, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        list.add(new IsliveFragment());
        list.add(new LivePreviewFragment());
        list.add(new ToReviewFragment());
        live_vp = (ViewPager) inflate.findViewById(R.id.live_vp);
        live_title_layout = (RadioGroup) inflate.findViewById(R.id.live_title_layout);
        tabLine = inflate.findViewById(R.id.line);
        //动态改变线的宽度
        initLineView();
        //viewpager绑定适配器
        live_vp.setOffscreenPageLimit(3);
        // Keeps all three pages alive (offscreen limit 3) and uses this fragment's child fragment
        // manager, so the pages follow this fragment's view when it is made again.
        live_vp.setAdapter(new CommonFragmentAdapter(list, getChildFragmentManager()));
        // Starting at page 0 matches the line position set in initLineView.
        live_vp.setCurrentItem(0);
    }

    private void initLineView() {
        ViewTreeObserver vto = tabLine.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();
                mWidth = ScreenUtil.getInstance(getActivity()).getScreenWidth();
                // For example, a width of 1080 gives a 120-pixel line and 360-pixel tabs, so
                // leftMargin = 180 - 60 = 120, which centres the line under the first tab.
                float lineWidth = (float) mWidth / 9;
                float tabWidth = (float) mWidth / 3;
                lp.width = (int) lineWidth;
                lp.leftMargin = (int) (tabWidth / 2 - lineWidth / 2);
                tabLine.setLayoutParams(lp);
                // 获取完布局宽高之后不需要监听
                tabLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void addOnClick() {
        live_title_layout.setOnCheckedChangeListener(this);
        live_vp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tab ids to page indices 0, 1 and 2; any other id is ignored.
        switch (checkedId) {
            case R.id.live_living:
                live_vp.setCurrentItem(0);
                break;
            case R.id.live_tell:
                live_vp.setCurrentItem(1);
                break;
            case R.id.live_review:
                live_vp.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float tabWidth = (float) mWidth / 3;
        float lineWidth = (float) mWidth / 9;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabLine
                .getLayoutParams();
        // The margin is the first tab's offset plus whole tabs passed plus the swipe pixels scaled
        // by a third. For example, with width 1080, position 1 and 540 offset pixels: 120 + 360 +
        // 180 = 660.
        lp.leftMargin = (int) ((int) (tabWidth / 2 - lineWidth / 2) + position * tabWidth
                + ((tabWidth / mWidth) * positionOffsetPixels));
        tabLine.setLayoutParams(lp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // This requires the RadioGroup's children to be RadioButtons in page order. Checking one
        // triggers onCheckedChanged, which sets the same page again.
        RadioButton selectedView = (RadioButton) live_title_layout.getChildAt(position);
        selectedView.setChecked(true);
    }
}
