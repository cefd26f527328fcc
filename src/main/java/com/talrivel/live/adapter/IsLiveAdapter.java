/*
 * Binds at most the first two CourseLivingToReviewBean entries to item_is_live rows. getView
 * reuses a recycled row through the ViewHolder stored as its tag. It then loads the course logo
 * through the ImageLoader singleton, fills in the title, viewer count and time range, and picks
 * the badge text from the row position.
 */
package com.talrivel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

public class IsLiveAdapter extends BaseAdapter{
	
	private Context context;
	private List<CourseLivingToReviewBean> listLive;
	private ImageLoader imageLoader;
	
	/**
	 * The list is kept by reference, so later changes to it are what getCount and getView read.
	 */
	public IsLiveAdapter(Context context,List<CourseLivingToReviewBean> listLive) {
		super();
		this.context = context;
		this.listLive = listLive;
		imageLoader = ImageLoader.getInstance();
	}


	/**
	 * Caps the row count: five beans give 2, one bean gives 1 and an empty list gives 0.
	 */
	@Override
	public int getCount() {
		// at most two live courses are shown
		return listLive.size() <= 2 ? listLive.size() : 2;
	}

	@Override
	public Object getItem(int position) {
		return listLive.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once, while a recycled row gets
		// them back from the holder set as its plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_is_live, null);
			holder.live_image = (ImageView) convertView.findViewById(R.id.live_image);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.people_number = (TextView) convertView.findViewById(R.id.people_number);
			holder.home_live_status = (TextView) convertView.findViewById(R.id.live_bg_status);
			holder.home_live_big_status = (TextView) convertView.findViewById(R.id.live_bg_bigstatus);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseLivingToReviewBean bean = listLive.get(position);
		// The image URL is Address.IMAGE_NET followed by the bean's logo path.
		imageLoader.displayImage(Address.IMAGE_NET + bean.getMobileLogo(), holder.live_image, HttpUtils.getDisPlay());
		holder.title.setText(bean.getName());
		// The count is concatenated with 人正在看, so 37 gives "37人正在看".
		holder.people_number.setText(bean.getPageViewcount()+"人正在看");
		holder.time.setText(TimeParseUtils.parseTime(bean.getLiveBeginTime(), bean.getLiveEndTime()));
		// The badge depends only on row position: since the count never exceeds 2, position 1 gets
		// 高级课 and position 0 gets 公开课.
		if(position == 1){
			holder.home_live_big_status.setText("高级课");
		}else{
			holder.home_live_big_status.setText("公开课");
		}
		// The course id is stored under the R.id.course_id key, which sits beside the holder tag
		// without replacing it.
		convertView.setTag(R.id.course_id, bean.getCourseId());
		return convertView;
	}
	
	class ViewHolder{
		private ImageView live_image;
		private TextView time,title,people_number,home_live_status,home_live_big_status;
	}
}
