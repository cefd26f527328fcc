/*
 * Implementations receive course results, errors as a Throwable, and a loading state toggled on
 * and off.
 */
package com.talrivel.view;

import com.talrivel.bean.FindCourse_CourseBean;

import java.util.List;

/**
 * 搜索课程：结果（可能为空）走 showSearchResult，失败走 showError
 */
public interface ISearchView {
    void showSearchResult(List<FindCourse_CourseBean.CourseListBean> listData);

    void showError(Throwable error);

    void showLoading();

    void hideLoading();
}
