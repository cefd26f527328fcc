/*
 * Copies each annotated view of LiveDetailsActivity from the layout into the activity's fields,
 * and clears them again when unbound. bind creates an InnerUnbinder, whose constructor looks up
 * each view by resource id and assigns it. The returned Unbinder's unbind nulls the same fields.
 * unbind may be called only once per binding.
 */
package com.talrivel.live;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.yingxuetang.R;

public class LiveDetailsActivity$$ViewBinder<T extends com.talrivel.live.LiveDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrivel.live.LiveDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the source or the view is not the
      // given class. The quoted field name is used in that error message.
      target.detailLayout = finder.findRequiredViewAsType(source, R.id.live_detail_layout, "field 'detailLayout'", RadioGroup.class);
      target.detailChart = finder.findRequiredViewAsType(source, R.id.live_detail_chart, "field 'detailChart'", RadioButton.class);
      target.detailCourse = finder.findRequiredViewAsType(source, R.id.live_detail_course, "field 'detailCourse'", RadioButton.class);
      target.detailTeacher = finder.findRequiredViewAsType(source, R.id.live_detail_teacher, "field 'detailTeacher'", RadioButton.class);
      target.tabLine = finder.findRequiredView(source, R.id.line, "field 'tabLine'");
      target.live_viewPager = finder.findRequiredViewAsType(source, R.id.live_viewPager, "field 'live_viewPager'", ViewPager.class);
      target.live_detail_iv = finder.findRequiredViewAsType(source, R.id.live_detail_iv, "field 'live_detail_iv'", ImageView.class);
      target.live_detail_bofang = finder.findRequiredViewAsType(source, R.id.live_detail_bofang, "field 'live_detail_bofang'", ImageView.class);
      target.player_framelayout = finder.findRequiredViewAsType(source, R.id.player_fragment, "field 'player_framelayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind has no target left, so it fails loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detailLayout = null;
      target.detailChart = null;
      target.detailCourse = null;
      target.detailTeacher = null;
      target.tabLine = null;
      target.live_viewPager = null;
      target.live_detail_iv = null;
      target.live_detail_bofang = null;
      target.player_framelayout = null;

      // Dropping the reference marks this binding as spent and lets the activity be collected.
      this.target = null;
    }
  }
}
