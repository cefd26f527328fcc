/*
 * A ListView with a pull-down header and a pull-up footer. onTouchEvent grows the header (its
 * content's layout height) or the footer (its bottom padding) while the finger drags at either end
 * of the list. On release, a pull past pullDistance starts a refresh or a load-more through
 * IXListViewListener. A refresh holds the header open until stopRefresh, and a load-more shows the
 * loading hint until stopLoadMore. The data observer compares the new item count with the count
 * saved when the load began, and uses it to choose the end-of-data footer hint.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.yingxuetang.R;

/**
 * 下拉刷新、上拉加载更多的列表
 * 在顶部下拉头部、松开后回调 onRefresh；在底部上拉（或点底部）回调 onLoadMore。
 * 头部和底部不算数据行，不会触发 onItemClick。加载更多后数据条数没变，底部显示“没有更多数据”。
 */
public class XListView extends ListView {

    /** 头部/底部只跟着手指移动距离的一部分变化，拉起来有阻力 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 拉过这个高度（dp）松开才刷新/加载 */
    private static final int PULL_DISTANCE = 50;

    /**
     * Raw screen Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    private IXListViewListener listViewListener;

    private View headerView;
    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private View footerView;
    private TextView footerHint;

    private boolean enablePullRefresh = true;
    private boolean enablePullLoad = true;
    /**
     * Set by the release that starts a refresh and cleared by stopRefresh; while it is set, drags
     * at the top no longer resize the header.
     */
    private boolean pullRefreshing;
    /**
     * Set by startLoadMore and cleared by stopLoadMore; while it is set, a second load cannot
     * start and the footer cannot be dragged.
     */
    private boolean pullLoading;
    private boolean footerAdded;
    /** 这次按下后拉动过头部或底部：松开时不再当成点了哪一行 */
    private boolean pulled;
    /**
     * Threshold in pixels, fixed once from the screen density: 50 dp at density 2 is 100 px.
     */
    private int pullDistance;

    private ListAdapter dataAdapter;
    /** 加载更多开始时的数据条数，-1 表示没有在等加载更多的数据 */
    private int countBeforeLoad = -1;
    /**
     * Runs on every data change of the current adapter. After a load-more that brought no rows,
     * say 20 items before and still 20, the footer shows end-of-data. Any other change, such as 20
     * becoming 30 or a change outside a load, puts back the normal hint. Clearing countBeforeLoad
     * means only the first change after a load is compared.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (countBeforeLoad >= 0 && dataAdapter.getCount() == countBeforeLoad) {
                footerHint.setText(R.string.xlistview_footer_hint_end);
            } else {
                footerHint.setText(R.string.xlistview_footer_hint_normal);
            }
            countBeforeLoad = -1;
        }
    };

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        pullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
        headerView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The header is added in the constructor, so it is the first row; passing false as
        // selectable keeps it out of item clicks.
        addHeaderView(headerView, null, false);

        footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        // Tapping the footer starts a load-more directly, under the same guards as a pull.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，放在数据后面
        if (!footerAdded) {
            footerAdded = true;
            // Added before super.setAdapter below, so the list wraps the new adapter together with
            // the header and the footer.
            addFooterView(footerView, null, false);
        }
        // The observer moves from the old adapter to the new one, and any pending load count is
        // dropped, so a count taken from the old data cannot mark the new data as ended.
        if (dataAdapter != null) {
            dataAdapter.unregisterDataSetObserver(dataObserver);
        }
        dataAdapter = adapter;
        countBeforeLoad = -1;
        footerHint.setText(R.string.xlistview_footer_hint_normal);
        if (dataAdapter != null) {
            dataAdapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Turning refresh off also collapses a header that is open.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // 只藏文字：列表里的底部自己设 GONE 仍会占一行
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 收起头部
     */
    public void stopRefresh() {
        pullRefreshing = false;
        headerHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    /**
     * 底部回到“查看更多”（数据到了若条数没变，再改成“没有更多数据”）
     */
    public void stopLoadMore() {
        // Acts only while a load is running. The end-of-data hint comes from the data observer, so
        // the data change has to arrive after this call: a change seen earlier clears
        // countBeforeLoad, and this call then leaves the normal hint.
        if (pullLoading) {
            pullLoading = false;
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        // Saves the current count for the observer to compare against; with no adapter it counts
        // as 0.
        countBeforeLoad = dataAdapter != null ? dataAdapter.getCount() : 0;
        footerHint.setText(R.string.xlistview_footer_hint_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // The header's height is held in headerContent's layout params, not in the header row
        // itself.
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Clamped at 0, so dragging up past closed leaves the header hidden instead of giving it a
        // negative height.
        lp.height = Math.max(height, 0);
        headerContent.setLayoutParams(lp);
    }

    private void setFooterPadding(int padding) {
        // The pull-up effect is extra bottom padding on the footer, also clamped at 0.
        footerView.setPadding(0, 0, 0, Math.max(padding, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no gesture being tracked, the current position seeds lastY, so the first delta is
        // zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // This branch runs only while the header row is visible. Once the header is open,
                // upward moves also resize it and close it again. Each move adds deltaY/1.8,
                // truncated toward zero: 18 px down adds 10 px, and 1 px adds nothing.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 在顶部往下拉：头部跟着变高
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    headerHint.setText(getHeaderHeight() > pullDistance
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the list pinned at its top while the header grows.
                    setSelection(0);
                    pulled = true;
                    // Consuming the move keeps ListView from scrolling for it as well.
                    return true;
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (footerView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // 在底部往上拉：底部垫高
                    setFooterPadding(footerView.getPaddingBottom() - (int) (deltaY / OFFSET_RADIO));
                    // Upward moves give a negative deltaY, so subtracting it grows the padding: 18
                    // px up adds 10 px.
                    footerHint.setText(footerView.getPaddingBottom() > pullDistance
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                    pulled = true;
                    return true;
                }
                break;
            default:
                // Any action other than down or move, chiefly up or cancel, ends the gesture.
                lastY = -1;
                if (getHeaderHeight() > 0) {
                    // Past the threshold the header settles at exactly pullDistance while the
                    // refresh runs; below it the header snaps shut.
                    if (enablePullRefresh && getHeaderHeight() > pullDistance) {
                        pullRefreshing = true;
                        headerHint.setText(R.string.xlistview_header_hint_loading);
                        setHeaderHeight(pullDistance);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (footerView.getPaddingBottom() > 0) {
                    // Whether to load is read before the padding is reset, because the reset
                    // erases the pulled distance.
                    boolean load = footerView.getPaddingBottom() > pullDistance;
                    setFooterPadding(0);
                    if (load) {
                        startLoadMore();
                    } else {
                        footerHint.setText(R.string.xlistview_footer_hint_normal);
                    }
                }
                if (pulled) {
                    // 拉动的松开交给列表时当作取消，按下处的那一行不算被点
                    pulled = false;
                    // A copy is changed into the cancel, so the original event stays untouched;
                    // the copy goes back to the pool right after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、上拉加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
