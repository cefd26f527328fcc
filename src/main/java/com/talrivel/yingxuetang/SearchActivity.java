/*
 * Searches courses: the search button passes the trimmed text to SearchPresent, which answers
 * through the ISearchView methods. Loading is shown and hidden around the request, then either
 * showSearchResult or showError runs. Results replace the list, and the empty text is shown when
 * nothing matches. Tapping a row opens CourseDetailsActivity.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.adapter.FindCourseAdapter;
import com.talrivel.application.CopyActivity;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.present.SearchPresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.ISearchView;

import java.util.List;

/**
 * 搜索课程：输入文字点“搜索”，列出名称含这些文字的精品课程，点一行打开课程详情
 */
public class SearchActivity extends CopyActivity<ISearchView, SearchPresent<ISearchView>> implements ISearchView {

    private TextView search_back;
    private EditText search_edit;
    private TextView search_button;
    private ListView search_list;
    private TextView search_null_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SearchPresent<ISearchView> createPresent() {
        return new SearchPresent<>(this);
    }

    @Override
    public void initView() {
        search_back = (TextView) findViewById(R.id.search_back);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_button = (TextView) findViewById(R.id.search_button);
        search_list = (ListView) findViewById(R.id.search_list);
        search_null_text = (TextView) findViewById(R.id.search_null_text);
    }

    @Override
    public void addOnClick() {
        search_back.setOnClickListener(this);
        search_button.setOnClickListener(this);
        search_list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_button:
                // Leading and trailing spaces are trimmed off, so they never reach the search.
                mPresent.fetchSearch(search_edit.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CourseDetailsActivity.class);
        // The course id comes from a tag that the adapter set on the row view under course_id, not
        // from the position. A row without that tag would fail when unboxed to int.
        intent.putExtra("courseId", (int) view.getTag(R.id.course_id));
        startActivity(intent);
    }

    @Override
    public void showSearchResult(List<FindCourse_CourseBean.CourseListBean> listData) {
        // A new adapter is made each time, so a second search replaces the first results instead
        // of adding to them.
        search_list.setAdapter(new FindCourseAdapter(this, listData));
        search_null_text.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        // An error leaves the previous results on screen.
        ConstantUtils.showMsg(this, error.getMessage());
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }
}
