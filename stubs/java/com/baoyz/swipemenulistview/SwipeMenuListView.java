package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from its caller
 * PlayHistoryActivity, which uses it only as a ListView from its layout (no swipe menu is set up).
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * PlayHistoryActivity puts the list inside a pull-to-refresh ScrollView, which measures it
     * without a height limit; a plain ListView then shows one row. This one measures all its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
