/*
 * Shows a course's comments page by page and lets a logged-in user post one. initView reads the
 * course id from the arguments and asks the presenter for page 1. Replies arrive through
 * showCourseComment, which either restarts or extends totalList, the same list the adapter draws
 * from. The "more" footer asks for the page after the last one shown, and a successful post clears
 * the input and reloads page 1. page is the only paging state, and it is set from each reply, not
 * from each request.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.adapter.CourseDiscussAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.ChartRecordBean;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.present.CourseDiscussPersenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.ICourseDiscussView;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的讨论页: the comments of the course of the "courseDetailBean" argument, a page at a
 * time, and writing one (logged-in users only).
 */
public class CourseDiscussFragment extends CopyFragment<ICourseDiscussView, CourseDiscussPersenter<ICourseDiscussView>>
        implements ICourseDiscussView {

    private ListView discuss_list;
    private TextView discuss_null, discuss_send, discuss_more;
    private EditText discuss_edit;
    private CourseDiscussAdapter adapter;
    /**
     * The adapter holds this same list object, so the list is only cleared and refilled, never
     * reassigned; a new list would leave the adapter drawing the old one.
     */
    private List<ChartRecordBean.CourseAssessListBean> totalList = new ArrayList<>();
    /**
     * 课程ID
     */
    private int courseId;
    /**
     * The page asked for last.
     */
    private int page = 1;

    @Override
    protected CourseDiscussPersenter<ICourseDiscussView> createPresent() {
        return new CourseDiscussPersenter<ICourseDiscussView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_discuss, container, false);
        discuss_list = (ListView) view.findViewById(R.id.discuss_list);
        discuss_null = (TextView) view.findViewById(R.id.discuss_null);
        discuss_send = (TextView) view.findViewById(R.id.discuss_send);
        discuss_edit = (EditText) view.findViewById(R.id.discuss_edit);
        // Inflated with the list as parent for its layout params but not attached.
        // showCourseComment adds it as a footer only while pages remain.
        discuss_more = (TextView) inflater.inflate(R.layout.item_course_discuss_more, discuss_list, false);
        return view;
    }

    @Override
    public void initView() {
        // The arguments must hold a CourseDetailBean under this key. A missing bundle or entry
        // fails here with a NullPointerException.
        CourseDetailBean courseDetailBean = (CourseDetailBean) getArguments().getSerializable("courseDetailBean");
        courseId = courseDetailBean.getCourse().getId();
        adapter = new CourseDiscussAdapter(getActivity(), totalList);
        discuss_list.setAdapter(adapter);
        // The request asks for page 1, but totalList is cleared only when that page's reply
        // arrives, so the old rows stay visible until then.
        page = 1;
        mPresent.fetchCourseDiscuss(courseId, page);
    }

    @Override
    public void addOnClick() {
        discuss_send.setOnClickListener(this);
        discuss_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.discuss_send:
                String content = discuss_edit.getText().toString();
                // The trimmed text decides whether the input is empty, but the untrimmed text is
                // what gets sent, so leading and trailing spaces stay in the posted comment.
                if (TextUtils.isEmpty(content.trim())) {
                    ConstantUtils.showMsg(getActivity(), "请输入内容");
                } else if (DemoApplication.userId == 0) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // No lesson is chosen on this tab, so the comment is about the whole course.
                    mPresent.uploadCourseDiscuss(DemoApplication.userId, courseId, 0, content);
                }
                break;
            case R.id.discuss_more:
                // Asks for page + 1 without changing page; page moves only when the reply arrives.
                mPresent.fetchCourseDiscuss(courseId, page + 1);
                break;
        }
    }

    @Override
    public void showCourseComment(ChartRecordBean data) {
        ChartRecordBean.PageBean pageBean = data.getPage();
        // page follows the reply rather than the request, so a failed load leaves it unchanged and
        // the next tap on "more" asks for the same page again.
        page = pageBean.getCurrentPage();
        // Page 1 starts the list again; later pages are added below it.
        if (page == 1) {
            totalList.clear();
        }
        totalList.addAll(data.getCourseAssessList());
        adapter.notifyDataSetChanged();
        // The empty notice shows only when the whole merged list is empty, not when a later page
        // brings no rows.
        discuss_null.setVisibility(totalList.isEmpty() ? View.VISIBLE : View.GONE);
        // The "more" row is in the list only while pages are left.
        discuss_list.removeFooterView(discuss_more);
        // With totalPageSize 3, the replies for pages 1 and 2 keep the footer and page 3 drops it.
        // Removing it first stops the footer from being added twice.
        if (page < pageBean.getTotalPageSize()) {
            discuss_list.addFooterView(discuss_more);
        }
    }

    @Override
    public void showAddChatContentSuccess(String msg) {
        ConstantUtils.showMsg(getActivity(), msg);
        // The text is cleared only on success; on error showAddError shows a message and the draft
        // stays in the box.
        discuss_edit.setText("");
        // Reloads from page 1 so the new comment shows at the top.
        page = 1;
        mPresent.fetchCourseDiscuss(courseId, page);
    }

    @Override
    public void showAddError(Throwable throwable) {
        ConstantUtils.showMsg(getActivity(), throwable.getMessage());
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
