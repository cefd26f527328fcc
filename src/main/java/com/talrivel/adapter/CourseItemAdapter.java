/*
 * Base for lists with one course per row. getView inflates item_course once per row view, caches
 * its five views in a static ViewHolder, and hands the holder and the bean at that position to
 * bind. Subclasses implement bind by calling showCourse for the name, teacher, image and course
 * id, then filling the info and price lines themselves. The list can be replaced with setData.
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
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 一行一门课的列表(item_course):图片、名称、讲师、信息和价格。CourseAdapter(高级课程)和
 * FindCourseAdapter(精品课程)只是课程 bean 和信息、价格两行不同,由 bind 填。
 */
public abstract class CourseItemAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> courseList;
    private ImageLoader imageLoader;

    public CourseItemAdapter(Context context, List<T> courseList) {
        this.context = context;
        this.courseList = courseList;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * The list is swapped without notifyDataSetChanged, so the caller has to notify for the
     * ListView to redraw.
     */
    public void setData(List<T> courseList) {
        this.courseList = courseList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list can be left null until data arrives.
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
        // bind receives the row as well as the holder, so showCourse can store the course id on
        // the row itself.
        bind(convertView, holder, courseList.get(position));
        return convertView;
    }

    /**
     * 把一门课填进一行:showCourse,再填信息和价格
     */
    protected abstract void bind(View row, ViewHolder holder, T bean);

    /**
     * 名称、讲师和图片;点击时从行的 tag R.id.course_id 取课程 id
     */
    protected void showCourse(View row, ViewHolder holder, int id, String name, String teacherName, String mobileLogo) {
        holder.item_course_title.setText(name);
        // For example, a teacher named Li shows "讲师：Li".
        holder.item_course_teacher.setText("讲师：" + teacherName);
        imageLoader.displayImage(Address.IMAGE_NET + mobileLogo, holder.item_course_img, HttpUtils.getDisPlay());
        // The keyed tag keeps the id apart from the ViewHolder stored by setTag(holder), so a
        // click handler can read R.id.course_id without breaking recycling.
        row.setTag(R.id.course_id, Integer.valueOf(id));
    }

    /**
     * The fields have package access so that subclasses in this package can fill the info and
     * price views in bind.
     */
    static class ViewHolder {
        ImageView item_course_img;
        TextView item_course_title, item_course_teacher, item_course_info, item_course_price;
    }
}
