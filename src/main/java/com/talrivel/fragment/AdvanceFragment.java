/*
 * Lists advanced courses, filtered by a row of radio buttons built from the teacher types that the
 * presenter returns, with pull-to-refresh and load-more paging. getLayoutView binds the views and
 * calls initData, which asks the presenter for the first load; the presenter answers through the
 * show callbacks. Checking a radio button, refreshing, loading more or tapping the empty-list text
 * each calls fectchAnvance with the current type and page. On an error the list is hidden and the
 * empty-list text is shown as a retry button.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.adapter.CourseAdapter;
import com.talrivel.bean.AdvanceCourseBean;
import com.talrivel.present.Course_AdvancePresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.ICourse_AdvanceView;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.AdvanceCourseDetailActivity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
 * 高级课程列表页面
 *
 */
public class AdvanceFragment extends CopyFragment<ICourse_AdvanceView, Course_AdvancePresent<ICourse_AdvanceView>> implements ICourse_AdvanceView, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {
	@BindView(R.id.advanced_course_choose_layout)
	HorizontalScrollView courseChooseLayout;
	@BindView(R.id.course_rg)
	RadioGroup course_rg;
	@BindView(R.id.advance_course_list) 
	XListView advanceListView;
	@BindView(R.id.null_text)
	TextView nullText;
	// 筛选教师
	private int type;
	// 当前页面
	private int currentPage = 1;
	/**
	 * Makes the first showAdvanceCourse create the adapter, while later calls refill it.
	 * showFirstAdvanceCourseComplete creates its own adapter and leaves this flag unchanged.
	 */
	private boolean isFirst = true;
	private CourseAdapter courseAdapter;

	@Override
	protected Course_AdvancePresent<ICourse_AdvanceView> createPresent() {
		return new Course_AdvancePresent<>(this);
	}

	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_advance, container, false);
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

	private void initData() {
		// Hidden until showAdvanceError shows it; tapping it reloads page 1.
		nullText.setText("没有高级课程\n点击刷新");
		nullText.setVisibility(View.GONE);
		mPresent.fectch();
		course_rg.setOnCheckedChangeListener(this);
		advanceListView.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
		advanceListView.setPullRefreshEnable(true);
		advanceListView.setPullLoadEnable(true);
		advanceListView.setOnItemClickListener(this);
		advanceListView.setXListViewListener(this);
		nullText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.null_text:
				// Retries from page 1 with the filter that was last selected.
				currentPage =1;
				mPresent.fectchAnvance(type, currentPage);
				break;
		}
	}
	@Override
	public void showAdvanceCourse(List<AdvanceCourseBean.CourseListBean> courseBeanList) {
		advanceListView.setVisibility(View.VISIBLE);
		nullText.setVisibility(View.GONE);
		if (isFirst) {
			courseAdapter = new CourseAdapter(getActivity(), courseBeanList);
			advanceListView.setAdapter(courseAdapter);
			isFirst = false;
		} else {
			courseAdapter.setData(courseBeanList);
			courseAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void showFirstAdvanceCourseTeachers(List<AdvanceCourseBean.MemberTypeListBean> memberTypeListBeen) {
		// Clears the old buttons so that a repeated call does not add a second set.
		course_rg.removeAllViews();
		RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.course_filter_radiobutton, null);
		radioButton.setText("全部");
		// The first button's id is 0, so checking it sends type 0; the other ids come from each
		// teacher type's getId.
		radioButton.setId(0);
		course_rg.addView(radioButton);
		for (AdvanceCourseBean.MemberTypeListBean memberTypeListBean : memberTypeListBeen) {
			RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.course_filter_radiobutton, null);
			rb.setText(memberTypeListBean.getTitle());
			rb.setId(memberTypeListBean.getId());
			course_rg.addView(rb);
		}
		((RadioButton) course_rg.getChildAt(0)).setChecked(true);
	}
	@Override
	public void showFirstAdvanceCourseComplete(List<AdvanceCourseBean.CourseListBean> courseBeanList) {
		advanceListView.setVisibility(View.VISIBLE);
		nullText.setVisibility(View.GONE);
		courseAdapter = new CourseAdapter(getActivity(), courseBeanList);
		advanceListView.setAdapter(courseAdapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),AdvanceCourseDetailActivity.class);
		// Each row view must carry an Integer tag under R.id.course_id. The position is not used,
		// so XListView header rows do not shift the id.
		intent.putExtra("courseId",(int)view.getTag(R.id.course_id));
		startActivity(intent);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every filter change restarts paging at page 1.
		type = checkedId;
		currentPage =1;
		mPresent.fectchAnvance(checkedId, currentPage);
	}
	@Override
	public void onRefresh() {
		advanceListView.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
		currentPage = 1;
		mPresent.fectchAnvance(type, currentPage);
		// Stops the refresh header right after sending the request instead of waiting for the
		// result; hideLoading stops it again.
		advanceListView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent. An error does not step it back; the
		// next refresh or filter change resets it to 1.
		currentPage++;
		mPresent.fectchAnvance(type, currentPage);
		advanceListView.stopLoadMore();
	}

	@Override
	public void showLoading() {
		HttpUtils.showProgressDialog(getActivity());
	}
 
	@Override
	public void hideLoading() {
		HttpUtils.exitProgressDialog();
		advanceListView.stopRefresh();
	}
 
	@Override
	public void showAdvanceError(Throwable e) {
		ConstantUtils.showMsg(getActivity(), e.getMessage());
		if (advanceListView !=null) {
			advanceListView.stopRefresh();
		}
		advanceListView.setVisibility(View.GONE);
		nullText.setVisibility(View.VISIBLE);
	}
}
