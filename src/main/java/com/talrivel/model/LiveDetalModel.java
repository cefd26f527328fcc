/*
 * Fetches three kinds of live-course data from the server through the application's shared HTTP
 * client: a live course's details, the recommended hot courses, and the live status. Each method
 * builds its form parameters, logs the request, and gives an anonymous TextHttpResponseHandler to
 * the client, so the result reaches the caller only through the listener it passed in. Every
 * response is read as an envelope with a boolean success flag and an entity object, and the entity
 * is serialized again and bound to a bean with fastjson. Success, empty data, a false flag, a
 * parse exception and a transport failure each end in a listener call.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LiveDetailBean;
import com.talrivel.bean.LiveStatusBean;
import com.talrivel.bean.RecommendHotCourseBean;
import com.talrivel.model.IModel.ILiveDetailModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 直播详情的实现类
 *
 */

public class LiveDetalModel implements ILiveDetailModel {
    /**
     * 加载直播详情
     *
     * @param userId
     * @param curseId
     * @param listener
     */
    @Override
    public void loadLiveDetail(int userId, int curseId, final OnLoadLiveDetailListener listener) {

        // Both ids go out as form fields of the POST body with no check on their values, so zero
        // or negative ids are sent as they are.
        RequestParams params = new RequestParams();
        params.put("courseId", curseId);
        params.put("userId", userId);


        // The log shows the parameters in query form only for reading; the request itself is a
        // POST that carries these fields in the body.
        Logs.info(Address.LIVE_INFO + "?" + params.toString() + "直播详情");

        // The method returns nothing; the outcome arrives later through the handler passed here.
        DemoApplication.getHttpClient().post(Address.LIVE_INFO, params, new TextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                // Any exception while parsing lands in the catch and is reported as a request
                // failure, for example a body that is not JSON, a missing success field that fails
                // to unbox to boolean, or a missing entity.
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");

                        // The entity is turned back into a JSON string and bound to
                        // LiveDetailBean, and fastjson skips fields the bean does not declare.
                        LiveDetailBean liveDetailBean = JSON.parseObject(entity.toJSONString(), LiveDetailBean.class);
                        // Only a bean that bound reaches onLiveDetailComplete; a null result is
                        // reported as no data.
                        if (liveDetailBean != null) {
                            listener.onLiveDetailComplete(liveDetailBean);
                        } else {
                            listener.onLiveDetailError(new RuntimeException("没有数据"));
                        }

                    } else {
                        listener.onLiveDetailError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    listener.onLiveDetailError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // In this client a non-2xx status code also ends here, so both that and a lost
                // connection are reported as the same generic network error, with the status and
                // cause dropped.
                listener.onLiveDetailError(new RuntimeException("网络异常"));
            }
        });

    }

    @Override
    public void loadRecommendHotCourse(final OnHotCourseListener listener) {
        Logs.info("热门课程:" + Address.RECOMMEND_COURSE);
        // Hot courses need no user or course id, so this is a plain GET on a fixed address.
        DemoApplication.getHttpClient().get(Address.RECOMMEND_COURSE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        // The bean is not null-checked before getRecommendMap, so a null bean
                        // throws on the next line and ends in the catch as a request failure.
                        final RecommendHotCourseBean recommendHotCourseBean = JSON.parseObject(entity.toJSONString(), RecommendHotCourseBean.class);
                        List<RecommendHotCourseBean.RecommendMapBean> hotCourse = recommendHotCourseBean.getRecommendMap();

                        // The listener gets data only with a non-empty list; success=false, a null
                        // list or an empty list go to onHotCourseError.
                        if (hotCourse != null&&hotCourse.size()>0) {
                            listener.onLoadHotCourseData(hotCourse);
                        } else {
                            listener.onHotCourseError(new RuntimeException("没有数据"));
                        }
                    } else {
                        listener.onHotCourseError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    listener.onHotCourseError(new RuntimeException("请求失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Here the library's own throwable is passed on instead of a generic message, so
                // the listener sees the real cause.
                listener.onHotCourseError(throwable);
            }
        });

    }



    /**
     * 加载直播状态
     *
     * @param courseId  直播id
     * @param userId    用户id
     * @param listener
     */
    @Override
    public void loadLiveStatus(int courseId, int userId, final OnLoadLiveStatusListener listener) {
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        Logs.info("直播的状态，判断是否购买:" + Address.LIVE_STATUS_INFO + "?" + params.toString());
        // Posts to the live-status address with the same two fields; handling follows
        // loadLiveDetail but binds LiveStatusBean and reports to the status listener.
        DemoApplication.getHttpClient().post(Address.LIVE_STATUS_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        LiveStatusBean liveStatusBean = JSON.parseObject(entity.toJSONString(), LiveStatusBean.class);

                        if (liveStatusBean != null) {
                            listener.onLoadLiveStatus(liveStatusBean);
                        } else {
                            listener.onLiveStatusError(new RuntimeException("没有数据"));
                        }

                    } else {
                        listener.onLiveStatusError(new RuntimeException("请求失败"));
                    }
                } catch (Exception e) {
                    listener.onLiveStatusError(new RuntimeException("请求失败"));
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // As in loadLiveDetail, every transport failure becomes the same generic network
                // error.
                listener.onLiveStatusError(new RuntimeException("网络异常"));
            }
        });
    }
}
