/*
 * Lists what the user has studied. The first page of PLAY_HISTORY is fetched for the user id, and
 * each study entry is copied into a MyCourseBean. The list is then shown through the same adapter
 * as the order screen, with '暂无学习记录' when it is empty.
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
import com.talrivel.bean.PlayHistoryCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习:学过的课程和最近学习的时间(PLAY_HISTORY 第一页),没有就显示"暂无学习记录"
 */
public class PersonalResume extends BaseActivity {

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
        ((TextView) findViewById(R.id.title_text)).setText("我的学习");
        listView = (ListView) findViewById(R.id.course_list);
        emptyText = (TextView) findViewById(R.id.course_list_empty);
        // The course-list layout is shared with other screens, so this screen's empty text is set
        // here and not taken from the layout.
        emptyText.setText("暂无学习记录");
        getData(DemoApplication.userId);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    private void getData(int userId) {
        RequestParams params = new RequestParams();
        // Only page 1 is requested; no further pages are loaded here.
        params.put("page.currentPage", 1);
        params.put("userId", userId);
        Logs.info("我的学习:" + Address.PLAY_HISTORY + "?" + params);
        // A GET, unlike the order screen's POST, so the parameters travel in the query.
        DemoApplication.getHttpClient().get(Address.PLAY_HISTORY, params, new EntityHandler() {
            @Override
            protected void onEntity(String entity) {
                PlayHistoryCourseBean history = JSON.parseObject(entity, PlayHistoryCourseBean.class);
                List<MyCourseBean> courses = new ArrayList<>();
                // Only id, course id, name, picture and time are copied. The entry's updateTime
                // goes into createTime, which the adapter shows after '最近学习:', so each course is
                // dated by when it was last studied.
                for (PlayHistoryCourseBean.StudyListBean study : history.getStudyList()) {
                    MyCourseBean course = new MyCourseBean();
                    course.setId(study.getId());
                    course.setCourseId(study.getCourseId());
                    course.setCourseName(study.getCourseName());
                    course.setMobileLogo(study.getMobileLogo());
                    course.setCreateTime(study.getUpdateTime());
                    courses.add(course);
                }
                emptyText.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new MyCourseAdapter(PersonalResume.this, courses, "最近学习:"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }
}
