/*
 * Keeps this pull-to-refresh layout from taking sideways swipes. Once a move's horizontal travel
 * from the down point is at least its vertical travel, interception is refused for the rest of
 * that gesture, so a child keeps it.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX;
    private float startY;
    private boolean mIsVpDragger;//是否正在横向拖动（交给ViewPager处理）

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                // Each gesture starts undecided.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 初始化标志位
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 已判定为横向拖动时不再拦截
                if (!mIsVpDragger) {
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    // 如果X轴位移大于Y轴位移，那么将事件交给ViewPager处理。
                    if (distanceX >= distanceY) {
                        mIsVpDragger = true;
                        return false;
                    }
                    break;
                }
                // Once the flag is set, every later move returns false without recomputing
                // distances.
                return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
