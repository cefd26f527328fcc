package com.github.ralbevio;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Plain stand-in for the lazy view pager (com.github.ralbevio.LazyViewPager), written from its caller
 * MainActivity and its attribute init_lazy_item_offset (com.github.ralbevio.R): a ViewPager whose
 * LazyFragmentPagerAdapter adds a Laziable page once a swipe towards it is past that fraction of the
 * page (default 0.5).
 */
public class LazyViewPager extends ViewPager {

    private static final float DEFAULT_OFFSET = 0.5f;

    private final float mInitLazyItemOffset;

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        mInitLazyItemOffset = attributes.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, DEFAULT_OFFSET);
        attributes.recycle();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (getAdapter() instanceof LazyFragmentPagerAdapter && offset > 0) {
            // between page position and position + 1: the page the swipe goes to is the one not shown now
            int target = getCurrentItem() == position ? position + 1 : position;
            float towards = target == position ? 1 - offset : offset;
            LazyFragmentPagerAdapter adapter = (LazyFragmentPagerAdapter) getAdapter();
            if (towards >= mInitLazyItemOffset && adapter.isLazyItem(target)) {
                adapter.startUpdate(this);
                adapter.addLazyItem(this, target);
                adapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
