/*
 * Binds EntityCourse entries to item_live_preview rows that show a logo, name, price, interest
 * count, lesson progress and the date span of the live run. getView reuses a recycled row through
 * its tagged ViewHolder and loads the logo through the ImageLoader singleton. It derives the price
 * text and the date text from the entity's raw fields.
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
import com.talrivel.entity.EntityCourse;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

public class LivePreviewAdapter extends BaseAdapter{

	private Context context;
	private List<EntityCourse> livePreview;
	private ImageLoader imageLoader;
	
	public LivePreviewAdapter(Context context, List<EntityCourse> livePreview) {
		super();
		this.context = context;
		this.livePreview = livePreview;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return livePreview.size();
	}

	/**
	 * Returns the typed entity, so callers need no cast.
	 */
	@Override
	public EntityCourse getItem(int position) {
		return livePreview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_preview, null);
			holder.live_image = (ImageView) convertView.findViewById(R.id.live_image);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.live_chapter = (TextView) convertView.findViewById(R.id.live_chapter);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.people_number = (TextView) convertView.findViewById(R.id.people_number);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The logo URL is Address.IMAGE_NET followed by the entity's logo path.
		imageLoader.displayImage(Address.IMAGE_NET + livePreview.get(position).getMobileLogo(),holder.live_image, HttpUtils.getDisPlay());
		holder.title.setText(livePreview.get(position).getName());
		float currentprice = livePreview.get(position).getCurrentprice();
		// A price of exactly 0 shows 免费 in the green color. Any other value gets a ￥ prefix in the
		// red color, and because float concatenation uses Float.toString, 99 appears as ￥99.0.
		if(currentprice == 0){
			holder.price.setText("免费");
			holder.price.setTextColor(context.getResources().getColor(R.color.color_5CC982));
		}else{
			holder.price.setText("￥"+currentprice);
			holder.price.setTextColor(context.getResources().getColor(R.color.color_ff4c4b));
		}
		holder.people_number.setText(livePreview.get(position).getViewcount()+"人想学习");
		// The lesson text is getCount over getLessionnum, so 3 and 10 give "3/10节".
		holder.live_chapter.setText(livePreview.get(position).getCount()+"/"+livePreview.get(position).getLessionnum()+"节");
		String livebegintime = livePreview.get(position).getLiveBeginTime();
		String liveendtime = livePreview.get(position).getLiveEndTime();
		// keep only the date part of "date time"
		String[] begintime = livebegintime.split(" ");
		String[] endtime = liveendtime.split(" ");
		// A value with no space is kept whole, and "A B" becomes "A".
		livebegintime = begintime[0];
		liveendtime = endtime[0];
		// The two dates are joined by 至, giving text such as "A至B".
		holder.time.setText(livebegintime+"至"+liveendtime);
		return convertView;
	}
	
	class ViewHolder{
		private ImageView live_image;
		private TextView time,live_chapter,title,price,people_number;
	}
}
