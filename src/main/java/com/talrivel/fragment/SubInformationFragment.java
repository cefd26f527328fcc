/*
 * Shows one category of articles as a list with pull to refresh and paging. The category number
 * comes from the arguments, and a teacher/date filter bar is shown for some categories. Requests
 * go through mPresent, and the results come back through the IInformationView callbacks:
 * showInformationInfos, showTeacherList, showDateList and showError. Every list request is built
 * from the shared state page, currentAuthor and currentDateInfo. Opening a filter sets
 * isTeacherClick or isDateClick before fetchParams, and those flags decide whether the returned
 * data opens the drop-down panel. Closing the panel always reloads from page 1 with the current
 * filters.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.adapter.FlowTabAdapter;
import com.talrivel.adapter.InformationAdapter;
import com.talrivel.bean.InformationBean;
import com.talrivel.inface.OnHidePopListener;
import com.talrivel.present.InformationPersenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.view.IInformationView;
import com.talrivel.view.myview.DropRadioButton;
import com.talrivel.view.myview.FlowLayout;
import com.talrivel.view.myview.NoScrollListView;
import com.talrivel.view.myview.TagFlowLayout;
import com.talrivel.view.myview.TimePickerLayout;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.InformationDetailsActivity;
import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubInformationFragment extends CopyFragment<IInformationView, InformationPersenter<IInformationView>>
		implements IInformationView, OnHidePopListener, TagFlowLayout.OnTagClickListener, XListView.IXListViewListener {

	@BindView(R.id.information_filter_rg)
	RadioGroup informationRg;
	@BindView(R.id.information_rg_teacher)
	DropRadioButton informationTeacher;
	@BindView(R.id.information_rg_date)
	DropRadioButton informationDate;
	// 资讯的fragment中的listView
	@BindView(R.id.newest_dynamic_lv)
	XListView newest_dynamic_lv;
	@BindView(R.id.show_background)
	LinearLayout emptyLayout;
	@BindView(R.id.pop_layout)
	LinearLayout pop_layout;
	@BindView(R.id.pop_flowlayout)
	TagFlowLayout pop_flowlayout;
	// picker 选择时间控件
	@BindView(R.id.time_picker)
	TimePickerLayout timePickerLayout;
	@BindView(R.id.popLayout)
	LinearLayout popLayout;
	@BindView(R.id.popKongLayout)
	LinearLayout popKongLayout;
	@BindView(R.id.null_text)
	TextView nullText;
	private NoScrollListView fragment_security_lv;
	private int informationIndex = 1;

	private Intent intent;
	private int type;
	/**
	 * Holds every article loaded so far. It is emptied when page 1 results arrive or when a
	 * refresh starts, and later pages are appended to it.
	 */
	private List<InformationBean.ArticleListBean> totalList;
	private static SubInformationFragment newestDynamicFragment;
	private Animation animationIn;
	private Animation animationOut;

	@Override
	protected InformationPersenter<IInformationView> createPresent() {
		return new InformationPersenter<IInformationView>(this);
	}

	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_newest_dynamic, container, false);
		// Binding must come before initData, because initData uses the bound views straight away.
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
		totalList = new ArrayList<>();
		intent = new Intent();
		Bundle arguments = getArguments();
		// The arguments must be present and carry "type" and "title"; without a Bundle this line
		// throws.
		type = arguments.getInt("type");
		String title = arguments.getString("title");
		nullText.setText("没有"+title+"\n点击刷新");
		// 监听点击选择条件
		for (int i = 0; i < informationRg.getChildCount(); i++) {
			View childAt = informationRg.getChildAt(i);
			if (childAt instanceof DropRadioButton) {
				((DropRadioButton) informationRg.getChildAt(i)).setOnHidePopListener(this);
			}
		}

		// The first load uses the starting state: page 1, author 0 and an empty date string.
		mPresent.fectchCourse(type, currentAuthor, currentDateInfo, page);
		newest_dynamic_lv.setPullRefreshEnable(true);
		newest_dynamic_lv.setPullLoadEnable(true);
		newest_dynamic_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
		newest_dynamic_lv.setXListViewListener(this);
		newest_dynamic_lv.setOnItemClickListener(this);
		// The filter bar appears only for categories 2 and 3.
		informationRg.setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);

		// These views report to this fragment, so their taps arrive in onClick below.
		popKongLayout.setOnClickListener(this);
		pop_flowlayout.setOnTagClickListener(this);
		nullText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.popKongLayout:
			hidePopLayout();
			break;
		case R.id.null_text:
			// Tapping the empty-state text reloads from the first page with the current filters.
			page = 1;
			mPresent.fectchCourse(type, currentAuthor, currentDateInfo, page);
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏popwindow弹出的布局
	 */
	private void hidePopLayout() {
		hideAnim();
		informationRg.clearCheck();
		// isPreChecked is static, so resetting it affects every DropRadioButton and lets the next
		// tap open the panel afresh.
		DropRadioButton.isPreChecked = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		intent.setClass(getActivity(), InformationDetailsActivity.class);
		intent.putExtra("informationTitle", "最新动态");
		// The article comes from the tapped row's tag under R.id.entity_id, not from the list by
		// position.
		intent.putExtra("entity", (InformationBean.ArticleListBean) view.getTag(R.id.entity_id));
		startActivity(intent);
	}

	@Override
	public void showLoading() {
		HttpUtils.showProgressDialog(getActivity());
	}

	@Override
	public void hideLoading() {
		HttpUtils.exitProgressDialog();
		newest_dynamic_lv.stopRefresh();
	}

	@Override
	public void showInformationInfos(List<InformationBean.ArticleListBean> articleList) {
		// Page 1 replaces the list and later pages append to it. For example, 10 items from page 1
		// and 10 from page 2 make 20 rows. A new adapter is set each time over the whole list.
		if (page == 1) {
			totalList.clear();
		}
		totalList.addAll(articleList);
		nullText.setVisibility(View.GONE);
		newest_dynamic_lv.setVisibility(View.VISIBLE);
		newest_dynamic_lv.setAdapter(new InformationAdapter(getActivity(), totalList));
	}

	private boolean isTeacherClick = false;
	private boolean isDateClick = false;

	@Override
	public void showAllInformationMap(List<InformationBean.ArticleTypeListBean> articleTypeList,
			Map<Integer, ArrayList<InformationBean.ArticleListBean>> articleMap) {

	}

	/**
	 * Index of the last chosen teacher tag. It starts at 0, so the "全部" entry is marked checked
	 * until a tag is picked.
	 */
	private int teacherPosition;

	@Override
	public void showTeacherList(List<InformationBean.TeacherListBean> list) {
		// 第一项替换为"全部"
		InformationBean.TeacherListBean teacherListBean = new InformationBean.TeacherListBean();
		teacherListBean.setId(0);
		teacherListBean.setName("全部");
		// The first entry is overwritten, not shifted, and gets id 0. onTagClick treats id 0 as no
		// teacher filter. An empty list throws here.
		list.set(0, teacherListBean);
		// Re-marks the previous choice. This relies on teacherPosition still being inside the new
		// list.
		list.get(teacherPosition).setChecked(true);
		// The panel opens only when the teacher button asked for this data; otherwise the list is
		// adjusted and not shown.
		if (isTeacherClick) {
			showAnim();
			pop_flowlayout.setAdapter(new FlowTabAdapter(list, getActivity()));
		}
	}

	@Override
	public void showDateList(List<String> list) {
		if (isDateClick) {
			showAnim();
			timePickerLayout.setYearData(list);
			// The flag is cleared after one use, so the next date list opens the panel only if the
			// date button is tapped again.
			isDateClick = false;
		}

	}

	@Override
	public void clearAllChecked() {
		informationRg.clearCheck();
	}

	// 全局变量 当前作者id当前时间
	private int currentAuthor;
	private String currentDateInfo = "";
	private int page = 1;

	@Override
	public void showPopWindow(int checkedId) {
		// Acts as a toggle: if the panel is already open, it closes (and reloads) instead of
		// switching its content.
		if (pop_layout.getVisibility() == View.VISIBLE) {
			hideAnim();
		} else {
			if (checkedId == R.id.information_rg_teacher) {
				// The panel holds both the teacher tags and the time picker, and only the one for
				// the tapped button is made visible.
				popLayout.setVisibility(View.VISIBLE);
				timePickerLayout.setVisibility(View.GONE);
				isTeacherClick = true;
			} else {
				popLayout.setVisibility(View.GONE);
				timePickerLayout.setVisibility(View.VISIBLE);
				isDateClick = true;
			}
			// The flag set above tells the returning callback which content to show.
			mPresent.fetchParams(type, currentAuthor, currentDateInfo);
		}
	}

	@Override
	public void hidePopWindow(int checkedId) {
		hideAnim();
	}

	/**
	 * 隐藏popwindow动画效果和布局效果
	 */
	private void hideAnim() {
		hidePopAnim();

		// 获取选择时间的布局信息
		currentDateInfo = timePickerLayout.getDateInfo();
		if (currentDateInfo != null && currentDateInfo.split("-") != null && currentDateInfo.split("-").length == 3) {
			informationDate.setText(currentDateInfo);
		} else if (currentDateInfo.equals("")) {
			informationDate.setText("全部");
		} else {
			currentDateInfo = "";
		}

		// Any filter change invalidates the pages loaded so far, so loading restarts at page 1.
		page=1;
		mPresent.fectchCourse(type, currentAuthor, currentDateInfo, page);
	}

	private void hidePopAnim() {
		animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_close);
		pop_layout.startAnimation(animationOut);
		// The view is set to GONE right after the close animation starts, rather than when the
		// animation ends.
		pop_layout.setVisibility(View.GONE);
	}

	private void showAnim() {
		animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_show);
		pop_layout.startAnimation(animationIn);
		pop_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * 点击老师作者显示列表
	 */
	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		// The tag must hold an Integer author id; 0 is the "all teachers" entry set in
		// showTeacherList.
		currentAuthor = (int) view.getTag(R.id.author_id);
		String text = ((TextView) view).getText().toString();
		informationTeacher.setText(currentAuthor == 0 ? "全部" : text);
		teacherPosition = position;
		// Closing the panel also applies the new author, because hideAnim reloads page 1 with
		// currentAuthor.
		hideAnim();
		informationRg.clearCheck();
		DropRadioButton.isPreChecked = false;
		return false;
	}

	@Override
	public void onRefresh() {
		// Clearing here as well as on the page-1 result means the list is empty while the refresh
		// is in flight.
		totalList.clear();
		page=1;
		newest_dynamic_lv.setRefreshTime(TimeParseUtils.getPullToRefleshTime());
		mPresent.fectchCourse(type, currentAuthor, currentDateInfo, page);
		newest_dynamic_lv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the fetch asks for the next page; showError
		// steps it back when that page fails, so the next pull up asks for it again.
		page++;
		// The load-more footer is stopped at once, without waiting for the response.
		newest_dynamic_lv.stopLoadMore();
		mPresent.fectchCourse(type, currentAuthor, currentDateInfo, page);
	}

	@Override
	public void showError(Throwable e) {
		ConstantUtils.showMsg(getActivity(), e.getMessage());
		if (newest_dynamic_lv != null) {
			newest_dynamic_lv.stopRefresh();
		}
		// The empty-state text replaces the list when nothing has loaded yet or when the failed
		// request was for page 1; a failed later page leaves the loaded rows in view.
		if (totalList.size() <= 0 || page == 1) {
			nullText.setVisibility(View.VISIBLE);
			newest_dynamic_lv.setVisibility(View.GONE);
		}
		// Every other request asks for page 1, so a later page here is a failed pull up.
		if (page > 1) {
			page--;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// informationRg is null until the layout has been bound, and this callback can come before
		// that. When the page is hidden, the panel is closed without a reload, unlike hideAnim.
		if (informationRg != null && !isVisibleToUser) {
			hidePopAnim();
			informationRg.clearCheck();
			DropRadioButton.isPreChecked = false;
		}
	}
}
