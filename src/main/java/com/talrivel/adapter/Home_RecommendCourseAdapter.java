/*
 * Binds recommended-course rows: course name, viewer count with a "人" suffix, a live-status label
 * and badge, a verb matching that status, a formatted live time span and a logo. Live status 1
 * means live now, 2 not yet started, and any other value ended. The same three-way split picks
 * both the badge text and background and the viewer verb. Rows are recycled through a ViewHolder
 * tag, and each row also carries its course id under R.id.course_id.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 推荐课程适配器
 */
public class Home_RecommendCourseAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendHotCourseBean.CourseListBean> courseList;
    private ImageLoader imageLoader;

    public Home_RecommendCourseAdapter(Context context, List<RecommendHotCourseBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // courseList must be non-null here, since size() is called on it directly.
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_course, null);
            holder.recommendImage = (ImageView) convertView.findViewById(R.id.recommendImage);
            holder.recommendTitle = (TextView) convertView.findViewById(R.id.recommendTitle);
            holder.recommendNum = (TextView) convertView.findViewById(R.id.recommendNum);
            holder.recommendNumStatus = (TextView) convertView.findViewById(R.id.recommendNumStatus);
            holder.recommend_live_time = (TextView) convertView.findViewById(R.id.recommend_live_time);
            holder.recommend_live_status = (TextView) convertView.findViewById(R.id.recommend_live_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendHotCourseBean.CourseListBean courseBean = courseList.get(position);
        holder.recommendTitle.setText(courseBean.getName());
        holder.recommendNum.setText(courseBean.getPageViewcount() + "人");
        // Each branch sets both the text and the background, so a recycled row never keeps the
        // previous row's badge.
        if (courseBean.getLiveStatus()==1){
            holder.recommend_live_status.setText("直播中");
            holder.recommend_live_status.setBackgroundResource(R.drawable.biaoqian);
        }else if (courseBean.getLiveStatus()==2){
            holder.recommend_live_status.setText("未开始");
            holder.recommend_live_status.setBackgroundResource(R.drawable.biaoqianh);
        }else {
            holder.recommend_live_status.setText("已结束");
            holder.recommend_live_status.setBackgroundResource(R.drawable.biaoqianb);
        }
        // Uses the same status mapping as the badge: 1 gives "在看", 2 gives "想看", and any other
        // value, such as 0 or 3, gives "看过".
        holder.recommendNumStatus.setText(courseBean.getLiveStatus()==1?"在看":courseBean.getLiveStatus()==2?"想看":"看过");
        // Logs the raw begin and end values before they are formatted for display.
        Logs.info("begin:"+courseBean.getLiveBeginTime()+"   end:"+courseBean.getLiveEndTime());
        // The two-argument parseTime takes the begin and end values together and returns one
        // display string for the row.
        holder.recommend_live_time.setText(TimeParseUtils.parseTime(courseBean.getLiveBeginTime(),courseBean.getLiveEndTime()));
        imageLoader.displayImage(Address.IMAGE_NET + courseBean.getMobileLogo(), holder.recommendImage, HttpUtils.getDisPlay());
        // The boxed course id sits under a keyed tag beside the holder tag, so code holding the
        // row view can read it.
        convertView.setTag(R.id.course_id, Integer.valueOf(courseBean.getCourseId()));
        return convertView;
    }

    class ViewHolder {
        private ImageView recommendImage;
        private TextView recommendTitle, recommendNum,recommendNumStatus,recommend_live_time,recommend_live_status;
    }
}
