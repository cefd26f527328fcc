/*
 * Drives an expandable list of a course's chapters (groups) and their lessons (children), both
 * taken from CourseKpointsBean. A chapter's lessons come from its getChildKpoints. setList and
 * setPlayingKpointId both store a value and then call notifyDataSetChanged. On every child bind,
 * the lesson whose id equals playingKpointId gets the playing colour, and each row shows the
 * lesson's media type and play count.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talrivel.bean.CourseDetailBean;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * The chapters of a course and their lessons. The lesson that plays now is drawn in the "playing"
 * colour.
 */
public class CourseSectionAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CourseDetailBean.CourseKpointsBean> list;
    /**
     * This starts at 0, so until setPlayingKpointId is called, any lesson whose id is 0 is drawn
     * as playing.
     */
    private int playingKpointId;

    public CourseSectionAdapter(Context context, List<CourseDetailBean.CourseKpointsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<CourseDetailBean.CourseKpointsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPlayingKpointId(int playingKpointId) {
        this.playingKpointId = playingKpointId;
        // Notifying makes the visible child rows rebind, which moves the highlight to the new
        // lesson at once.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CourseDetailBean.CourseKpointsBean> children = list.get(groupPosition).getChildKpoints();
        // A chapter with a null child list counts as having no lessons, so it can still be shown
        // and expanded.
        return children == null ? 0 : children.size();
    }

    @Override
    public CourseDetailBean.CourseKpointsBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public CourseDetailBean.CourseKpointsBean getChild(int groupPosition, int childPosition) {
        // This assumes getChildKpoints is non-null. The list only asks for children below
        // getChildrenCount, which is 0 for a null list.
        return list.get(groupPosition).getChildKpoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, not lesson ids, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_section_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.section_group_name)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_section_child, parent, false);
        }
        CourseDetailBean.CourseKpointsBean kpoint = getChild(groupPosition, childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.section_child_name);
        TextView type = (TextView) convertView.findViewById(R.id.section_child_type);
        TextView count = (TextView) convertView.findViewById(R.id.section_child_count);
        name.setText(kpoint.getName());
        // Both colours are set on every bind, so a recycled row loses an old highlight.
        name.setTextColor(context.getResources().getColor(
                kpoint.getId() == playingKpointId ? R.color.course_lesson_playing : R.color.course_text));
        // The comparison is called on the literal, so a null file type does not throw and falls
        // through to 图文.
        if ("VIDEO".equals(kpoint.getFileType())) {
            type.setText("视频");
        } else if ("AUDIO".equals(kpoint.getFileType())) {
            type.setText("音频");
        } else {
            type.setText("图文");
        }
        // For example, a play count of 25 shows "25次播放".
        count.setText(kpoint.getPlaycount() + "次播放");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lessons are selectable so that the list's child click listener fires for them.
        return true;
    }
}
