/*
 * Feeds a list view with hot-course rows, each showing the course name, play count, current price
 * and logo from the RecommendMapBean at the same position. getView inflates a row only when no
 * recycled view is offered, caches its child views in a ViewHolder set as the row's plain tag, and
 * on reuse only rebinds data. The course id is also attached to the row under the R.id.course_id
 * tag key, so code holding the row view can read it.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 热门课程适配器
 */
public class Home_HotCourseAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendHotCourseBean.RecommendMapBean> hotCourse;
    private ImageLoader imageLoader;


    public Home_HotCourseAdapter(Context context, List<RecommendHotCourseBean.RecommendMapBean> hotCourse) {
        this.context = context;
        this.hotCourse = hotCourse;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never called with a position into it.
        return hotCourse != null ? hotCourse.size() : 0;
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
        // A null convertView means a fresh row; a recycled row already carries its ViewHolder tag,
        // which avoids repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_course, null);
            holder.hot_course_img = (ImageView) convertView.findViewById(R.id.hot_course_img);
            holder.hot_course_title = (TextView) convertView.findViewById(R.id.hot_course_title);
            holder.hot_course_price_num = (TextView) convertView.findViewById(R.id.hot_course_price_num);
            holder.hot_course_num = (TextView) convertView.findViewById(R.id.hot_course_num);
            holder.recommend_freePrice = (LinearLayout) convertView.findViewById(R.id.recommend_freePrice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendHotCourseBean.RecommendMapBean hotBean = hotCourse.get(position);

        holder.hot_course_title.setText(hotBean.getCourseName());
        // Appending "" turns the numeric count into a String, so the CharSequence overload of
        // setText is used instead of the resource-id overload.
        holder.hot_course_num.setText(hotBean.getPlayCount() + "");

        //价格
        double price = hotBean.getCurrentPrice();

        // Java's double-to-string form is shown as is, so a price of 99 appears as "99.0" and 0 as
        // "0.0".
        holder.hot_course_price_num.setText(price+"");


        // The URL is the Address.IMAGE_NET prefix joined to the bean's logo path; the loader fills
        // the ImageView asynchronously with the display options from HttpUtils.
        imageLoader.displayImage(Address.IMAGE_NET + hotBean.getMobileLogo(), holder.hot_course_img, HttpUtils.getDisPlay());


        // A keyed tag is stored separately from the plain tag, so the ViewHolder set above is not
        // replaced.
        convertView.setTag(R.id.course_id, Integer.valueOf(hotBean.getCourseId()));

        return convertView;
    }

    class ViewHolder {
        private ImageView hot_course_img;
        private TextView hot_course_title, hot_course_price_num, hot_course_num;
        private LinearLayout recommend_freePrice;
    }
}
