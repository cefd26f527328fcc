/*
 * Connects the view fields of a FinCourseFragment to the views in its layout, and later
 * disconnects them. bind hands off to InnerUnbinder, whose constructor looks up each view by id
 * and assigns it to the matching field. The Unbinder it returns sets those same fields back to
 * null, so the order is one bind followed by at most one unbind.
 */
package com.talrivel.fragment;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.view.myview.TagFlowLayout;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.R;

public class FinCourseFragment$$ViewBinder<T extends com.talrivel.fragment.FinCourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from bind until unbind. A null target means the bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends com.talrivel.fragment.FinCourseFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed. Butter Knife's finder throws an exception naming the
      // quoted field if the id is missing from source or the view has another class. Some ids
      // differ from their field names: pop_flowlayout fills tagFlowLayout, find_course_list fills
      // courseListView and null_text fills nullText.
      target.excellent_course_choose_layout = finder.findRequiredViewAsType(source, R.id.excellent_course_choose_layout, "field 'excellent_course_choose_layout'", RadioGroup.class);
      target.pop_layout = finder.findRequiredViewAsType(source, R.id.pop_layout, "field 'pop_layout'", LinearLayout.class);
      target.tagFlowLayout = finder.findRequiredViewAsType(source, R.id.pop_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
      target.popKongLayout = finder.findRequiredViewAsType(source, R.id.popKongLayout, "field 'popKongLayout'", LinearLayout.class);
      target.course_classfycation = finder.findRequiredViewAsType(source, R.id.course_classfycation, "field 'course_classfycation'", RadioButton.class);
      target.course_teacher = finder.findRequiredViewAsType(source, R.id.course_teacher, "field 'course_teacher'", RadioButton.class);
      target.course_date = finder.findRequiredViewAsType(source, R.id.course_date, "field 'course_date'", RadioButton.class);
      target.courseListView = finder.findRequiredViewAsType(source, R.id.find_course_list, "field 'courseListView'", XListView.class);
      target.nullText = finder.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets target to null below, so a second call stops here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.excellent_course_choose_layout = null;
      target.pop_layout = null;
      target.tagFlowLayout = null;
      target.popKongLayout = null;
      target.course_classfycation = null;
      target.course_teacher = null;
      target.course_date = null;
      target.courseListView = null;
      target.nullText = null;

      this.target = null;
    }
  }
}
