/*
 * Fetches the lists behind a course finder screen: teachers, the subjects under a parent, sort
 * choices and a paged course list. Each result goes to a listener callback instead of being
 * returned. The three remote loaders call the shared HTTP client from DemoApplication and parse
 * the reply with fastjson. The sort list is built locally and handed over at once. The course
 * loader keeps one running list across calls, so later pages add to what earlier pages loaded.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.bean.FindCourse_SortBean;
import com.talrivel.bean.FindCourse_SubjectBean;
import com.talrivel.bean.FindCourse_TeacherBean;
import com.talrivel.model.IModel.ICourse_FindCourseModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取课程数据
 */
public class Course_FindCourseModel implements ICourse_FindCourseModel {

    /*上拉加载下拉刷新用于维护数据用*/
    private List<FindCourse_CourseBean.CourseListBean> totalCourses = new ArrayList<>();

    /**
     * Sends a GET with no parameters. The result arrives later through the handler's callbacks, so
     * this method returns before any listener call.
     */
    @Override
    public void loadFindCourseTeacherList(final FindCourseTeacherOnLoadListener listener) {
        DemoApplication.getHttpClient().get(Address.COURSE_TEACHER_LIST, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // getBoolean gives null when "success" is absent, and unboxing that null
                    // throws. The catch below then reports it the same way as an explicit false.
                    if (jsonObject.getBoolean("success")) {
                        JSONArray entity = jsonObject.getJSONArray("entity");
                        List<FindCourse_TeacherBean> beanList = JSON.parseArray(entity.toJSONString(), FindCourse_TeacherBean.class);

                        // An empty entity array is reported as a "no data" error rather than as an
                        // empty list, so this listener never receives an empty teacher list.
                        if (beanList != null && beanList.size() > 0) {
                            listener.onFindCourseTeacherComplete(beanList);
                        } else {
                            listener.onFindCourseTeacherError(new RuntimeException("没有数据"));
                        }
                    } else {
                        listener.onFindCourseTeacherError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or a missing entity, lands here with the same
                    // message as a false success flag, so the listener cannot tell the two apart.
                    listener.onFindCourseTeacherError(new RuntimeException("请求失败"));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures and non-2xx responses come here. The status code and
                // throwable are dropped in favour of a fixed network-error message.
                listener.onFindCourseTeacherError(new RuntimeException("网络异常"));
            }

        });
    }

    /**
     * Posts parentId as a form field to fetch the subjects under that parent. The reply is handled
     * like the teacher list, including the rule that an empty list is an error.
     */
    @Override
    public void loadFindCourseSubjectList(int parentId, final FindCourseSubjectOnLoadListener listener) {

        RequestParams params = new RequestParams();
        params.put("parentId", parentId);
        DemoApplication.getHttpClient().post(Address.MAJOR_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject.getBoolean("success")) {
                        JSONArray entity = jsonObject.getJSONArray("entity");
                        List<FindCourse_SubjectBean> beanList = JSON.parseArray(entity.toJSONString(), FindCourse_SubjectBean.class);

                        if (beanList != null && beanList.size() > 0) {
                            listener.onFindCourseSubjectComplete(beanList);
                        } else {
                            listener.onFindCourseSubjectError(new RuntimeException("没有数据"));
                        }
                    } else {
                        listener.onFindCourseSubjectError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    listener.onFindCourseSubjectError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                listener.onFindCourseSubjectError(new RuntimeException("网络异常"));
            }
        });
    }

    /**
     * Builds the four sort choices locally and calls the listener before returning, so this
     * callback runs on the caller's thread. The labels are paired with 8, 7, 5 and 6 in list
     * order, so the list is not in numeric order.
     */
    @Override
    public void loadFindCourseSortList(final FindCourseSortOnLoadListener listener) {
        List<FindCourse_SortBean> list = new ArrayList<FindCourse_SortBean>();
        String[] sortList = new String[]{"按日期", "最新", "热门", "免费"};
        // The one bean variable is reassigned for each entry. Each add stores a new object, so
        // earlier entries are not overwritten.
        FindCourse_SortBean bean = new FindCourse_SortBean(8, sortList[0]);
        list.add(bean);
        bean = new FindCourse_SortBean(7, sortList[1]);
        list.add(bean);
        bean = new FindCourse_SortBean(5, sortList[2]);
        list.add(bean);
        bean = new FindCourse_SortBean(6, sortList[3]);
        list.add(bean);
        listener.onFindCourseSortComplete(list);
    }

    /**
     * Sends the page number and the order, subject and teacher filters as form fields. Pages are
     * expected to start at 1: page 1 resets the running list and later pages append to it.
     */
    @Override
    public void loadFindCourseCourseList(final int currentPage, final int order, final int subjectId, final int teacherId,
                                         final FindCourseCourseOnLoadListener listener) {

        RequestParams params = new RequestParams();
        params.put("page.currentPage", currentPage);
        params.put("queryCourse.order", order);
        params.put("queryCourse.subjectId", subjectId);
        params.put("queryCourse.teacherId", teacherId);

        Logs.info("加载精品课程数据:" + Address.COURSE_LIST + params);
        DemoApplication.getHttpClient().post(Address.COURSE_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        FindCourse_CourseBean courseBean = JSON.parseObject(entity.toJSONString(), FindCourse_CourseBean.class);

                        if (courseBean != null && courseBean.getCourseList() != null && courseBean.getCourseList().size() > 0) {
                            // Page 1 starts over. For example, after pages 1 and 2 of 10 courses
                            // each, totalCourses holds 20; a new page 1 of 10 courses leaves it
                            // with 10.
                            if (currentPage == 1) {
                                totalCourses.clear();
                            }
                            totalCourses.addAll(courseBean.getCourseList());
                            // The listener gets the shared totalCourses list itself, so loading
                            // later pages changes the list it was handed.
                            listener.onFindCourseCourseComplete(totalCourses);
                        } else {
                            // An empty page 1 means "no data". An empty later page is treated as
                            // the end of results: the listener gets the unchanged running list, so
                            // courses already shown stay.
                            if (currentPage == 1) {
                                listener.onFindCourseCourseError(new RuntimeException("没有数据"));
                            } else {
                                listener.onFindCourseCourseComplete(totalCourses);
                            }
                        }
                    } else {
                        listener.onFindCourseCourseError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    listener.onFindCourseCourseError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                listener.onFindCourseCourseError(new RuntimeException("网络异常"));
            }
        });
    }

}
