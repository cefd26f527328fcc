/*
 * Shows a course's table of contents as an expandable list with every chapter opened, built from
 * the CourseDetailBean in the arguments. Tapping a lesson marks it in the adapter and broadcasts
 * its id, positions, name and file type, so the screen that owns this fragment can start it.
 * CourseSectionPersenter can load the course again on request, and its answer comes back through
 * showCourseSection, which swaps the adapter's list and reopens the chapters.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.talrivel.adapter.CourseSectionAdapter;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.present.CourseSectionPersenter;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.ICourseSectionView;
import com.talrivel.yingxuetang.R;

/**
 * 课程详情的目录页: the chapters and lessons of the "courseDetailBean" argument. Picking a lesson
 * sends the "playVideo" broadcast the detail screen plays it from.
 */
public class CourseSectionFragment extends CopyFragment<ICourseSectionView, CourseSectionPersenter<ICourseSectionView>>
        implements ICourseSectionView, ExpandableListView.OnChildClickListener {

    private ExpandableListView section_list;
    private CourseSectionAdapter adapter;
    /**
     * Set from the arguments in initView and replaced by each reload answer; its course id is what
     * clickInitCourseSection asks for.
     */
    private CourseDetailBean courseDetailBean;

    @Override
    protected CourseSectionPersenter<ICourseSectionView> createPresent() {
        return new CourseSectionPersenter<ICourseSectionView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_section, container, false);
        section_list = (ExpandableListView) view.findViewById(R.id.section_list);
        return view;
    }

    @Override
    public void initView() {
        courseDetailBean = (CourseDetailBean) getArguments().getSerializable("courseDetailBean");
        adapter = new CourseSectionAdapter(getActivity(), courseDetailBean.getCourseKpoints());
        section_list.setAdapter(adapter);
        // Groups start collapsed, so each chapter is opened once the adapter has its data.
        expandAll();
    }

    @Override
    public void addOnClick() {
        section_list.setOnChildClickListener(this);
    }

    private void expandAll() {
        // Reads the group count on each call, so it fits whatever list the adapter holds now.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            section_list.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseDetailBean.CourseKpointsBean kpoint = adapter.getChild(groupPosition, childPosition);
        // Marked before the broadcast, so the row shows as playing even before the video starts.
        adapter.setPlayingKpointId(kpoint.getId());
        // The positions index the same chapter list as the detail screen's bean; fileType must not
        // be null.
        Intent intent = new Intent("playVideo");
        intent.putExtra("kpointId", kpoint.getId());
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        intent.putExtra("courseName", kpoint.getName());
        intent.putExtra("fileType", kpoint.getFileType() == null ? "" : kpoint.getFileType());
        getActivity().sendBroadcast(intent);
        // True tells the list the tap is handled.
        return true;
    }

    /**
     * Called by the detail screen when playing goes on: loads the lessons again, so the list shows
     * the server's current counts, with the playing lesson kept marked.
     */
    public void clickInitCourseSection() {
        // Before initView has read the arguments there is no course to reload, and the call does
        // nothing.
        if (courseDetailBean != null) {
            int courseId = courseDetailBean.getCourse().getId();
            // The course id goes into both arguments of the request.
            mPresent.fectchCourseDetailData(courseId, courseId);
        }
    }

    @Override
    public void showCourseSection(CourseDetailBean data) {
        courseDetailBean = data;
        // An answer that comes before the adapter exists is only kept in courseDetailBean;
        // initView then builds the adapter from the arguments, not from it.
        if (adapter != null) {
            adapter.setList(data.getCourseKpoints());
            // The new list may hold a different number of chapters, so all of them are opened
            // again.
            expandAll();
        }
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }
}
