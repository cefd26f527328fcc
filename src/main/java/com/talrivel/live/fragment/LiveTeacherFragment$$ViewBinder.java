/*
 * Fills the nine view fields of a LiveTeacherFragment from a view source by resource id and later
 * clears them. bind returns an InnerUnbinder whose constructor performs each required,
 * type-checked lookup and keeps the fragment. unbind sets each of those fields and the stored
 * reference back to null, so one bind can be unbound once.
 */
package com.talrivel.live.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.view.myview.CircleImageView;
import com.talrivel.view.myview.NoScrollGridView;
import com.talrivel.yingxuetang.R;

public class LiveTeacherFragment$$ViewBinder<T extends LiveTeacherFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveTeacherFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.live_teacher_img = finder.findRequiredViewAsType(source, R.id.live_teacher_img, "field 'live_teacher_img'", CircleImageView.class);
      target.live_teacher_name = finder.findRequiredViewAsType(source, R.id.live_teacher_name, "field 'live_teacher_name'", TextView.class);
      target.live_teacher_info1 = finder.findRequiredViewAsType(source, R.id.live_teacher_info1, "field 'live_teacher_info1'", TextView.class);
      target.live_teacher_info2 = finder.findRequiredViewAsType(source, R.id.live_teacher_info2, "field 'live_teacher_info2'", TextView.class);
      target.live_course_number = finder.findRequiredViewAsType(source, R.id.live_course_number, "field 'live_course_number'", TextView.class);
      // The field name differs from the id: getLive_student_number is filled from
      // live_student_number.
      target.getLive_student_number = finder.findRequiredViewAsType(source, R.id.live_student_number, "field 'getLive_student_number'", TextView.class);
      target.live_vip_number = finder.findRequiredViewAsType(source, R.id.live_vip_number, "field 'live_vip_number'", TextView.class);
      target.live_teacher_content = finder.findRequiredViewAsType(source, R.id.live_teacher_content, "field 'live_teacher_content'", TextView.class);
      // noScrollGridView is looked up by the recommend_HotGridView id.
      target.noScrollGridView = finder.findRequiredViewAsType(source, R.id.recommend_HotGridView, "field 'noScrollGridView'", NoScrollGridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again after target has been cleared ends here with IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.live_teacher_img = null;
      target.live_teacher_name = null;
      target.live_teacher_info1 = null;
      target.live_teacher_info2 = null;
      target.live_course_number = null;
      target.getLive_student_number = null;
      target.live_vip_number = null;
      target.live_teacher_content = null;
      target.noScrollGridView = null;

      // Clearing the fragment reference means the unbinder no longer holds it, and it arms the
      // check above.
      this.target = null;
    }
  }
}
