/*
 * Looks up each view field of AdvanceCourseDetailActivity by resource ID and later clears it. bind
 * hands the work to InnerUnbinder, whose constructor finds every required view in source, casts it
 * to the field's type and writes it straight into the activity's package-visible fields. unbind
 * nulls the same fields so the views are no longer held. The unbinder keeps the activity until
 * unbind runs, and unbind can succeed only once per binding.
 */
package com.talrivel.yingxuetang;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class AdvanceCourseDetailActivity$$ViewBinder<T extends com.talrivel.yingxuetang.AdvanceCourseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens in the constructor, so the returned unbinder already has every field set.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Generic over T, so the same binder also serves subclasses of the activity.
   */
  protected static class InnerUnbinder<T extends com.talrivel.yingxuetang.AdvanceCourseDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted field name when the view is absent or has
      // another type, so the layout must hold every one of these IDs; the order here matches the
      // fields unbind clears.
      target.titleLayout = finder.findRequiredViewAsType(source, R.id.advance_course_detail_titlelayout, "field 'titleLayout'", LinearLayout.class);
      target.detailBack = finder.findRequiredViewAsType(source, R.id.advance_course_detail_backbutton, "field 'detailBack'", ImageView.class);
      target.detailTitleText = finder.findRequiredViewAsType(source, R.id.advance_course_detail_titletext, "field 'detailTitleText'", TextView.class);
      target.detailShare = finder.findRequiredViewAsType(source, R.id.advance_course_detail_share, "field 'detailShare'", ImageView.class);
      target.detailName = finder.findRequiredViewAsType(source, R.id.advance_course_detail_name, "field 'detailName'", TextView.class);
      target.detailNameInfo = finder.findRequiredViewAsType(source, R.id.advance_course_detail_nameinfo, "field 'detailNameInfo'", TextView.class);
      target.detailTime = finder.findRequiredViewAsType(source, R.id.advance_course_detail_time, "field 'detailTime'", TextView.class);
      target.totalTime = finder.findRequiredViewAsType(source, R.id.advance_course_detail_totalTime, "field 'totalTime'", TextView.class);
      target.detailTitle = finder.findRequiredViewAsType(source, R.id.advance_course_detail_title, "field 'detailTitle'", TextView.class);
      target.detailContent = finder.findRequiredViewAsType(source, R.id.advance_course_detail_content, "field 'detailContent'", TextView.class);
      target.detailPrice = finder.findRequiredViewAsType(source, R.id.advance_course_detail_price, "field 'detailPrice'", TextView.class);
      target.detailBuy = finder.findRequiredViewAsType(source, R.id.advance_course_detail_buy, "field 'detailBuy'", TextView.class);
      target.detailReLayout = finder.findRequiredViewAsType(source, R.id.advance_course_detail_relayout, "field 'detailReLayout'", RelativeLayout.class);
      target.detailLayout = finder.findRequiredViewAsType(source, R.id.advance_course_detail_layout, "field 'detailLayout'", RadioGroup.class);
      target.detailIntro = finder.findRequiredViewAsType(source, R.id.advance_course_detail_intro, "field 'detailIntro'", RadioButton.class);
      target.detailList = finder.findRequiredViewAsType(source, R.id.advance_course_detail_list, "field 'detailList'", RadioButton.class);
      // tabLine is a plain View, so the untyped lookup needs no cast.
      target.tabLine = finder.findRequiredView(source, R.id.line, "field 'tabLine'");
      target.detailVp = finder.findRequiredViewAsType(source, R.id.advance_course_detail_vp, "field 'detailVp'", ViewPager.class);
      target.refreshScrollView = finder.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", PullToRefreshScrollView.class);
      target.advance_course_detail_iv = finder.findRequiredViewAsType(source, R.id.advance_course_detail_iv, "field 'advance_course_detail_iv'", ImageView.class);
    }

    /**
     * Nulls every field set in the constructor, then drops the target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleLayout = null;
      target.detailBack = null;
      target.detailTitleText = null;
      target.detailShare = null;
      target.detailName = null;
      target.detailNameInfo = null;
      target.detailTime = null;
      target.totalTime = null;
      target.detailTitle = null;
      target.detailContent = null;
      target.detailPrice = null;
      target.detailBuy = null;
      target.detailReLayout = null;
      target.detailLayout = null;
      target.detailIntro = null;
      target.detailList = null;
      target.tabLine = null;
      target.detailVp = null;
      target.refreshScrollView = null;
      target.advance_course_detail_iv = null;

      // Clearing the target last makes the check above fire on any later call.
      this.target = null;
    }
  }
}
