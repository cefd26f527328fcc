/*
 * Keeps the list and the edit state in step through isEdit, checkedIds and the adapter. The
 * adapter receives both through setEditMode whenever the list reloads or the mode toggles.
 * checkedIds holds collection record ids, not row positions, so picks survive a rebuilt list.
 * Deleting joins the ids into a comma string and posts it; on success it clears the set and
 * reloads through getData, which builds a fresh adapter. Row taps change anything only in edit
 * mode.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.MyCourseAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyCourseBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的收藏:在课程页收藏的课程(COURSE_COLLECT_LIST)。点"编辑"后勾选,点"删除"删掉勾选的
 * (DELETE_COURSE_COLLECT),再重新加载。
 */
public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private LinearLayout back_layout;
    private TextView collection_edit;
    private TextView collection_delete;
    private TextView emptyText;
    private ListView listView;
    /**
     * Replaced on every load; onItemClick turns a tapped position into a record id through it.
     */
    private List<MyCourseBean> courseList;
    private MyCourseAdapter adapter;
    /**
     * Starts false, so the screen opens in browse mode with the delete button left as the layout
     * sets it.
     */
    private boolean isEdit;
    /** 勾选的收藏记录 id */
    private Set<Integer> checkedIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("我的收藏");
        collection_edit = (TextView) findViewById(R.id.collection_edit);
        collection_delete = (TextView) findViewById(R.id.collection_delete);
        emptyText = (TextView) findViewById(R.id.collection_empty);
        listView = (ListView) findViewById(R.id.collection_list);
        getData(DemoApplication.userId);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        collection_edit.setOnClickListener(this);
        collection_delete.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void getData(int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logs.info("我的收藏:" + Address.COURSE_COLLECT_LIST + "?" + params);
        DemoApplication.getHttpClient().post(Address.COURSE_COLLECT_LIST, params, new EntityHandler() {
            @Override
            protected void onEntity(String entity) {
                // The list is replaced, and the new adapter is handed the current mode and set, so
                // a reload during editing keeps the checks drawn.
                courseList = JSON.parseArray(entity, MyCourseBean.class);
                emptyText.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
                // The label prefixes each row's time.
                adapter = new MyCourseAdapter(MyCollectionActivity.this, courseList, "收藏时间:");
                adapter.setEditMode(isEdit, checkedIds);
                listView.setAdapter(adapter);
            }
        });
    }

    private void deleteCollect(int userId) {
        StringBuilder ids = new StringBuilder();
        for (Integer id : checkedIds) {
            // Joins ids with commas; for example, {3, 7} gives "3,7". HashSet order is not fixed,
            // and an empty set sends an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("ids", ids.toString());
        Logs.info("删除收藏:" + Address.DELETE_COURSE_COLLECT + "?" + params);
        DemoApplication.getHttpClient().post(Address.DELETE_COURSE_COLLECT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (TextUtils.isEmpty(responseString)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(responseString);
                // The server's message is shown for both successful and failed deletes.
                ConstantUtils.showMsg(MyCollectionActivity.this, jsonObject.getString("message"));
                if (jsonObject.getBoolean("success")) {
                    // Cleared before the reload so removed ids do not stay in the set.
                    checkedIds.clear();
                    getData(DemoApplication.userId);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.collection_edit: // 编辑 / 完成
                isEdit = !isEdit;
                // Every toggle clears the picks, so re-entering edit mode starts with nothing
                // checked.
                checkedIds.clear();
                collection_edit.setText(isEdit ? "完成" : "编辑");
                collection_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // The adapter is null before the first load finishes; getData then passes the
                // current mode itself.
                if (adapter != null) {
                    adapter.setEditMode(isEdit, checkedIds);
                }
                break;
            case R.id.collection_delete:
                deleteCollect(DemoApplication.userId);
                break;
        }
    }

    /**
     * 编辑状态下点一行就勾选或取消
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode a tap does nothing.
        if (!isEdit) {
            return;
        }
        int collectId = courseList.get(position).getId();
        // remove returns false when the id was absent, so this one call toggles it: a present id
        // is removed and an absent one is added.
        if (!checkedIds.remove(collectId)) {
            checkedIds.add(collectId);
        }
        // Redraws the rows so the changed checks appear.
        adapter.notifyDataSetChanged();
    }
}
