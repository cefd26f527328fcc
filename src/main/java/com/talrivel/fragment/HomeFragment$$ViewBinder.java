/*
 * Connects each view field of a HomeFragment to the view with the matching resource id inside a
 * given root, and later disconnects them. bind creates an InnerUnbinder, and its constructor does
 * every lookup through the Finder and keeps the fragment. Its unbind sets all of those fields back
 * to null and then drops the fragment, so a second unbind call fails. Every lookup is required, so
 * the layout must already contain each id when binding runs.
 */
package com.talrivel.fragment;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.example.sliderlibrary.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talrivel.view.myview.IndexTextView;
import com.talrivel.view.myview.NoScrollGridView;
import com.talrivel.view.myview.NoScrollListView;
import com.talrivel.yingxuetang.R;

/**
 * Entry point for the binding library. It holds no state of its own, so one instance can bind any
 * number of fragments, and each gets its own InnerUnbinder.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound fragment until unbind; a non-null target is what marks the bindings as still
   * live.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks the id up under source and casts the view to the given class.
      // The quoted field description is what the Finder reports if the view is missing or has
      // another type, so a layout lacking any of these ids fails here rather than later with a
      // null field.
      target.refreshScrollView = finder.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", PullToRefreshScrollView.class);
      target.sliderLayout = finder.findRequiredViewAsType(source, R.id.home_banner_Layout, "field 'sliderLayout'", SliderLayout.class);
      target.announcementText = finder.findRequiredViewAsType(source, R.id.announcementText, "field 'announcementText'", TextView.class);
      target.recommend_gv = finder.findRequiredViewAsType(source, R.id.recommend_gv, "field 'recommend_gv'", NoScrollGridView.class);
      target.hotCourse_gv = finder.findRequiredViewAsType(source, R.id.hotcourse_gv, "field 'hotCourse_gv'", NoScrollGridView.class);
      // The field name and the id differ here (commend_background feeds commend_video_layout), so
      // renaming either side must keep this pairing.
      target.commend_video_layout = finder.findRequiredViewAsType(source, R.id.commend_background, "field 'commend_video_layout'", ImageView.class);
      target.commend_img = finder.findRequiredViewAsType(source, R.id.commend_img, "field 'commend_img'", ImageView.class);
      target.commendVideoInfo = finder.findRequiredViewAsType(source, R.id.commend_video_info, "field 'commendVideoInfo'", TextView.class);
      target.commendVideoNum = finder.findRequiredViewAsType(source, R.id.commend_video_num, "field 'commendVideoNum'", TextView.class);
      target.commendVideoTime = finder.findRequiredViewAsType(source, R.id.recommend_video_time, "field 'commendVideoTime'", TextView.class);
      target.small_recommend_more = finder.findRequiredViewAsType(source, R.id.recommend_more_layout, "field 'small_recommend_more'", ViewGroup.class);
      target.hot_recommend_more = finder.findRequiredViewAsType(source, R.id.hotcourse_more_layout, "field 'hot_recommend_more'", ViewGroup.class);
      target.winteacher_more_layout = finder.findRequiredViewAsType(source, R.id.winteacher_more_layout, "field 'winteacher_more_layout'", LinearLayout.class);
      target.course_ann_layout = finder.findRequiredViewAsType(source, R.id.course_ann_layout, "field 'course_ann_layout'", LinearLayout.class);
      target.course_ann_lv = finder.findRequiredViewAsType(source, R.id.course_ann_lv, "field 'course_ann_lv'", NoScrollListView.class);
      target.search_layout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", ViewGroup.class);
      target.userNameEdit = finder.findRequiredViewAsType(source, R.id.userName_edit, "field 'userNameEdit'", EditText.class);
      target.study_record = finder.findRequiredViewAsType(source, R.id.study_record, "field 'study_record'", ImageView.class);
      target.recommend_live_status = finder.findRequiredViewAsType(source, R.id.recommend_live_status, "field 'recommend_live_status'", TextView.class);
      target.home_win_teacher = finder.findRequiredViewAsType(source, R.id.home_win_teacher, "field 'home_win_teacher'", SliderLayout.class);
      // The three index views are gathered in left, middle, right order.
      // HomeFragment.showIndexInfo fills them by list position, so entry 0 of its data goes to the
      // left view.
      target.indexList = Utils.listOf(
          (IndexTextView) finder.findRequiredView(source, R.id.index_left, "field 'indexList'"), 
          (IndexTextView) finder.findRequiredView(source, R.id.index_middle, "field 'indexList'"), 
          (IndexTextView) finder.findRequiredView(source, R.id.index_right, "field 'indexList'"));
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshScrollView = null;
      target.sliderLayout = null;
      target.announcementText = null;
      target.recommend_gv = null;
      target.hotCourse_gv = null;
      target.commend_video_layout = null;
      target.commend_img = null;
      target.commendVideoInfo = null;
      target.commendVideoNum = null;
      target.commendVideoTime = null;
      target.small_recommend_more = null;
      target.hot_recommend_more = null;
      target.winteacher_more_layout = null;
      target.course_ann_layout = null;
      target.course_ann_lv = null;
      target.search_layout = null;
      target.userNameEdit = null;
      target.study_record = null;
      target.recommend_live_status = null;
      target.home_win_teacher = null;
      target.indexList = null;

      // Dropping the reference last lets the fragment be collected and makes any later unbind hit
      // the check above.
      this.target = null;
    }
  }
}
