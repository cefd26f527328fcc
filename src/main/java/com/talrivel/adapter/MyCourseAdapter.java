/*
 * Fills a row for a user's course records: the course image, the course name, and a line of
 * timeLabel plus creation time, with the price appended when it is above zero. When edit mode is
 * on, each row shows a selection mark whose drawable depends on whether the record id is in
 * checkedIds. setEditMode switches the mode and the set together and redraws the list.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.MyCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;
import java.util.Set;

/**
 * 我的收藏、我的课程、我的订单、我的学习的课程行:图片、课程名和"时间前缀 + 时间"(订单再加价格)。
 * 编辑状态(只有我的收藏)每行显示选择框,选中的记录 id 放在 checkedIds 里。
 */
public class MyCourseAdapter extends ItemListAdapter<MyCourseBean> {
    /**
     * This is prepended to every row's time, so one adapter instance serves one list kind.
     */
    private String timeLabel;
    private boolean editMode;
    /**
     * The caller owns the set. The adapter only reads it, and it stays null until setEditMode is
     * called.
     */
    private Set<Integer> checkedIds;

    public MyCourseAdapter(Context context, List<MyCourseBean> courseList, String timeLabel) {
        super(context, courseList);
        this.timeLabel = timeLabel;
    }

    /**
     * The caller can keep the same set, add or remove ids as rows are tapped, then call
     * notifyDataSetChanged to redraw the marks.
     */
    public void setEditMode(boolean editMode, Set<Integer> checkedIds) {
        this.editMode = editMode;
        this.checkedIds = checkedIds;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
            holder.check = (ImageView) convertView.findViewById(R.id.imagecheck);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.collection_titleText);
            holder.time = (TextView) convertView.findViewById(R.id.collection_keshifenlei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCourseBean course = getItem(position);
        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + course.getMobileLogo(), holder.image, HttpUtils.getDisPlay());
        holder.title.setText(course.getCourseName());
        // 只有订单带价格
        holder.time.setText(timeLabel + course.getCreateTime() + (course.getPrice() > 0 ? "  ￥" + course.getPrice() : ""));
        // In edit mode checkedIds must be non-null, because contains is called on it.
        if (editMode) {
            holder.check.setVisibility(View.VISIBLE);
            // The drawable is set for both states, so a recycled row never shows the previous
            // record's mark.
            holder.check.setBackgroundResource(checkedIds.contains(course.getId()) ? R.drawable.collect_button_select : R.drawable.collect_button);
        } else {
            // Outside edit mode the set is not read, so a null set is fine here.
            holder.check.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView check, image;
        private TextView title, time;
    }
}
