package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Plain stand-in for the pull-to-refresh base view (com.handmark.pulltorefresh.library), written
 * from its callers (HomeFragment, UsedCouponFragment, PlayHistoryActivity): a layout that holds
 * one refreshable view and takes the children declared inside it in XML into that view. A drag
 * down while that view is at its top is a pull down, a drag up while it is at its bottom a pull up
 * (Mode.BOTH only); each calls the OnRefreshListener2 once, and no other pull is taken until
 * onRefreshComplete. There is no header to show.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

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

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Takes the drag from the children once it is a pull. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pullDirection(event.getY() - downY);
            if (direction != 0 && listener != null && !refreshing) {
                refreshing = true;
                if (direction > 0) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom that the mode allows, else 0. */
    private int pullDirection(float dy) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -slop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
