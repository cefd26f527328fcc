/*
 * Fixes one setup order for every fragment screen: the framework's onCreateView call is split into
 * three subclass steps, and the view from the first step is what the fragment shows. The class
 * also acts as its own click, item-click, focus and pull-to-refresh listener with empty bodies, so
 * a subclass overrides only the callbacks it wires up.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Base of every fragment. getLayoutView inflates and keeps the view, then initView and addOnClick
 * run on it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnFocusChangeListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutView(inflater, container, savedInstanceState);
        // initView and addOnClick get no view argument, so getLayoutView must keep any view they
        // need before it returns.
        initView();
        addOnClick();
        return view;
    }

    public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void addOnClick();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}
