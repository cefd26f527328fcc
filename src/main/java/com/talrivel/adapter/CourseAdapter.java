package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.AdvanceCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 高级课程列表适配器
 */
public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<AdvanceCourseBean.CourseListBean> courseList;
    private ImageLoader imageLoader;

    public CourseAdapter(Context context, List<AdvanceCourseBean.CourseListBean> courseList) {
        this.context = context;
        this.courseList = courseList;
        imageLoader = ImageLoader.getInstance();
    }

    public void setData(List<AdvanceCourseBean.CourseListBean> courseList) {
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

        AdvanceCourseBean.CourseListBean bean = courseList.get(position);
        holder.item_course_title.setText(bean.getName());
        holder.item_course_teacher.setText("讲师：" + bean.getTeacherName());
        holder.item_course_info.setText(bean.getMemberTypeTitle() + "  " + bean.getLessionnum() + "课时");
        holder.item_course_price.setText("￥" + bean.getCurrentprice());
        holder.item_course_price.setTextColor(context.getResources().getColor(R.color.course_price_pay));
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
