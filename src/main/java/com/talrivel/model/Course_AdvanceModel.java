/*
 * Loads advanced-course listings in two ways: a single unpaged GET, and a paged POST filtered by a
 * member-sale type. The paged form keeps two lists on the instance, the course items gathered so
 * far and the latest non-empty member-type list, and passes both to the listener on each reply.
 * Page 1 starts the course list over and later pages are appended. For pages after the first, most
 * failures deliver the list already held instead of an error, so the screen keeps what it has.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.AdvanceCourseBean;
import com.talrivel.model.IModel.ICourse_AdvanceModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Course_AdvanceModel implements ICourse_AdvanceModel {

    /**
     * Filled only by the paged overload; the unpaged one delivers the server's list directly and
     * never touches this field.
     */
    private List<AdvanceCourseBean.CourseListBean> totalList = new ArrayList<>();
    /**
     * Replaced only by a non-empty list from the server, so a reply without member types keeps and
     * re-delivers the previous ones.
     */
    private List<AdvanceCourseBean.MemberTypeListBean> teacherList=new ArrayList();

    @Override
    public void loadAdvanceCourse(final AdvanceCourseOnLoadListener listener) {

        Logs.info("高级课程:"+Address.ADVANCE_COURSE);
        DemoApplication.getHttpClient().get(Address.ADVANCE_COURSE,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    if (success){
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        AdvanceCourseBean bean = JSONObject.parseObject(entity.toJSONString(), AdvanceCourseBean.class);
                        // An empty course list is reported as "no more data" rather than handed on
                        // as an empty result.
                        if (bean != null && bean.getCourseList() != null && bean.getCourseList().size() > 0) {
                            listener.onAdvanceCourseComplete(bean.getCourseList());
                        }else {
                                listener.onAdvanceCourseError(new RuntimeException("没有更多数据"));
                        }
                    }else {
                        listener.onAdvanceCourseError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    // Parse errors are reported as "no more data", not as a failed request.
                    listener.onAdvanceCourseError(new RuntimeException("没有更多数据"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onAdvanceCourseError(new RuntimeException("网络异常"));
            }
        });
    }

    @Override
    public void loadAdvanceCourse(final int type, final int currentPage, final AdvanceCourseOnLoadListener listener) {

        RequestParams params =new RequestParams();
        // The filter goes out under "queryMemberSale.type" and the page under "currentPage".
        params.put("queryMemberSale.type", type);
        params.put("currentPage", currentPage);
        Logs.info("加载高级课程type:" + Address.ADVANCE_COURSE_CONDITION + params);
        DemoApplication.getHttpClient().post(Address.ADVANCE_COURSE_CONDITION, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        AdvanceCourseBean bean = JSONObject.parseObject(entity.toJSONString(), AdvanceCourseBean.class);

                        if (bean!=null&&bean.getMemberTypeList()!=null&&bean.getMemberTypeList().size()>0){
                            teacherList=bean.getMemberTypeList();
                        }
                        Logs.info("teacherList.size():"+teacherList.size());
                        // The member-type list is delivered before the course list, and on every
                        // successful reply, even when it is unchanged.
                        listener.onAdvanceCourseTeacherComplete(teacherList);

                        Logs.info("bean.getCouseList().size():"+bean.getCourseList().size());
                        // An empty page also takes this branch: nothing is appended and the
                        // accumulated list is delivered again, so reaching the end of the data
                        // produces no error. For example, 20 items held and page 3 empty delivers
                        // the same 20 items.
                        if (bean != null && bean.getCourseList() != null && bean.getCourseList().size() >= 0) {
                            // Page 1 drops all earlier items so a refresh or a new type filter
                            // starts clean.
                            if (currentPage == 1) {
                                totalList.clear();
                            }
                            totalList.addAll(bean.getCourseList());
                            listener.onAdvanceCourseComplete(totalList);
                        } else {
                            if (currentPage == 1) {
                                listener.onAdvanceCourseError(new RuntimeException("没有更多数据"));
                            } else {
                                listener.onAdvanceCourseComplete(totalList);
                            }
                        }
                    } else {
                        // For pages after the first, "success" false is hidden from the listener,
                        // which just receives the items already loaded.
                        if (currentPage == 1) {
                            listener.onAdvanceCourseError(new RuntimeException("请求失败"));
                        } else {
                            listener.onAdvanceCourseComplete(totalList);
                        }
                    }
                } catch (Exception e) {
                    Logs.info("Exception:");
                    e.printStackTrace();
                    // Any exception in parsing or delivery gets the same page-based handling: an
                    // error on page 1, the held list on later pages.
                    if (currentPage == 1) {
                        listener.onAdvanceCourseError(new RuntimeException("没有更多数据"));
                    } else {
                        listener.onAdvanceCourseComplete(totalList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logs.info("Error");
                // A network failure on a later page re-delivers the held list without any error,
                // so the listener cannot tell that the page failed.
                if (currentPage==1){
                    listener.onAdvanceCourseError(new RuntimeException("网络异常"));
                }else {
                    listener.onAdvanceCourseComplete(totalList);
                }
            }
        });
    }
}
