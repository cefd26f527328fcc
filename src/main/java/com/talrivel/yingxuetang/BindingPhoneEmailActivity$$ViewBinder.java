/*
 * Looks up seven required views from a source through a Finder, stores them in the fields of a
 * BindingPhoneEmailActivity, and clears the same fields on unbind. bind hands everything to
 * InnerUnbinder. Its constructor does the lookups and keeps the target, so that unbind can null
 * the fields once.
 */
package com.talrivel.yingxuetang;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BindingPhoneEmailActivity$$ViewBinder<T extends BindingPhoneEmailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingPhoneEmailActivity> implements Unbinder {
    protected T target;

    /**
     * Binding happens in the constructor, so all seven lookups finish before bind returns; if a
     * required view cannot be found, construction stops part way.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backLayout = finder.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
      target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
      target.inputEdit = finder.findRequiredViewAsType(source, R.id.inputEdit, "field 'inputEdit'", EditText.class);
      target.getCode = finder.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", Button.class);
      target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
      target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
      target.codeEdit = finder.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so unbind can succeed only once per
      // binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backLayout = null;
      target.titleText = null;
      target.inputEdit = null;
      target.getCode = null;
      target.textView = null;
      target.confirm = null;
      target.codeEdit = null;

      // Dropping the reference marks this binder as used and stops it from holding on to the
      // activity.
      this.target = null;
    }
  }
}
