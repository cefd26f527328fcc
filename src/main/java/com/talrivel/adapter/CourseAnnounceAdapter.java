/*
 * Binds a list of course announcement beans to rows of the item_course_announce layout, reusing
 * inflated rows through a ViewHolder stored as the view's tag. getView picks one of three looks
 * from the bean's live status, fills in the title, and tags the row with the bean's id and status
 * so code holding the row can read them back without the list. The list is held by reference, so
 * changes to it show only after the adapter is told the data changed.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.CourseAnnounceBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * Rows for course announcements. How a row looks depends on its live status: 1, 3, or any other
 * value.
 */
public class CourseAnnounceAdapter extends BaseAdapter {
	private Context context;
	private List<CourseAnnounceBean> list;
	private ImageLoader imageLoader;

	/**
	 * Keeps the caller's list itself rather than a copy; getCount and getView read it on every
	 * call, so it must not be null.
	 */
	public CourseAnnounceAdapter(Context context,
			List<CourseAnnounceBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Child views are looked up once per inflated row and cached in the holder; a recycled row
		// takes the holder from its tag instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_course_announce, parent, false);
			vh = new ViewHolder();
			vh.course_announce_time = (TextView) convertView
					.findViewById(R.id.course_announce_time);
			vh.course_announce_mix = (FrameLayout) convertView
					.findViewById(R.id.course_announce_mix);
			vh.course_announce_live = (TextView) convertView
					.findViewById(R.id.course_announce_live);
			vh.course_announce_content = (TextView) convertView
					.findViewById(R.id.course_announce_content);
			vh.course_announce_mix_iv = (ImageView) convertView
					.findViewById(R.id.course_announce_mix_iv);
			vh.course_announce_mix_tv = (TextView) convertView
					.findViewById(R.id.course_announce_mix_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		CourseAnnounceBean bean = list.get(position);
		// Status 1 shows the framed logo with the start time over it and hides the plain time
		// label with INVISIBLE, which keeps its space. Status 3 and any other value hide the frame
		// with GONE and show the time in the plain label. Every branch sets both visibilities, so
		// a recycled row never keeps the previous row's layout.
		if (bean.getLiveStatus() == 1) {
			vh.course_announce_live
					.setBackgroundResource(R.drawable.course_announce_huang);
			vh.course_announce_live.setText("查看直播");
			vh.course_announce_mix.setVisibility(View.VISIBLE);
			vh.course_announce_time.setVisibility(View.INVISIBLE);
			vh.course_announce_mix_tv.setText(TimeParseUtils.parseTime(bean
					.getLiveBeginTime()));
			// The bean's logo path is appended to the image host prefix; only status 1 rows load
			// an image, since the frame is hidden in the other branches.
			String url = Address.IMAGE_NET + bean.getMobileLogo();
			imageLoader.displayImage(url, vh.course_announce_mix_iv,
					HttpUtils.getDisPlay());
		} else if (bean.getLiveStatus() == 3) {
			vh.course_announce_mix.setVisibility(View.GONE);
			vh.course_announce_time.setVisibility(View.VISIBLE);
			vh.course_announce_live
					.setBackgroundResource(R.drawable.course_announce_lan);
			vh.course_announce_live.setText("查看录播");
			vh.course_announce_time.setText(TimeParseUtils.parseTime(bean.getLiveBeginTime()));
		} else {
			vh.course_announce_mix.setVisibility(View.GONE);
			vh.course_announce_time.setVisibility(View.VISIBLE);
			vh.course_announce_live
					.setBackgroundResource(R.drawable.course_announce_hui);
			vh.course_announce_live.setText("即将开始");
			vh.course_announce_time.setText(TimeParseUtils.parseTime(bean.getLiveBeginTime()));
		}
		vh.course_announce_content.setText(bean.getName());
		// Keyed tags use resource ids, so they sit beside the ViewHolder kept in the plain tag
		// without replacing it.
		convertView.setTag(R.id.course_id, bean.getId());
		convertView.setTag(R.id.status, bean.getLiveStatus());
		return convertView;
	}

	class ViewHolder {
		TextView course_announce_content;
		FrameLayout course_announce_mix;
		TextView course_announce_live;
		TextView course_announce_time;
		TextView course_announce_mix_tv;
		ImageView course_announce_mix_iv;
		
	}
}
