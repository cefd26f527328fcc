/*
 * Loads the courses bought by the current user once, when the screen is set up, and lists them
 * with the label 购买时间: before each time. The empty text shows whenever the returned list is empty.
 * Replies that are empty or not successful are dropped by EntityHandler, and so are network
 * failures. In those cases the list stays unset and the empty text keeps whatever visibility the
 * layout gives it.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.talrivel.adapter.MyCourseAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import java.util.List;

/**
 * 我的课程:买过的课程(MY_COURSE_LIST),没有就显示"暂无课程"
 */
public class MyCourseActivity extends BaseActivity {

    private LinearLayout back_layout;
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_course_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("我的课程");
        listView = (ListView) findViewById(R.id.course_list);
        emptyText = (TextView) findViewById(R.id.course_list_empty);
        // The text is set here in code, so the shared empty view reads 暂无课程 on this screen.
        emptyText.setText("暂无课程");
        getData(DemoApplication.userId);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    private void getData(int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logs.info("我的课程:" + Address.MY_COURSE_LIST + "?" + params);
        DemoApplication.getHttpClient().post(Address.MY_COURSE_LIST, params, new EntityHandler() {
            @Override
            protected void onEntity(String entity) {
                List<MyCourseBean> courses = JSON.parseArray(entity, MyCourseBean.class);
                // An empty array shows the empty text and still sets an adapter with no rows.
                emptyText.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new MyCourseAdapter(MyCourseActivity.this, courses, "购买时间:"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back row is the only click this screen handles itself.
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }
}
