/*
 * Feeds a ViewPager from a list of fragments: page i shows fragments.get(i), and the page count is
 * the list size.
 */
package com.talrivel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CommonFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is kept by reference, so getItem and getCount read it as it is at the time of
        // each call.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
