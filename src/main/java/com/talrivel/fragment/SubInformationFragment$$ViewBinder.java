/*
 * Binds the views of SubInformationFragment's layout to the fragment's fields and clears them
 * again later. bind() builds an InnerUnbinder, whose constructor does all the view lookups. Its
 * unbind() nulls the same eleven fields. bind and unbind must be called in that order, and unbind
 * only once.
 */
package com.talrivel.fragment;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.view.myview.DropRadioButton;
import com.talrivel.view.myview.TagFlowLayout;
import com.talrivel.view.myview.TimePickerLayout;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.R;

public class SubInformationFragment$$ViewBinder<T extends SubInformationFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	/**
	 * Keeps the bound fragment only so that unbind() can reach its fields; the field becoming null
	 * marks the bindings as cleared.
	 */
	protected static class InnerUnbinder<T extends SubInformationFragment> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup finds a view by id inside source and casts it to the given class.
			// findRequiredViewAsType fails when the view is absent, and the quoted field name goes
			// into that error. Every field listed here must therefore exist in the layout being
			// bound.
			target.informationRg = finder.findRequiredViewAsType(source, R.id.information_filter_rg, "field 'informationRg'", RadioGroup.class);
			target.informationTeacher = finder.findRequiredViewAsType(source, R.id.information_rg_teacher, "field 'informationTeacher'", DropRadioButton.class);
			target.informationDate = finder.findRequiredViewAsType(source, R.id.information_rg_date, "field 'informationDate'", DropRadioButton.class);
			target.newest_dynamic_lv = finder.findRequiredViewAsType(source, R.id.newest_dynamic_lv, "field 'newest_dynamic_lv'", XListView.class);
			target.emptyLayout = finder.findRequiredViewAsType(source, R.id.show_background, "field 'emptyLayout'", LinearLayout.class);
			target.pop_layout = finder.findRequiredViewAsType(source, R.id.pop_layout, "field 'pop_layout'", LinearLayout.class);
			target.pop_flowlayout = finder.findRequiredViewAsType(source, R.id.pop_flowlayout, "field 'pop_flowlayout'", TagFlowLayout.class);
			target.timePickerLayout = finder.findRequiredViewAsType(source, R.id.time_picker, "field 'timePickerLayout'", TimePickerLayout.class);
			target.popLayout = finder.findRequiredViewAsType(source, R.id.popLayout, "field 'popLayout'", LinearLayout.class);
			target.popKongLayout = finder.findRequiredViewAsType(source, R.id.popKongLayout, "field 'popKongLayout'", LinearLayout.class);
			target.nullText = finder.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind() lands here because the first one set target to null, so clearing
			// the bindings twice throws instead of passing silently.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.informationRg = null;
			target.informationTeacher = null;
			target.informationDate = null;
			target.newest_dynamic_lv = null;
			target.emptyLayout = null;
			target.pop_layout = null;
			target.pop_flowlayout = null;
			target.timePickerLayout = null;
			target.popLayout = null;
			target.popKongLayout = null;
			target.nullText = null;

			// Dropping the reference releases the fragment and arms the double-unbind check above.
			this.target = null;
		}
	}
}
