/*
 * Shows the comments on a course, one row each. getView inflates item_course_discuss on a row's
 * first use, then looks up the four child views on every bind. It fills them from the
 * CourseAssessListBean at that position: avatar image, display name, creation time and text.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.ChartRecordBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * Comments of a course: the writer's avatar and name (showname, else email), the time and the text.
 */
public class CourseDiscussAdapter extends BaseAdapter {
    private Context context;
    private List<ChartRecordBean.CourseAssessListBean> list;

    /**
     * The list is kept by reference, so it must be non-null, and changes to it show after
     * notifyDataSetChanged.
     */
    public CourseDiscussAdapter(Context context, List<ChartRecordBean.CourseAssessListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder here, so findViewById runs for each child on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_discuss, parent, false);
        }
        ChartRecordBean.CourseAssessListBean bean = list.get(position);
        // The avatar URL is IMAGE_NET followed by the bean's avatar path, loaded with the user
        // display options.
        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + bean.getAvatar(),
                (ImageView) convertView.findViewById(R.id.discuss_avatar), HttpUtils.userOptions);
        ((TextView) convertView.findViewById(R.id.discuss_name)).setText(
                TextUtils.isEmpty(bean.getShowname()) ? bean.getEmail() : bean.getShowname());
        ((TextView) convertView.findViewById(R.id.discuss_time)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.discuss_content)).setText(bean.getContent());
        return convertView;
    }
}
