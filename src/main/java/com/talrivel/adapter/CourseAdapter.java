/*
 * Binds an advanced-course bean into the shared course row. CourseItemAdapter inflates and holds
 * the views. bind fills the name, teacher, image and id through showCourse, then the membership
 * title with lesson count, and the price.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.View;

import com.talrivel.bean.AdvanceCourseBean;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 高级课程列表适配器
 */
public class CourseAdapter extends CourseItemAdapter<AdvanceCourseBean.CourseListBean> {

    public CourseAdapter(Context context, List<AdvanceCourseBean.CourseListBean> courseList) {
        super(context, courseList);
    }

    @Override
    protected void bind(View row, ViewHolder holder, AdvanceCourseBean.CourseListBean bean) {
        showCourse(row, holder, bean.getId(), bean.getName(), bean.getTeacherName(), bean.getMobileLogo());
        // For example, a membership title of VIP and 12 lessons gives "VIP  12课时".
        holder.item_course_info.setText(bean.getMemberTypeTitle() + "  " + bean.getLessionnum() + "课时");
        holder.item_course_price.setText("￥" + bean.getCurrentprice());
        // The price colour is set on every bind because row views are recycled.
        holder.item_course_price.setTextColor(context.getResources().getColor(R.color.course_price_pay));
    }
}
