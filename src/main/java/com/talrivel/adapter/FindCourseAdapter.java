/*
 * Binds a course-list bean into the shared course row. CourseItemAdapter inflates and holds the
 * views. bind fills the name, teacher, image and id through showCourse, then the lesson and view
 * counts, and either 免费 or the price in its colour.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.View;

import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 精品课程列表适配器（搜索结果也用它）
 */
public class FindCourseAdapter extends CourseItemAdapter<FindCourse_CourseBean.CourseListBean> {

    public FindCourseAdapter(Context context, List<FindCourse_CourseBean.CourseListBean> courseList) {
        super(context, courseList);
    }

    @Override
    protected void bind(View row, ViewHolder holder, FindCourse_CourseBean.CourseListBean bean) {
        showCourse(row, holder, bean.getId(), bean.getName(), bean.getTeacherName(), bean.getMobileLogo());
        // For example, 12 lessons and 300 views show "12课时  300人看过".
        holder.item_course_info.setText(bean.getLessionnum() + "课时  " + bean.getPageViewcount() + "人看过");
        // 免费课和收费课用不同颜色
        if (bean.getIsPay() == 0) {
            holder.item_course_price.setText("免费");
            holder.item_course_price.setTextColor(context.getResources().getColor(R.color.course_price_free));
        } else {
            holder.item_course_price.setText("￥" + bean.getCurrentprice());
            holder.item_course_price.setTextColor(context.getResources().getColor(R.color.course_price_pay));
        }
    }
}
