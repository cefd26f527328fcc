/*
 * Looks up six required views of a ChangePasswordActivity from a source through a Finder and
 * clears them on unbind. bind delegates to InnerUnbinder, whose constructor performs the lookups
 * and keeps the target for a single later unbind.
 */
package com.talrivel.yingxuetang;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // title_layout is fetched as a plain View with no type argument, matching its View field;
      // the activity looks up the children inside it itself.
      target.title_layout = finder.findRequiredView(source, R.id.change_password_include, "field 'title_layout'");
      target.oldPwd = finder.findRequiredViewAsType(source, R.id.old_password, "field 'oldPwd'", EditText.class);
      target.newPwd = finder.findRequiredViewAsType(source, R.id.new_password, "field 'newPwd'", EditText.class);
      target.resumeLoad = finder.findRequiredViewAsType(source, R.id.password_resumeLoad, "field 'resumeLoad'", EditText.class);
      target.correct = finder.findRequiredViewAsType(source, R.id.pwd_correct, "field 'correct'", LinearLayout.class);
      target.correctContent = finder.findRequiredViewAsType(source, R.id.pwd_CorrectContent, "field 'correctContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title_layout = null;
      target.oldPwd = null;
      target.newPwd = null;
      target.resumeLoad = null;
      target.correct = null;
      target.correctContent = null;

      // Nulling target makes this binder single-use and stops it from holding on to the activity.
      this.target = null;
    }
  }
}
