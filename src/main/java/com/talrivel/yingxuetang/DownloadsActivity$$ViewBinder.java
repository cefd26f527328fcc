/*
 * Connects DownloadsActivity's view fields to the views in its layout and later clears them. bind
 * creates an InnerUnbinder, whose constructor looks up each required view by id in source and
 * stores it in the matching field of the target. unbind sets the same seven fields back to null
 * and drops its own target reference, so a second unbind call throws IllegalStateException.
 */
package com.talrivel.yingxuetang;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DownloadsActivity$$ViewBinder<T extends DownloadsActivity> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DownloadsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is not found in source or the view is not of the
      // given class; the quoted field text names the field in that failure message.
      target.back_layout = finder.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
      target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
      target.email_regist = finder.findRequiredViewAsType(source, R.id.email_regist, "field 'email_regist'", LinearLayout.class);
      target.email_text = finder.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", TextView.class);
      target.download_success = finder.findRequiredViewAsType(source, R.id.download_success, "field 'download_success'", RadioButton.class);
      target.download_ing = finder.findRequiredViewAsType(source, R.id.download_ing, "field 'download_ing'", RadioButton.class);
      target.download_rg = finder.findRequiredViewAsType(source, R.id.download_rg, "field 'download_rg'", RadioGroup.class);
    }

    public void unbind() {
      T target = this.target;
      // target also serves as the bound flag: it is non-null only between construction and the
      // first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back_layout = null;
      target.title_text = null;
      target.email_regist = null;
      target.email_text = null;
      target.download_success = null;
      target.download_ing = null;
      target.download_rg = null;

      this.target = null;
    }
  }
}
