/*
 * Shows the user's course orders and, on a second tab, the audio orders. initView sends the user
 * id to MY_ORDER_LIST, and the reply fills the list or shows the empty text. The audio fragment is
 * added once in onCreate, after which the tab listener only shows or hides it. Switching tabs
 * swaps the visibility of the course layout and the fragment's container, and neither tab is
 * reloaded on a switch.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.talrivel.adapter.MyCourseAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyCourseBean;
import com.talrivel.fragment.MyAudioPrderFragment;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import java.util.List;

/**
 * 我的订单:课程订单(MY_ORDER_LIST,没有就显示"暂无订单")和音频订单页(MyAudioPrderFragment)
 */
public class MyOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private LinearLayout back_layout;
    private RadioGroup orderTabs;
    private LinearLayout courseLayout;
    private View audioContent;
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment by
        // itself, and adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_audio_content, new MyAudioPrderFragment()).commit();
        }
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("我的订单");
        orderTabs = (RadioGroup) findViewById(R.id.order_tabs);
        courseLayout = (LinearLayout) findViewById(R.id.order_course_layout);
        audioContent = findViewById(R.id.order_audio_content);
        listView = (ListView) findViewById(R.id.order_list);
        emptyText = (TextView) findViewById(R.id.order_empty);
        getData(DemoApplication.userId);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        orderTabs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the audio tab shows the course list, so the course tab needs
        // no id of its own here.
        boolean audio = checkedId == R.id.order_tab_audio;
        courseLayout.setVisibility(audio ? View.GONE : View.VISIBLE);
        audioContent.setVisibility(audio ? View.VISIBLE : View.GONE);
    }

    private void getData(int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logs.info("我的订单:" + Address.MY_ORDER_LIST + "?" + params);
        DemoApplication.getHttpClient().post(Address.MY_ORDER_LIST, params, new EntityHandler() {
            @Override
            protected void onEntity(String entity) {
                // The reply is a JSON array of courses. The third adapter argument is the label
                // shown before each date; PersonalResume gives the same adapter '最近学习:'.
                List<MyCourseBean> orders = JSON.parseArray(entity, MyCourseBean.class);
                emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new MyCourseAdapter(MyOrderActivity.this, orders, "下单时间:"));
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
