/*
 * Binds the header, input and chat list views of LiveDiscussionFragment with ButterKnife. bind
 * returns an InnerUnbinder, whose constructor finds each view by id in source, checks its class
 * and stores it in the fragment's package-private field. unbind sets every one of those fields
 * back to null. Each unbinder binds and clears once, since unbind drops its target.
 */
package com.talrivel.live.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrivel.view.myview.CircleImageView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.R;

public class LiveDiscussionFragment$$ViewBinder<T extends com.talrivel.live.fragment.LiveDiscussionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrivel.live.fragment.LiveDiscussionFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // headImg is bound from the view with id head_iamge. A missing view, or one of another
      // class, makes the lookup fail with the field name given here.
      target.headImg = finder.findRequiredViewAsType(source, R.id.head_iamge, "field 'headImg'", CircleImageView.class);
      target.live_name = finder.findRequiredViewAsType(source, R.id.live_name, "field 'live_name'", TextView.class);
      target.live_watch_count = finder.findRequiredViewAsType(source, R.id.live_watch_count, "field 'live_watch_count'", TextView.class);
      target.live_chat_share = finder.findRequiredViewAsType(source, R.id.live_chat_share, "field 'live_chat_share'", Button.class);
      target.discussion_send = finder.findRequiredViewAsType(source, R.id.discussion_send, "field 'discussion_send'", TextView.class);
      target.discuss_setEdit = finder.findRequiredViewAsType(source, R.id.discuss_setEdit, "field 'discuss_setEdit'", EditText.class);
      target.live_list = finder.findRequiredViewAsType(source, R.id.live_list, "field 'live_list'", XListView.class);
      target.nullText = finder.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.headImg = null;
      target.live_name = null;
      target.live_watch_count = null;
      target.live_chat_share = null;
      target.discussion_send = null;
      target.discuss_setEdit = null;
      target.live_list = null;
      target.nullText = null;

      this.target = null;
    }
  }
}
