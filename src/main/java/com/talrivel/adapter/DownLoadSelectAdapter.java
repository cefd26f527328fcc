/*
 * Lists a course's lessons for choosing downloads. The adapter reads three parallel lists by the
 * same position: the lesson, its chapter name and its checked flag. The row count comes from
 * lessons, so chapterNames and checked must be at least as long. Each bind sets the checkbox,
 * shows "chapter-lesson" and the media type.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrivel.bean.CourseDetailBean;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * The lessons of a course, one row each with its chapter's name, and whether each is picked.
 */
public class DownLoadSelectAdapter extends BaseAdapter {
    private Context context;
    private List<CourseDetailBean.CourseKpointsBean> lessons;
    private List<String> chapterNames;
    private List<Boolean> checked;

    public DownLoadSelectAdapter(Context context, List<CourseDetailBean.CourseKpointsBean> lessons,
                                 List<String> chapterNames, List<Boolean> checked) {
        this.context = context;
        this.lessons = lessons;
        this.chapterNames = chapterNames;
        // All three lists are kept by reference. Changing an entry in checked and calling
        // notifyDataSetChanged redraws that row's checkbox.
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_select, parent, false);
        }
        CourseDetailBean.CourseKpointsBean lesson = lessons.get(position);
        ((CheckBox) convertView.findViewById(R.id.select_check)).setChecked(checked.get(position));
        ((TextView) convertView.findViewById(R.id.select_name)).setText(chapterNames.get(position) + "-" + lesson.getName());
        TextView type = (TextView) convertView.findViewById(R.id.select_type);
        // The literal is compared first, so a null file type shows 图文 instead of throwing.
        if ("VIDEO".equals(lesson.getFileType())) {
            type.setText("视频");
        } else if ("AUDIO".equals(lesson.getFileType())) {
            type.setText("音频");
        } else {
            type.setText("图文");
        }
        return convertView;
    }
}
