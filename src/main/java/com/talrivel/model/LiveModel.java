/*
 * Loads the lists behind a live-course screen: courses now live, upcoming previews together with a
 * header banner, and past sessions for review. Each one is a POST on the shared HTTP client, with
 * the results delivered to a listener. Responses are envelopes with a success flag and an entity,
 * bound with fastjson to CourseLivingToReviewBean lists or to a LiveBean. The class holds one
 * piece of state, the past-session list built up across page requests of loadPastLive and reset
 * when page 1 succeeds. Because that list is shared, overlapping page requests append in the order
 * their responses arrive.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.CourseLivingToReviewBean;
import com.talrivel.bean.LiveBean;
import com.talrivel.model.IModel.ILiveModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LiveModel implements ILiveModel {
    /**
     * Used only by loadPastLive; listeners receive this same instance on every call, so a later
     * page changes the list a caller already holds.
     */
    private List<CourseLivingToReviewBean> totalToReviewlist = new ArrayList<>();


    /**
     * 直播逻辑
     *
     * @param status
     * @param page
     * @param listener
     */
    @Override
    public void loadLiving(int status, int page,final LiveOnLoadListener listener) {

        RequestParams params = new RequestParams();
        params.put("status", status);
        // page.currentPage is sent to the server, but this method keeps nothing across pages,
        // unlike loadPastLive.
        params.put("page.currentPage", page);

        Logs.info(Address.LIVEING+params+"正在直播");
        DemoApplication.getHttpClient().post( Address.LIVEING,params,(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");

                if (success){
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    // Live sessions sit in entity.listCourseWeekLiveSum; a missing array throws on
                    // toJSONString and the catch reports it as no data.
                    JSONArray jsonArray = entity.getJSONArray("listCourseWeekLiveSum");
                    List<CourseLivingToReviewBean> courseLivingToReviewBeenlist = JSON.parseArray(jsonArray.toJSONString
                            (),CourseLivingToReviewBean.class);
                    // The parsed list goes to the listener as it is, empty lists included, with no
                    // paging accumulation.
                    listener.onLiveComplete(courseLivingToReviewBeenlist);
                }else {
                    listener.onLiveError(new RuntimeException("请求失败"));
                }
            }catch (Exception e){
                    // Here a false flag is reported as a request failure and any exception as no
                    // data.
                    listener.onLiveError(new RuntimeException("没有数据"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onLiveError(new RuntimeException("网络异常"));
            }
        }));
    }
    /**
     * 加载直播下的预告
     *
     * @param status
     * @param type
     * @param listener
     */
    @Override
    public void loadPreLive(int status, int type, final LiveOnPreListener listener) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        // type chooses the course callback below: 1 goes to onLivePrePubComplete, any other value
        // to onLivePreExComplete.
        params.put("type", type);
        Logs.info(Address.PRE_LIVE + params + "课程预告");
        DemoApplication.getHttpClient().post(Address.PRE_LIVE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        LiveBean liveBean = JSON.parseObject(entity.toJSONString(),LiveBean.class);

                        final List<LiveBean.MapBannerBean.AppLiveBean> appList = liveBean.getMapBanner().getAppLive();
                            // The first AppLive banner entry is sent, with the value
                            // HttpUtils.getBitmapFuture returns for IMAGE_NET plus its image path,
                            // before the course list is looked at; a missing banner or an empty
                            // AppLive list throws here and skips the course callbacks.
                            listener.onHeadPictureComplete(HttpUtils.getBitmapFuture(Address.IMAGE_NET+appList.get(0).getImagesUrl())
                               ,appList.get(0));

                        // Both branches need a non-empty course list; a missing or empty one is
                        // reported through onLiveError as no more data.
                        if (type == 1) {
                            if (liveBean != null && liveBean.getCourseList() != null
                                    && liveBean.getCourseList().size() > 0) {
                                listener.onLivePrePubComplete(liveBean);
                            } else {
                                listener.onLiveError(new RuntimeException("没有更多数据"));

                            }
                        } else {

                            if (liveBean != null && liveBean.getCourseList() != null
                                    && liveBean.getCourseList().size() > 0) {
                                listener.onLivePreExComplete(liveBean);
                            } else {
                                listener.onLiveError(new RuntimeException("没有更多数据"));

                            }
                        }
                    }
                } catch (Exception e) {
                    // For either type, a parse exception is reported as a request failure through
                    // onLiveError.
                    if (type == 1) {
                        listener.onLiveError(new RuntimeException("请求失败"));
                    } else {
                        listener.onLiveError(new RuntimeException("请求失败"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // For either type, a transport failure is reported as a network error.
                if (type == 1) {
                    listener.onLiveError(new RuntimeException("网络异常"));
                } else {
                    listener.onLiveError(new RuntimeException("网络异常"));
                }
            }
        });
    }



    /**
     * 加载往期回顾的数据
     *
     * @param status
     * @param page
     * @param listener
     */
    @Override
    public void loadPastLive(int status, int page, final LiveOnPastListener listener) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        // Page 1 starts a fresh list; higher pages extend the list built from earlier responses.
        params.put("page.currentPage", page);
        Logs.info(Address.LIVE + params + "往期回顾");
        DemoApplication.getHttpClient().post(Address.LIVE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                if (success){

                    JSONObject entity = jsonObject.getJSONObject("entity");
                    JSONArray jsonArray = entity.getJSONArray("listCourseWeekLiveSum");
                   List<CourseLivingToReviewBean> courseLivingToReviewBeenlist = JSON.parseArray(jsonArray.toJSONString
                            (),CourseLivingToReviewBean.class);
                    // Any non-null parsed list, empty ones included, is appended, so an empty
                    // later page leaves the list unchanged and still calls onLivePastComplete.
                    if (courseLivingToReviewBeenlist != null && courseLivingToReviewBeenlist.size
                            () >= 0) {
                        // Clearing on page 1 makes a refresh replace the list: after pages 1 and 2
                        // of 10 items each it holds 20, and a new page 1 of 10 items leaves 10.
                        if (page == 1) {
                            totalToReviewlist.clear();
                        }
                        totalToReviewlist.addAll(courseLivingToReviewBeenlist);
                        listener.onLivePastComplete(totalToReviewlist);

                    } else {
                        // A null list on page 1 is an error, while a later page just returns what
                        // has built up so far, so a failed load-more keeps the items already
                        // shown.
                        if (page == 1) {
                            listener.onLiveError(new RuntimeException("没有数据"));

                        } else {
                            listener.onLivePastComplete(totalToReviewlist);

                        }
                    }
                } else if (page == 1) {
                    listener.onLiveError(new RuntimeException("请求失败"));
                } else {
                    listener.onLivePastComplete(totalToReviewlist);
                }
                } catch (Exception e) {
                    // A parse exception on any page returns the current list instead of an error.
                    listener.onLivePastComplete(totalToReviewlist);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures use the same split: an error on page 1, the list so far on
                // later pages.
                if (page == 1) {
                    listener.onLiveError(new RuntimeException("网络异常"));
                } else {
                    listener.onLivePastComplete(totalToReviewlist);
                }
            }
        });

    }
}
