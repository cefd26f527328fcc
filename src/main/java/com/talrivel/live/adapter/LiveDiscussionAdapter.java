/*
 * Binds the chat messages of a live course to list rows: each row shows the avatar, name, send
 * time and text of one AssessListBean. Rows are recycled through a ViewHolder kept in the view's
 * tag, so findViewById runs only when a row view is first inflated.
 */
package com.talrivel.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.ChatContentBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * Shows the chat of a live course, one message a row, in list order (oldest first).
 */
public class LiveDiscussionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list itself, not a copy; getCount and getView read it on each call.
	 */
	private List<ChatContentBean.AssessListBean> list;
	/**
	 * The library's shared instance, taken once here.
	 */
	private ImageLoader imageLoader;

	public LiveDiscussionAdapter(Context context, List<ChatContentBean.AssessListBean> list) {
		super();
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChatContentBean.AssessListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a message when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout params of the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_discussion, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.discussion_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.discussion_name);
			holder.time = (TextView) convertView.findViewById(R.id.discussion_time);
			holder.content = (TextView) convertView.findViewById(R.id.discussion_content);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder from the branch above.
			holder = (ViewHolder) convertView.getTag();
		}
		ChatContentBean.AssessListBean bean = list.get(position);
		// The avatar path is appended to Address.IMAGE_NET to make the image address; userOptions
		// sets how the image loads.
		imageLoader.displayImage(Address.IMAGE_NET + bean.getAvatar(), holder.avatar, HttpUtils.userOptions);
		// the email stands in for a user without a shown name
		holder.name.setText(TextUtils.isEmpty(bean.getShowname()) ? bean.getEmail() : bean.getShowname());
		// createTime is turned into display text by TimeParseUtils.
		holder.time.setText(TimeParseUtils.parseTime(bean.getCreateTime()));
		holder.content.setText(bean.getContent());
		return convertView;
	}

	/**
	 * Holds the four child views of one row, found once per inflated view.
	 */
	class ViewHolder {
		private ImageView avatar;
		private TextView name, time, content;
	}
}
