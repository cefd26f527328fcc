/*
 * Fills the eight view fields of PlayHistoryActivity from its layout and clears them again. bind
 * hands the Finder and source to an InnerUnbinder. Its constructor resolves each field by resource
 * ID and casts the view to the field's declared type, including the pull-to-refresh scroll view
 * and the swipe-menu list. unbind sets the same eight fields to null and then drops the activity,
 * so it can succeed only once.
 */
package com.talrivel.yingxuetang;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PlayHistoryActivity$$ViewBinder<T extends PlayHistoryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PlayHistoryActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required; the quoted field name is what the Finder reports if the ID
            // is missing from the layout or the view has another type.
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.history_scrollview, "field 'mScrollView'", PullToRefreshScrollView.class);
            target.back_layout = finder.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
            target.playhistory_image_edit = finder.findRequiredViewAsType(source, R.id.playhistory_image_edit, "field 'playhistory_image_edit'", TextView.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.history_listview, "field 'mListView'", SwipeMenuListView.class);
            target.playhistory_del_null = finder.findRequiredViewAsType(source, R.id.playhistory_del_null, "field 'playhistory_del_null'", LinearLayout.class);
            target.playhistory_empty = finder.findRequiredViewAsType(source, R.id.playhistory_empty, "field 'playhistory_empty'", TextView.class);
            target.playhistory_delete = finder.findRequiredViewAsType(source, R.id.playhistory_delete, "field 'playhistory_delete'", TextView.class);
            target.nulltext = finder.findRequiredViewAsType(source, R.id.null_text, "field 'nulltext'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Once target is null from an earlier unbind, a repeat call throws instead of clearing
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mScrollView = null;
            target.back_layout = null;
            target.playhistory_image_edit = null;
            target.mListView = null;
            target.playhistory_del_null = null;
            target.playhistory_empty = null;
            target.playhistory_delete = null;
            target.nulltext = null;

            this.target = null;
        }
    }
}
