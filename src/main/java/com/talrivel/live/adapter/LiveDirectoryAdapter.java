/*
 * Binds EntityLive entries to item_live_directory rows, one row per entry. getView reuses a
 * recycled row through its tagged ViewHolder and then styles the row from getLivePlayStatu. Replay
 * rows show a duration in minutes, live rows show the start time plus a live marker in an accent
 * color, and upcoming rows show the bare start time.
 */
package com.talrivel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.entity.EntityLive;
import com.talrivel.yingxuetang.R;

import java.util.List;

public class LiveDirectoryAdapter extends BaseAdapter {

	private Context context;
	private List<EntityLive> list;

	/**
	 * The list is kept by reference, so getCount and getView always read its current contents.
	 */
	public LiveDirectoryAdapter(Context context, List<EntityLive> list) {
		super();
		this.context = context;
		this.list = list;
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
		ViewHolder holder;
		// Child views are looked up once per inflated row, and recycled rows get them back from
		// the holder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_directory, null);
			holder.image_bg = (ImageView) convertView.findViewById(R.id.image_bg);
			holder.see_text = (TextView) convertView.findViewById(R.id.see_text);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.get_into = (TextView) convertView.findViewById(R.id.get_into);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// play status: 3 = replay, 1 = live now, 2 = not started yet
		if (list.get(position).getLivePlayStatu() == 3) {
			// Replay rows show the 回看 marker in see_text, hide get_into and print the duration, so
			// a getMinute of 45 reads "45分钟".
			holder.image_bg.setBackground(context.getResources().getDrawable(R.drawable.look_back));
			holder.see_text.setVisibility(View.VISIBLE);
			holder.see_text.setText("[回看]");
			holder.name.setText(list.get(position).getTowLiveName());
			holder.name.setTextColor(context.getResources().getColor(R.color.color_66));
			holder.time.setText(list.get(position).getMinute() + "分钟");
			holder.time.setTextColor(context.getResources().getColor(R.color.color_66));
			holder.get_into.setVisibility(View.GONE);
		} else if (list.get(position).getLivePlayStatu() == 1) {
			// Live rows hide see_text, color name and time with the accent color, and are the only
			// case that makes get_into visible.
			holder.image_bg.setBackground(context.getResources().getDrawable(R.drawable.being_broadcast_live));
			holder.see_text.setVisibility(View.GONE);
			holder.name.setText(list.get(position).getTowLiveName());
			holder.name.setTextColor(context.getResources().getColor(R.color.color_E7530B));
			holder.time.setText(list.get(position).getTowLiveBeginTime() + "  直播中");
			holder.time.setTextColor(context.getResources().getColor(R.color.color_E7530B));
			holder.get_into.setVisibility(View.VISIBLE);
		} else if (list.get(position).getLivePlayStatu() == 2) {
			holder.image_bg.setBackground(context.getResources().getDrawable(R.drawable.no_live_state));
			holder.see_text.setVisibility(View.VISIBLE);
			holder.see_text.setText("[直播]");
			holder.name.setText(list.get(position).getTowLiveName());
			holder.name.setTextColor(context.getResources().getColor(R.color.color_66));
			holder.time.setText(list.get(position).getTowLiveBeginTime());
			holder.time.setTextColor(context.getResources().getColor(R.color.color_66));
			holder.get_into.setVisibility(View.GONE);
		}
		// No branch matches any other status value, so the views keep whatever they held before
		// this call.
		return convertView;
	}

	class ViewHolder {
		ImageView image_bg;
		TextView see_text, name, time, get_into;
	}

}
