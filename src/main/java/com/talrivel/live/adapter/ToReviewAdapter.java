/*
 * Binds CourseLivingToReviewBean entries to item_to_review rows, one per entry with no cap.
 * getView reuses a recycled row through its tagged ViewHolder and loads the logo through the
 * ImageLoader singleton. It fills in the title, learner count, course badge and time range, while
 * setData swaps the whole list and triggers a redraw.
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

public class ToReviewAdapter extends BaseAdapter{
	
	private Context context;
	private List<CourseLivingToReviewBean> listLive;
	private ImageLoader imageLoader;
	
	public ToReviewAdapter(Context context,List<CourseLivingToReviewBean> listLive) {
		super();
		this.context = context;
		this.listLive = listLive;
		imageLoader = ImageLoader.getInstance();
	}


	/**
	 * Every bean in the current list gets a row, and an empty list shows none.
	 */
	@Override
	public int getCount() {
		return listLive.size();
	}

	@Override
	public CourseLivingToReviewBean getItem(int position) {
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
		// them back from the holder stored as its plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_to_review, null);
			holder.live_image = (ImageView) convertView.findViewById(R.id.live_image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.people_number = (TextView) convertView.findViewById(R.id.people_number);
			holder.review_bg_status = (TextView) convertView.findViewById(R.id.review_bg_status);
			holder.review_bg_bigstatus = (TextView) convertView.findViewById(R.id.review_bg_bigstatus);
			holder.review_time = (TextView) convertView.findViewById(R.id.review_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseLivingToReviewBean bean = listLive.get(position);
		// The image URL is Address.IMAGE_NET followed by the bean's logo path.
		imageLoader.displayImage(Address.IMAGE_NET + bean.getMobileLogo(), holder.live_image, HttpUtils.getDisPlay());
		holder.title.setText(bean.getName());
		// The page view count is concatenated with 人学习过, so 120 gives "120人学习过".
		holder.people_number.setText(bean.getPageViewcount()+"人学习过");
		// The badge follows getCourseStatus rather than row position: status 1 gives 高级课 and any
		// other value gives 公开课.
		if(bean.getCourseStatus() == 1){
			holder.review_bg_bigstatus.setText("高级课");
		}else{
			holder.review_bg_bigstatus.setText("公开课");
		}
		holder.review_time.setText(TimeParseUtils.parseTime(bean.getLiveBeginTime(), bean.getLiveEndTime()));
		// The course id is stored under the R.id.course_id key beside the holder tag, without
		// replacing it.
		convertView.setTag(R.id.course_id, bean.getCourseId());
		return convertView;
	}

    /**
     * Replaces the list reference rather than copying its contents, and notifyDataSetChanged then
     * makes the attached view re-read getCount and getView.
     */
    public void setData(List<CourseLivingToReviewBean> listLive){
        this.listLive = listLive;
        notifyDataSetChanged();
    }
	
	class ViewHolder{
		private ImageView live_image;
		private TextView title,people_number,review_bg_status,review_bg_bigstatus,review_time;
	}
}
