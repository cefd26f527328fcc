/*
 * Shows a list of courses that can be filtered by subject, teacher and sort order, with paging and
 * pull-to-refresh. Every list request goes through mPresent.fetchCourseList with the current page,
 * orderId, subjectId and teacherId fields, which together form the shared filter state. Checking
 * one of three radio buttons asks the presenter for that filter's options. The show* callbacks
 * fill tagFlowLayout, mark the saved position and slide pop_layout in. A tag tap stores the chosen
 * id, position and label, and hideAnim then closes the panel and reloads page 1. Course results
 * arrive in showFindCourseCourse.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.adapter.FindCourseAdapter;
import com.talrivel.adapter.FlowTabAdapter;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.bean.FindCourse_SortBean;
import com.talrivel.bean.FindCourse_SubjectBean;
import com.talrivel.bean.FindCourse_TeacherBean;
import com.talrivel.inface.OnHidePopListener;
import com.talrivel.present.Course_FinCoursePresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.ICourse_FinCourseView;
import com.talrivel.view.myview.DropRadioButton;
import com.talrivel.view.myview.FlowLayout;
import com.talrivel.view.myview.TagFlowLayout;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 精品课程
 */
public class FinCourseFragment extends CopyFragment<ICourse_FinCourseView, Course_FinCoursePresent<ICourse_FinCourseView>> implements ICourse_FinCourseView,
        OnHidePopListener, TagFlowLayout.OnTagClickListener, XListView.IXListViewListener {

    @BindView(R.id.excellent_course_choose_layout)
    RadioGroup excellent_course_choose_layout;

    @BindView(R.id.pop_layout)
    LinearLayout pop_layout;
    private Animation animationOut;
    private Animation animationIn;
    @BindView(R.id.pop_flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.popKongLayout)
    LinearLayout popKongLayout;
    @BindView(R.id.course_classfycation)
    RadioButton course_classfycation;
    @BindView(R.id.course_teacher)
    RadioButton course_teacher;
    @BindView(R.id.course_date)
    RadioButton course_date;

    @BindView(R.id.find_course_list)
    XListView courseListView;
    private FindCourseAdapter findCourseAdapter;

    @BindView(R.id.null_text)
    TextView nullText;

    private FlowTabAdapter flowTabAdapter;
    private int orderPosition;

    /**
     * These filter ids go with every course request; 0 matches the leading id-0 entries added to
     * the subject and teacher lists. The *Position fields keep the index of the tag chosen last,
     * so reopening the panel checks the same tag. A teacherPosition of -1 means the index must be
     * looked up from teacherId.
     */
    private int teacherId;
    private int teacherPosition;
    private int subjectId;
    private int subjectPosition;
    private int orderId = 0;
    /**
     * Set back to 1 whenever the filters change or the list refreshes, and raised by one for each
     * load-more, so it is 3 after two load-mores.
     */
    private int page = 1;
    /**
     * True until the first course result creates the adapter; later results reuse that adapter.
     */
    boolean isFirst = true;

    @Override
    public View getLayoutView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_fin_course, container, false);
        // Binding must come before initData, which reads the bound views right away.
        ButterKnife.bind(this, inflate);
        initData();
        return inflate;
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    @Override
    protected Course_FinCoursePresent<ICourse_FinCourseView> createPresent() {
        return new Course_FinCoursePresent<ICourse_FinCourseView>(this);
    }

    private void initData() {
        nullText.setText("没有精品课程\n点击刷新");
        // Only DropRadioButton children get this fragment as their hide-pop listener; other
        // children of the radio group are skipped.
        for (int i = 0; i < excellent_course_choose_layout.getChildCount(); i++) {
            View v = excellent_course_choose_layout.getChildAt(i);
            if (v instanceof DropRadioButton) {
                ((DropRadioButton) excellent_course_choose_layout.getChildAt(i)).setOnHidePopListener(this);
            }
        }
        page = 1;
        // The first load asks for page 1 with every filter at its default of 0.
        mPresent.fetchCourseList(page, orderId, subjectId, teacherId);
        tagFlowLayout.setOnTagClickListener(this);
        courseListView.setPullLoadEnable(true);
        courseListView.setPullRefreshEnable(true);
        courseListView.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        courseListView.setXListViewListener(this);
        // Both views route to onClick below: the empty-state text reloads page 1, and the blank
        // area closes the panel.
        nullText.setOnClickListener(this);
        popKongLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.popKongLayout:
                hidePopLayout();
                break;
            case R.id.null_text:
                page = 1;
                mPresent.fetchCourseList(page, orderId, subjectId, teacherId);
                break;
            default:

                break;
        }
    }


    /**
     * 隐藏popwindow
     */

    private void hidePopLayout() {
        // hideAnim also reloads page 1, so dismissing the panel by tapping its blank area
        // refetches with the current filters. The static isPreChecked flag is shared by every
        // DropRadioButton and is cleared here together with the group's check.
        hideAnim();
        excellent_course_choose_layout.clearCheck();
        DropRadioButton.isPreChecked = false;
    }

    @Override
    public void showFindCourseTeacher(List<FindCourse_TeacherBean> beanList) {
        FindCourse_TeacherBean bean = new FindCourse_TeacherBean();
        bean.setId(0);
        bean.setName("全部");
        // A 全部 entry with id 0 is put in front, so every stored position counts it. Choosing the
        // third tag stores teacherPosition 2, and after the next insertion index 2 is the same
        // teacher again.
        beanList.add(0, bean);
        // onTagClick reads this tag string to tell which filter a tap belongs to.
        tagFlowLayout.setTag("导师");
        flowTabAdapter = new FlowTabAdapter(beanList, getActivity());
        // After switchFragmentToPosition the index is unknown (-1), so it is looked up from
        // teacherId in the list that already includes 全部.
        if (teacherPosition == -1) {
            teacherPosition = flowTabAdapter.getPositionFromTeacherId(teacherId);
        }
        beanList.get(teacherPosition).setChecked(true);
        tagFlowLayout.setAdapter(flowTabAdapter);
        showAnim();

    }

    @Override
    public void showFindCourseSubject(List<FindCourse_SubjectBean> subjectBeanList) {
        FindCourse_SubjectBean bean = new FindCourse_SubjectBean();
        bean.setId(0);
        bean.setName("全部");
        subjectBeanList.add(0, bean);
        subjectBeanList.get(subjectPosition).setChecked(true);
        tagFlowLayout.setTag("分类");
        flowTabAdapter = new FlowTabAdapter(subjectBeanList, getActivity());
        tagFlowLayout.setAdapter(flowTabAdapter);
        showAnim();
    }

    @Override
    public void showFindCourseSort(List<FindCourse_SortBean> sortBeanList) {
        // The sort list gets no 全部 entry, so orderPosition indexes it directly.
        tagFlowLayout.setTag("日期");
        sortBeanList.get(orderPosition).setChecked(true);
        flowTabAdapter = new FlowTabAdapter(sortBeanList, getActivity());
        tagFlowLayout.setAdapter(flowTabAdapter);
        showAnim();
    }

    @Override
    public void showFindCourseCourse(List<FindCourse_CourseBean.CourseListBean> courseList) {
        nullText.setVisibility(View.GONE);
        courseListView.setVisibility(View.VISIBLE);
        // Later results replace the adapter's data through setData instead of creating a new
        // adapter.
        if (isFirst) {
            isFirst = false;
            findCourseAdapter = new FindCourseAdapter(getActivity(), courseList);
            courseListView.setAdapter(findCourseAdapter);
        } else {
            findCourseAdapter.setData(courseList);
            findCourseAdapter.notifyDataSetChanged();
        }
        courseListView.setOnItemClickListener(this);

    }

    private void hideAnim() {
        animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_close);
        pop_layout.startAnimation(animationOut);
        pop_layout.setVisibility(View.GONE);
        page = 1;
        mPresent.fetchCourseList(page, orderId, subjectId, teacherId);

    }

    private void showAnim() {
        animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_show);
        pop_layout.startAnimation(animationIn);
        pop_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearAllChecked() {
        excellent_course_choose_layout.clearCheck();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CourseDetailsActivity.class);
        // Each row must carry an Integer under R.id.course_id; unboxing a missing tag throws
        // NullPointerException.
        intent.putExtra("courseId", (int) view.getTag(R.id.course_id));
        startActivity(intent);
    }

    @Override
    public void showPopWindow(int checkId) {
        // A second press while the panel is open closes it, which also reloads page 1. Otherwise
        // the checked id chooses which option list to request, and any id other than subject or
        // teacher falls through to the sort list.
        if (pop_layout.getVisibility() == View.VISIBLE) {
            hideAnim();
        } else {
            if (checkId == R.id.course_classfycation) {
                mPresent.fectchSubjectList(0);
            } else if (checkId == R.id.course_teacher) {
                mPresent.fectchTeacherList();
            } else {
                mPresent.fetchSortList();
            }
        }
    }

    @Override
    public void hidePopWindow(int checkId) {
        // Only hides the panel, without the reload that hideAnim performs.
        pop_layout.setVisibility(View.GONE);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        flowTabAdapter.chageFlowTagStatus(position);
        if (parent.getTag().equals("分类")) {
            subjectId = (int) view.getTag(R.id.author_id);
            course_classfycation.setText((String) view.getTag());
            subjectPosition = position;
        } else if (parent.getTag().equals("导师")) {
            teacherId = (int) view.getTag(R.id.author_id);
            course_teacher.setText((String) view.getTag());
            teacherPosition = position;
        } else if (parent.getTag().equals("日期")) {
            orderId = (int) view.getTag(R.id.author_id);
            course_date.setText((String) view.getTag());
            orderPosition = position;
        }
        hideAnim();
        excellent_course_choose_layout.clearCheck();
        DropRadioButton.isPreChecked = false;
        return false;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 with the current filters and refreshes the time shown in the list
        // header.
        courseListView.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
        page = 1;
        mPresent.fetchCourseList(page, orderId, subjectId, teacherId);
        courseListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page with the same filters; from page 1, one load-more requests page
        // 2.
        page++;
        mPresent.fetchCourseList(page, orderId, subjectId, teacherId);
        courseListView.stopLoadMore();
    }


    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
        // The null check lets this run even when the list view field is not set.
        if (courseListView != null)
            courseListView.stopRefresh();
    }

    @Override
    public void showError(Throwable e) {
        ConstantUtils.showMsg(getActivity(), e.getMessage());
        if (courseListView != null)
            courseListView.stopRefresh();
        // On error the list is hidden and the empty-state text is shown, and tapping that text
        // retries page 1.
        nullText.setVisibility(View.VISIBLE);
        courseListView.setVisibility(View.GONE);
    }

    /**
     * Sets every filter back to its default except the teacher, whose id and display name come
     * from the caller. teacherPosition becomes -1, so the next teacher list looks up where, for
     * example, teacherId 12 sits instead of reusing an old index.
     */
    public void switchFragmentToPosition(int teacherId, String name) {
        page = 1;
        orderId = 0;
        subjectId = 0;
        subjectPosition = 0;
        orderPosition = 0;
        this.teacherId = teacherId;
        teacherPosition = -1;
        course_classfycation.setText("按分类");
        course_teacher.setText(name);
        course_date.setText("按日期");
        mPresent.fetchCourseList(page, orderId, subjectId, teacherId);
    }
}
