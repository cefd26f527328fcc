/*
 * Binds the views of LiveDirectoryFragment with ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up each view by id in source and assigns it to the fragment's package-private
 * field of the same name. unbind clears those same fields. The description string passed with each
 * lookup names the field in the error raised when a required view is missing or has another class.
 */
package com.talrivel.live.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.yingxuetang.R;

public class LiveDirectoryFragment$$ViewBinder<T extends com.talrivel.live.fragment.LiveDirectoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrivel.live.fragment.LiveDirectoryFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.live_directory_vp = finder.findRequiredViewAsType(source, R.id.live_directory_vp, "field 'live_directory_vp'", ViewPager.class);
      target.live_directory_layout = finder.findRequiredViewAsType(source, R.id.live_directory_layout, "field 'live_directory_layout'", RadioGroup.class);
      target.live_directory_public = finder.findRequiredViewAsType(source, R.id.live_directory_public, "field 'live_directory_public'", RadioButton.class);
      target.live_directory_high = finder.findRequiredViewAsType(source, R.id.live_directory_high, "field 'live_directory_high'", RadioButton.class);
      // tabLine is taken as a plain View, so only its presence is checked, not its class.
      target.tabLine = finder.findRequiredView(source, R.id.line, "field 'tabLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.live_directory_vp = null;
      target.live_directory_layout = null;
      target.live_directory_public = null;
      target.live_directory_high = null;
      target.tabLine = null;

      this.target = null;
    }
  }
}
