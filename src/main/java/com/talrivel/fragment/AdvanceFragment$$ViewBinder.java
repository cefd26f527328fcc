/*
 * Binds the four annotated views of AdvanceFragment from the inflated layout and clears them again
 * on unbind. bind creates an InnerUnbinder whose constructor looks up each view by id, and the
 * same object later nulls those fields.
 */
package com.talrivel.fragment;

import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.R;

public class AdvanceFragment$$ViewBinder<T extends AdvanceFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AdvanceFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
      // the given type; the quoted text names the field in that error.
      target.courseChooseLayout = finder.findRequiredViewAsType(source, R.id.advanced_course_choose_layout, "field 'courseChooseLayout'", HorizontalScrollView.class);
      target.course_rg = finder.findRequiredViewAsType(source, R.id.course_rg, "field 'course_rg'", RadioGroup.class);
      target.advanceListView = finder.findRequiredViewAsType(source, R.id.advance_course_list, "field 'advanceListView'", XListView.class);
      target.nullText = finder.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.courseChooseLayout = null;
      target.course_rg = null;
      target.advanceListView = null;
      target.nullText = null;

      this.target = null;
    }
  }
}
