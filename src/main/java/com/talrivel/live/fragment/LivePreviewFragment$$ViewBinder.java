/*
 * Fills four view fields of a LivePreviewFragment from a view source by resource id and later
 * clears them. bind returns an InnerUnbinder whose constructor does every lookup and keeps the
 * fragment. unbind nulls the same fields and that reference, so it can run once per bind.
 */
package com.talrivel.live.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.yingxuetang.R;

public class LivePreviewFragment$$ViewBinder<T extends LivePreviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LivePreviewFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.live_preview_img = finder.findRequiredViewAsType(source, R.id.live_preview_img, "field 'live_preview_img'", ImageView.class);
      target.course_preview_layout = finder.findRequiredViewAsType(source, R.id.course_preview_layout, "field 'course_preview_layout'", RadioGroup.class);
      target.course_preview_vp = finder.findRequiredViewAsType(source, R.id.course_preview_vp, "field 'course_preview_vp'", ViewPager.class);
      // The underline is held as a plain View, so it uses the untyped lookup instead of a
      // type-checked one.
      target.tabLine = finder.findRequiredView(source, R.id.line, "field 'tabLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.live_preview_img = null;
      target.course_preview_layout = null;
      target.course_preview_vp = null;
      target.tabLine = null;

      this.target = null;
    }
  }
}
