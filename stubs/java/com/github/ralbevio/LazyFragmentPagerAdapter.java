package com.github.ralbevio;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain stand-in for the lazy view pager's adapter (com.github.ralbevio.LazyFragmentPagerAdapter),
 * written from its callers MainActivity, MyLiveFragment and LazyViewPager: one fragment a page, added to
 * the fragment manager when its page is instantiated and detached when it leaves; a fragment that is
 * Laziable is only added once its page is shown (the primary item) or LazyViewPager asks for it during a
 * swipe.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /** A page that is created only when it is shown. */
    public interface Laziable {
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;
    /** Laziable fragments of instantiated pages, not added yet, by position */
    private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = mFragmentManager.findFragmentByTag(makeTag(container.getId(), position));
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                mLazyItems.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, makeTag(container.getId(), position));
            }
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /** Adds the Laziable fragment of this page if it is not added yet (its page is shown or swiped to). */
    public void addLazyItem(ViewGroup container, int position) {
        Fragment fragment = mLazyItems.get(position);
        if (fragment != null) {
            mLazyItems.remove(position);
            transaction().add(container.getId(), fragment, makeTag(container.getId(), position));
        }
    }

    /** True while this page's fragment is Laziable and not added yet. */
    public boolean isLazyItem(int position) {
        return mLazyItems.get(position) != null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mLazyItems.get(position) == object) {
            mLazyItems.remove(position);
        } else {
            transaction().detach((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
        addLazyItem(container, position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private static String makeTag(int containerId, int position) {
        return "lazy:" + containerId + ":" + position;
    }
}
