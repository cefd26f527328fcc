/*
 * Loads a course's discussion records page by page and posts new discussion entries, using the
 * shared HTTP client from DemoApplication. Loading turns each reply's "entity" object into a
 * ChartRecordBean and passes it to the listener, and it keeps no state between calls. Posting
 * reports only whether the server accepted the entry, and it reuses the listener type from the
 * live chat model, so the same callbacks serve both.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.ChartRecordBean;
import com.talrivel.model.IModel.ICourseDiscussModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

public class CourseDiscussModel implements ICourseDiscussModel{
    @Override
    public void loadCourseDiscuss(int courseId, int currentPage, final CourseDiscussOnLoadListener listener) {
        RequestParams params =new RequestParams();
        params.put("courseId",courseId);
        // Each call fetches exactly one page; callers pass the page number they want.
        params.put("page.currentPage",currentPage);
        Logs.info(Address.COURSE_COMMENT_LIST+params.toString());
        DemoApplication.getHttpClient().post(Address.COURSE_COMMENT_LIST,params,new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                // The whole "entity" object becomes one ChartRecordBean. Merging pages is left to
                // the listener. A reply without an entity is reported as an error.
                try {
                    JSONObject entity = JSONObject.parseObject(data).getJSONObject("entity");
                    ChartRecordBean bean = JSONObject.parseObject(entity.toJSONString(),ChartRecordBean.class);
                    listener.onCourseDiscussComplete(bean);
                } catch (Exception e) {
                    listener.onCourseDiscussError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike the upload below, the transport throwable reaches the listener unchanged.
                listener.onCourseDiscussError(throwable);
            }
        });

    }

    @Override
    public void uploadCourseDiscuss(int userId, int courseId ,int kpointId, String content, final OnAddChatContentListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("courseAssess.courseId",courseId);
        // The knowledge point id is sent with the comment, so the entry is tied to one lesson
        // inside the course.
        params.put("courseAssess.kpointId",kpointId);
        params.put("courseAssess.content",content);
        Logs.info(Address.ADD_COURSE_COMMENT+params.toString());
        DemoApplication.getHttpClient().post(Address.ADD_COURSE_COMMENT,params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                boolean success = jsonObject.getBoolean("success");
                // The server's "success" flag decides the outcome; a 200 reply with false still
                // counts as a failed send.
                if (success){
                    listener.onAddChatSuccess(jsonObject.getString("message"));
                }else {
                    listener.onAddChatError(new RuntimeException("发送失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onAddChatError(new RuntimeException("网络异常"));
            }
        });
    }
}
