package com.talrivel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrivel.application.BaseFragment;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.utils.Address;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.R;

/**
 * 课程详情的推荐页: the course facts and its introduction (HTML in a WebView) from the
 * "courseDetailBean" argument. A priced course the user has not bought offers the buy prompt of
 * the detail screen; any other course offers to start learning at its first lesson.
 */
public class CourseRecommendFragment extends BaseFragment {

    /**
     * The introduction of the page shown last. The detail screen resumes it in every onResume,
     * also before any page exists.
     */
    private static WebView webView;

    private TextView recommend_name, recommend_price, recommend_info, recommend_action;
    private CourseDetailBean courseDetailBean;
    private boolean needBuy;

    // 再次返回本页面的时候启动WebView的节点
    public static void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_recommend, container, false);
        recommend_name = (TextView) view.findViewById(R.id.recommend_name);
        recommend_price = (TextView) view.findViewById(R.id.recommend_price);
        recommend_info = (TextView) view.findViewById(R.id.recommend_info);
        recommend_action = (TextView) view.findViewById(R.id.recommend_action);
        webView = (WebView) view.findViewById(R.id.recommend_webview);
        return view;
    }

    @Override
    public void initView() {
        courseDetailBean = (CourseDetailBean) getArguments().getSerializable("courseDetailBean");
        CourseDetailBean.CourseBean course = courseDetailBean.getCourse();
        recommend_name.setText(course.getName());
        if (course.getIsPay() == 1) {
            recommend_price.setText("￥" + course.getCurrentprice() + "    原价 ￥" + course.getSourceprice());
        } else {
            recommend_price.setText("免费");
        }
        recommend_info.setText("讲师：" + course.getTeacherName() + "    共" + course.getLessionnum() + "节\n"
                + course.getPageViewcount() + "人浏览    " + course.getPageBuycount() + "人购买");
        // 0免费课程  1收费课程
        needBuy = course.getIsPay() == 1 && !courseDetailBean.isIsok();
        recommend_action.setText(needBuy ? "立即购买" : "开始学习");
        webView.loadDataWithBaseURL(Address.IMAGE_NET, course.getContext(), "text/html", "utf-8", null);
    }

    @Override
    public void addOnClick() {
        recommend_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.recommend_action) {
            CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
            if (needBuy) {
                activity.getAlerDialog();
            } else {
                activity.playVideo();
            }
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }
}
