/*
 * Loads a course's details together with its sections in one POST and passes the resulting
 * CourseDetailBean to the listener. The user id comes from the static DemoApplication.userId
 * rather than from the caller, so it has to be set before this runs. Any failure, whether an empty
 * body, a false "success" flag, a parse error or a network error, ends in loadCourseDetailError
 * with a fixed message.
 */
package com.talrivel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.model.IModel.ICourseSectionModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

public class CourseSectionModel implements ICourseSectionModel{

    @Override
    public void loadCourseDetail(int courseId, int parentId, final OnLoadCourseSectionListener listener) {
        RequestParams params =new RequestParams();
        params.put("courseId", courseId);
        // Read when the request is built, so a later change to DemoApplication.userId does not
        // affect a request already sent.
        params.put("userId", DemoApplication.userId);
        // The parentId argument goes to the server under the key "currentCourseId".
        params.put("currentCourseId", parentId);
        Logs.info("课程详情:"+ Address.COURSE_DETAILS+params);
        DemoApplication.getHttpClient().post(Address.COURSE_DETAILS,params,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    // An empty body, "success" false, or a parse exception reach
                    // loadCourseDetailError.
                    if (!TextUtils.isEmpty(data)) {
                        boolean success = JSON.parseObject(data).getBoolean("success");
                        if (success){
                            // The body is parsed a second time here to reach "entity"; a missing
                            // entity throws and ends in the catch below.
                            CourseDetailBean bean = JSON.parseObject(JSON.parseObject(data).getJSONObject("entity").toJSONString(), CourseDetailBean.class);
                            listener.loadCourseDetailComplete(bean);
                        } else {
                            listener.loadCourseDetailError(new RuntimeException("请求失败"));
                        }

                    } else {
                        listener.loadCourseDetailError(new RuntimeException("没有数据"));
                    }
                } catch (Exception e) {
                    listener.loadCourseDetailError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The throwable is dropped, so the listener cannot tell a timeout from an HTTP
                // error status.
                listener.loadCourseDetailError(new RuntimeException("网络异常"));
            }
        });

    }
}
