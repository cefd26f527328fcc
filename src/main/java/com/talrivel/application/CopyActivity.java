/*
 * Binds a presenter of type T, built for view type V, to each screen that extends it, and gives
 * the screen empty focus, item-click and pull-to-refresh callbacks to override as needed.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talrivel.present.BasePersenter;

/**
 * A screen with a presenter. mPresent is made before super.onCreate, so initView and the rest of
 * the subclass's onCreate can use it.
 */
public abstract class CopyActivity<V, T extends BasePersenter<V>> extends BaseActivity
        implements View.OnFocusChangeListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Reassigned on each onCreate.
     */
    protected T mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresent runs before BaseActivity's onCreate, so it cannot rely on views or other
        // state set up there.
        mPresent = createPresent();
        super.onCreate(savedInstanceState);
    }

    protected abstract T createPresent();

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}
