/*
 * Fetches the data behind an advanced-course detail screen and reports it to listener callbacks,
 * using the shared HTTP client from DemoApplication. Each method sends one request, reads the
 * "entity" object of the JSON reply with fastjson, maps it to a bean and hands the bean to the
 * listener. Parse failures and transport failures end in the listener's error callback. The class
 * keeps no state, so its methods can be called in any order, and results arrive later through
 * TextHttpResponseHandler callbacks.
 */
package com.talrivel.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.AdvanceCourseDetailBean;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.bean.VerifyBean;
import com.talrivel.model.IModel.IAdvanceCourseDModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

public class AdvanceCourseDModel implements IAdvanceCourseDModel{
    @Override
    public void loadShareInfo(final OnShareInfoListener listener) {
        Logs.info("用来判断是否显示分享和讨论区的功能:" + Address.WEBSITE_VERIFY_LIST);
        // A plain GET with no parameters; both feature flags come back in one reply.
        DemoApplication.getHttpClient().get(Address.WEBSITE_VERIFY_LIST,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                // Both flags are read from the "entity" object of the response body. A missing
                // entity or flag is reported through onShareInfoError.
                try {
                    JSONObject entity = JSONObject.parseObject(data).getJSONObject("entity");
                    VerifyBean bean = JSONObject.parseObject(entity.toJSONString(),VerifyBean.class);
                    String verifyTranspond=bean.getVerifyTranspond();
                    String verifyCourseDiscuss=bean.getVerifyCourseDiscuss();
                    // The comparison is case-sensitive, so "on" or "OFF" both give false. A null
                    // discuss flag throws only at the second check, after isTranspond has already
                    // been called, so the listener can get isTranspond followed by
                    // onShareInfoError.
                    if (verifyTranspond.equals("ON")){
                        listener.isTranspond(true);
                    }else {
                        listener.isTranspond(false);
                    }
                    if (verifyCourseDiscuss.equals("ON")){
                        listener.isCourseDiscuss(true);
                    }else {
                        listener.isCourseDiscuss(false);
                    }
                }catch (Exception e){
                    // The caught exception is discarded and the listener sees only a generic
                    // message, while onFailure below passes the transport throwable through
                    // unchanged.
                    listener.onShareInfoError(new RuntimeException("请求失败"));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onShareInfoError(throwable);
            }
        });

    }

    @Override
    public void loadCourseDetailInfos(final int courseId, int userId, final OnCourseDetailInfoListener listener) {

        RequestParams params=new RequestParams();
        // Both ids go out as form fields of the POST body.
        params.put("courseId",courseId);
        params.put("userId",userId);
        Logs.info("高级课获取课程详情:"+Address.COURSE_DETAILS+"?"+params.toString());
        DemoApplication.getHttpClient().post(Address.COURSE_DETAILS, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    JSONObject entity = JSONObject.parseObject(data).getJSONObject("entity");
                    CourseDetailBean bean = JSONObject.parseObject(entity.toJSONString(),CourseDetailBean.class);
                    // A missing entity throws on the line above and is reported as "request
                    // failed", not as "no data"; this branch covers only a null result from
                    // fastjson itself.
                    if (bean!=null){
                        listener.loadCourseDetailInfo(bean);
                    }else {
                        listener.loadCourseDetailError(new RuntimeException("没有数据"));
                    }
                }catch (Exception e){
                    listener.loadCourseDetailError(new RuntimeException("请求失败"));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The throwable and status code are replaced by a fixed message, so the listener
                // cannot tell causes apart.
                listener.loadCourseDetailError(new RuntimeException("网络异常"));
            }
        });

    }

    @Override
    public void loadCoursePublicDetailInfos(int courseId, int userId, final OnCoursePublicDetailInfoListener listener) {
        RequestParams params=new RequestParams();
        // This endpoint takes the course id under the key "id", not "courseId".
        params.put("id",courseId);
        params.put("userId",userId);
        Logs.info("高级课获取公共课程详情:"+Address.SENIOR_DETAILS+params.toString());
        DemoApplication.getHttpClient().post(Address.SENIOR_DETAILS, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    JSONObject entity = JSONObject.parseObject(data).getJSONObject("entity");
                    AdvanceCourseDetailBean bean = JSONObject.parseObject(entity.toJSONString(),AdvanceCourseDetailBean.class);
                    // The cover image URL is IMAGE_NET followed by the course's picture path, and
                    // the image is fetched before the listener is called, so bitmap and bean
                    // arrive together. A reply without a course throws here, so the bean is not
                    // delivered either and the error callback runs instead.
                    Bitmap bitmap = HttpUtils.getBitmapFuture(Address.IMAGE_NET + bean.getCourse().getPicture());
                    listener.loadCoursePublicDetailInfo(bitmap,bean);
                }catch (Exception e){
                    listener.loadCoursePublicDetailError(new RuntimeException("请求失败"));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.loadCoursePublicDetailError(new RuntimeException("网络异常"));
            }
        });
    }
}
