/*
 * fetchSearch resets the paging state and starts loadPage, which calls itself again from each
 * answer of the find-course model; the page number and the size of the last answer live in fields
 * shared by those calls. Only the final answer is filtered and sent to the view, and loading ends
 * on that answer or on an error.
 */
package com.talrivel.present;

import com.talrivel.annotation.BehaviorTrace;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.model.Course_FindCourseModel;
import com.talrivel.model.IModel.ICourse_FindCourseModel;
import com.talrivel.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索课程：逐页取回精品课程列表（没有筛选），直到某一页不再多出课程，再留下名称含输入文字的课程
 */
public class SearchPresent<T> extends BasePersenter<ISearchView> {
    ICourse_FindCourseModel course_findCourseModel = new Course_FindCourseModel();
    private ISearchView iSearchView;
    private int page;
    /**
     * Size of the last answer; paging goes on while each answer is larger than this.
     */
    private int loadedCount;

    public SearchPresent(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }

    @Override
    public void fectch() {

    }

    @BehaviorTrace
    public void fetchSearch(String words) {
        iSearchView.showLoading();
        // Both counters go back to their start, so a new search does not continue an older one's
        // paging.
        page = 1;
        loadedCount = 0;
        loadPage(words);
    }

    private void loadPage(final String words) {
        course_findCourseModel.loadFindCourseCourseList(page, 0, 0, 0, new ICourse_FindCourseModel.FindCourseCourseOnLoadListener() {
            @Override
            public void onFindCourseCourseComplete(List<FindCourse_CourseBean.CourseListBean> data) {
                // 这一页多出了课程，接着取下一页
                if (data.size() > loadedCount) {
                    // E.g. answers of 10, 20 and 20 rows: page 1 sets 10, page 2 sets 20, page 3
                    // adds nothing and its 20 rows are filtered.
                    loadedCount = data.size();
                    page++;
                    loadPage(words);
                    return;
                }
                List<FindCourse_CourseBean.CourseListBean> result = new ArrayList<>();
                for (FindCourse_CourseBean.CourseListBean bean : data) {
                    // String.contains is case-sensitive and matches anywhere in the name; courses
                    // without a name are left out.
                    if (bean.getName() != null && bean.getName().contains(words)) {
                        result.add(bean);
                    }
                }
                // The result may be empty; the view gets it all the same.
                iSearchView.showSearchResult(result);
                iSearchView.hideLoading();
            }

            @Override
            public void onFindCourseCourseError(Throwable throwable) {
                // An error ends the search without a result list.
                iSearchView.showError(throwable);
                iSearchView.hideLoading();
            }

            @Override
            public void onFindCourseEmpty(Throwable throwable) {

            }
        });
    }
}
