package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 精品课程列表适配器（搜索结果也用它）
 */
public class FindCourseAdapter extends BaseAdapter {
    private Context context;
    private List<FindCourse_CourseBean.CourseListBean> courseList;
    private ImageLoader imageLoader;

    public FindCourseAdapter(Context context, List<FindCourse_CourseBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
        imageLoader = ImageLoader.getInstance();
    }

    public void setData(List<FindCourse_CourseBean.CourseListBean> courseList) {
        this.courseList = courseList;
    }

    @Override
    public int getCount() {
        return courseList != null ? courseList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
            holder.item_course_img = (ImageView) convertView.findViewById(R.id.item_course_img);
            holder.item_course_title = (TextView) convertView.findViewById(R.id.item_course_title);
            holder.item_course_teacher = (TextView) convertView.findViewById(R.id.item_course_teacher);
            holder.item_course_info = (TextView) convertView.findViewById(R.id.item_course_info);
            holder.item_course_price = (TextView) convertView.findViewById(R.id.item_course_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FindCourse_CourseBean.CourseListBean bean = courseList.get(position);
        holder.item_course_title.setText(bean.getName());
        holder.item_course_teacher.setText("讲师：" + bean.getTeacherName());
        holder.item_course_info.setText(bean.getLessionnum() + "课时  " + bean.getPageViewcount() + "人看过");
        // 免费课和收费课用不同颜色
        if (bean.getIsPay() == 0) {
            holder.item_course_price.setText("免费");
            holder.item_course_price.setTextColor(context.getResources().getColor(R.color.course_price_free));
        } else {
            holder.item_course_price.setText("￥" + bean.getCurrentprice());
            holder.item_course_price.setTextColor(context.getResources().getColor(R.color.course_price_pay));
        }
        imageLoader.displayImage(Address.IMAGE_NET + bean.getMobileLogo(), holder.item_course_img, HttpUtils.getDisPlay());

        // 点击时从这里取课程 id
        convertView.setTag(R.id.course_id, Integer.valueOf(bean.getId()));
        return convertView;
    }

    class ViewHolder {
        private ImageView item_course_img;
        private TextView item_course_title, item_course_teacher, item_course_info, item_course_price;
    }
}
