/*
 * Shows the teacher of a live course and a grid of recommended hot courses. getLayoutView binds
 * the views, and initData reads courseId from the arguments. It then asks the presenter for that
 * course's teacher details for the current user and for the hot-course list; the answers land in
 * showLiveDetailBean and showHotCourse. setCourseId repeats only the detail request, for another
 * course. A grid click opens course details and closes the host activity.
 */
package com.talrivel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.adapter.Home_HotCourseAdapter;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.fragment.CopyFragment;
import com.talrivel.present.LiveDetailsPresenter;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.ILiveDetailView;
import com.talrivel.view.myview.CircleImageView;
import com.talrivel.view.myview.NoScrollGridView;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.R;

import java.util.List;

/**
* 功能:直播的老师相关信息
*/
public class LiveTeacherFragment extends CopyFragment<ILiveDetailView, LiveDetailsPresenter<ILiveDetailView>> implements ILiveDetailView {
    @BindView(R.id.recommend_HotGridView)
    NoScrollGridView noScrollGridView;//推荐热门课程
    @BindView(R.id.live_teacher_img)
    CircleImageView live_teacher_img;
    @BindView(R.id.live_teacher_name)
    TextView live_teacher_name;
    @BindView(R.id.live_teacher_info1)
    TextView live_teacher_info1;
    @BindView(R.id.live_teacher_info2)
    TextView live_teacher_info2;
    @BindView(R.id.live_course_number)
    TextView live_course_number;
    @BindView(R.id.live_student_number)
    TextView getLive_student_number;
    @BindView(R.id.live_vip_number)
    TextView live_vip_number;
    @BindView(R.id.live_teacher_content)
    TextView live_teacher_content;
    /**
     * Read from the fragment arguments in initData; setCourseId changes it.
     */
    private int courseId;

    @Override
    protected LiveDetailsPresenter<ILiveDetailView> createPresent() {
        return new LiveDetailsPresenter<ILiveDetailView>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflat = inflater.inflate(R.layout.fragment_live_teacher, null);
        ButterKnife.bind(this, inflat);
        initData();
        return inflat;
    }

    @Override
    public void initView() {

    }

    /**
     * 请求数据
     */
    private void initData() {
        // The arguments must be set before the view is built; Bundle.getInt yields 0 if courseId
        // is missing.
        courseId=getArguments().getInt("courseId");
        noScrollGridView.setOnItemClickListener(this);
        mPresent.fectch(DemoApplication.userId, courseId);
        mPresent.fectchHotCourse();
    }

    /**
     * 目录里换了课程：换成那门课的老师
     */
    public void setCourseId(int courseId) {
        this.courseId = courseId;
        // Only the teacher details are requested again, and the hot-course grid is left as it is.
        // mPresent must already exist, so call this after the presenter is created.
        mPresent.fectch(DemoApplication.userId, courseId);
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View child, int position, long id) {
        super.onItemClick(parent, child, position, id);
        Intent intent=new Intent();
        intent.setClass(getActivity(), CourseDetailsActivity.class);
        // The course id comes from a tag on the grid cell, and the host activity is finished right
        // after the new screen is started.
        intent.putExtra("courseId",(Integer)child.getTag(R.id.course_id));
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    @Override
    public void showLiveDetailBean(LiveDetailBean liveDetailBean) {
            // Only the first teacher in the list is shown. A null bean or an empty list leaves
            // every view unchanged, and the two info text views are not touched here.
            if (liveDetailBean != null && liveDetailBean.getTeacherList()!=null && liveDetailBean.getTeacherList().size()>0) {
                LiveDetailBean.TeacherListBean entity=liveDetailBean.getTeacherList().get(0);
                // The picture URL is the IMAGE_NET prefix followed by the teacher's picPath.
                ImageLoader.getInstance().displayImage(Address.IMAGE_NET+entity.getPicPath(), live_teacher_img, HttpUtils.userOptions);
                live_teacher_name.setText(entity.getName());
                // Counts get unit suffixes: the course sum gets 节, and the page-view count and
                // teacher user sum get 位.
                live_course_number.setText(liveDetailBean.getCourseTeacherSum()+"节");
                live_vip_number.setText(liveDetailBean.getPageViewcount()+"位");
                getLive_student_number.setText(liveDetailBean.getTeacherUserSum()+"位");
                live_teacher_content.setText(entity.getCareer());
            }
    }

    /**
     * Detail and status errors are dropped without feedback, so the views keep whatever they last
     * showed.
     */
    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showStatusError(Throwable e) {

    }

    @Override
    public void showLiveStatus(LiveStatusBean bean) {

    }

    @Override
    public void showHotCourse(List<RecommendHotCourseBean.RecommendMapBean> hotCourse) {
        // Each result replaces the grid's adapter with a new one over the given list.
        noScrollGridView.setAdapter(new Home_HotCourseAdapter(getActivity(),hotCourse));
    }

}
