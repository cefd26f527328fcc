/*
 * Looks up the fifteen views of MyFragment's layout by resource id, stores them in the fragment's
 * fields, and later clears those same fields. bind does no lookups itself; it returns an
 * InnerUnbinder whose constructor does them. Calling unbind on that object nulls every field and
 * drops its reference to the fragment, so a second unbind fails instead of passing silently.
 */
package com.talrivel.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.view.myview.CircleImageView;
import com.talrivel.yingxuetang.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for releasing these views, so the caller has to
    // keep it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyFragment> implements Unbinder {
    protected T target;

    /**
     * The fragment reference is kept so unbind can reach the same fields later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup searches source for the id and casts the view to the given class. The quoted
      // text names the field in the error raised when the view is missing or has another type.
      target.layout_personinfo = finder.findRequiredViewAsType(source, R.id.layout_personinfo, "field 'layout_personinfo'", RelativeLayout.class);
      target.headImage = finder.findRequiredViewAsType(source, R.id.head_iamge, "field 'headImage'", CircleImageView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
      target.signature = finder.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
      target.layout_myorder = finder.findRequiredViewAsType(source, R.id.layout_myorder, "field 'layout_myorder'", LinearLayout.class);
      target.layout_mystudy = finder.findRequiredViewAsType(source, R.id.layout_mystudy, "field 'layout_mystudy'", LinearLayout.class);
      target.layout_mycourse = finder.findRequiredViewAsType(source, R.id.layout_mycourse, "field 'layout_mycourse'", LinearLayout.class);
      target.layout_personacount = finder.findRequiredViewAsType(source, R.id.layout_personacount, "field 'layout_personacount'", RelativeLayout.class);
      target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
      target.layout_studyrecord = finder.findRequiredViewAsType(source, R.id.layout_studyrecord, "field 'layout_studyrecord'", LinearLayout.class);
      target.layout_personcollection = finder.findRequiredViewAsType(source, R.id.layout_personcollection, "field 'layout_personcollection'", LinearLayout.class);
      target.layout_existdownload = finder.findRequiredViewAsType(source, R.id.layout_existdownload, "field 'layout_existdownload'", LinearLayout.class);
      target.layout_coupon = finder.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", RelativeLayout.class);
      target.layout_setting = finder.findRequiredViewAsType(source, R.id.layout_setting, "field 'layout_setting'", LinearLayout.class);
      target.exit_login = finder.findRequiredViewAsType(source, R.id.exit_login, "field 'exit_login'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the views be freed while the fragment object lives on. After this,
      // any use of these fields fails with a null pointer.
      target.layout_personinfo = null;
      target.headImage = null;
      target.userName = null;
      target.signature = null;
      target.layout_myorder = null;
      target.layout_mystudy = null;
      target.layout_mycourse = null;
      target.layout_personacount = null;
      target.money = null;
      target.layout_studyrecord = null;
      target.layout_personcollection = null;
      target.layout_existdownload = null;
      target.layout_coupon = null;
      target.layout_setting = null;
      target.exit_login = null;

      // Clearing the target is what lets the check above detect a second call.
      this.target = null;
    }
  }
}
