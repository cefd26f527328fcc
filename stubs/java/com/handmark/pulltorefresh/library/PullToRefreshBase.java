package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the pull-to-refresh base view (com.handmark.pulltorefresh.library), written
 * from its callers (HomeFragment, UsedCouponFragment, PlayHistoryActivity): a layout that holds
 * one refreshable view, takes the children declared inside it in XML into that view, and tells an
 * OnRefreshListener2 when the user pulls down or up. There is no pull gesture or header:
 * setRefreshing(boolean) stands for a finished pull.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children added to this layout (those from XML too) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * What a finished pull does: pullDown true is a pull from the top, false a pull from the
     * bottom. Ignored when the mode does not allow that direction or a refresh is still running;
     * otherwise the view is refreshing until onRefreshComplete() and the listener is told.
     */
    public void setRefreshing(boolean pullDown) {
        boolean allowed = mode == Mode.BOTH || mode == (pullDown ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        if (!allowed || refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            if (pullDown) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
