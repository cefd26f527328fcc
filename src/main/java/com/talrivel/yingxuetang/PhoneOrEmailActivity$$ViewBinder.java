/*
 * Fills the four view fields of PhoneOrEmailActivity from its layout and clears them again. bind
 * creates an InnerUnbinder. Its constructor looks up each view by resource ID through the Finder
 * and casts it to the field's type. The returned Unbinder later sets those same fields to null and
 * drops its reference to the activity, so unbind can succeed only once.
 */
package com.talrivel.yingxuetang;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PhoneOrEmailActivity$$ViewBinder<T extends PhoneOrEmailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PhoneOrEmailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.backLayout = finder.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
            target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
            target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
            target.bindingButton = finder.findRequiredViewAsType(source, R.id.binding_button, "field 'bindingButton'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backLayout = null;
            target.titleText = null;
            target.content = null;
            target.bindingButton = null;

            this.target = null;
        }
    }
}
