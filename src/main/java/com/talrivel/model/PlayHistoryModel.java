/*
 * Loads, deletes and clears a user's play history over HTTP and reports through listener
 * callbacks. loadPlayHistoryCourse keeps pages in the totalList field, so calls with page 1, 2, 3
 * build one growing list that is passed to the listener each time, and page 1 resets it. The
 * delete and clear methods turn the server's success flag into a message for the complete callback
 * and use the error callback only on network failure.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.PlayHistoryCourseBean;
import com.talrivel.model.IModel.IPlayHistoryModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的播放记录Model
 */
public class PlayHistoryModel implements IPlayHistoryModel {

    /**
     * Accumulates study items across pages. The same list object goes to the listener, so later
     * loads change what an earlier caller holds.
     */
    private List<PlayHistoryCourseBean.StudyListBean> totalList = new ArrayList<>();

    /**
     * 我的播放记录
     *
     * @param page
     * @param userId
     * @param listener
     */
    @Override
    public void loadPlayHistoryCourse(final int page, int userId, final PlayHistoryCourseOnLoadListener listener) {
        RequestParams params = new RequestParams();
        params.put("page.currentPage", page);
        params.put("userId", userId);
        Logs.info("获取播放记录:" + Address.PLAY_HISTORY + params.toString());
        DemoApplication.getHttpClient().get(Address.PLAY_HISTORY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        PlayHistoryCourseBean playHistoryCourseBean = JSON.parseObject(entity.toJSONString(), PlayHistoryCourseBean.class);
                        if (playHistoryCourseBean != null && playHistoryCourseBean.getStudyList() != null) {
                            // A page-1 load starts a fresh list, and higher pages append to it.
                            // For example, if page 1 returns 10 items and page 2 returns 5, the
                            // listener gets 10 and then 15.
                            if (page == 1) {
                                totalList.clear();
                            }
                            totalList.addAll(playHistoryCourseBean.getStudyList());
                            // A list still empty after appending is reported as the error "没有数据"
                            // (no data), so an empty first page is an error, not an empty list.
                            if (totalList.size() > 0) {
                                listener.onPlayHistoryCourseComplete(totalList);
                            } else {
                                listener.onPlayHistoryCourseError(new RuntimeException("没有数据"));
                            }
                        } else {
                            // A null bean or a missing study list is an error on any page, even
                            // when earlier pages filled totalList.
                            listener.onPlayHistoryCourseError(new RuntimeException("没有数据"));
                        }
                    } else if (page == 1) {
                        listener.onPlayHistoryCourseError(new RuntimeException("请求失败"));
                    } else {
                        listener.onPlayHistoryCourseComplete(totalList);
                    }
                } catch (Exception e) {
                    // Parse failures follow the same page rule as a false success flag.
                    if (page == 1) {
                        listener.onPlayHistoryCourseError(new RuntimeException("请求失败"));
                    } else {
                        listener.onPlayHistoryCourseComplete(totalList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure is an error on every page, and totalList is left unchanged.
                listener.onPlayHistoryCourseError(new RuntimeException("网络异常"));

            }
        });

    }

    /**
     * 点击删除播放记录课程操作
     *
     * @param listener
     */
    @Override
    public void deletePlayHistoryCourseResult(final String ids, final DeletePlayHistoryOnLoadListener listener) {
        RequestParams params = new RequestParams();
        // ids is sent as one string, and its format is set by the caller.
        params.put("ids", ids);
        Logs.info("删除课程:" + Address.PLAYHISTORY_CLEAN + params);
        DemoApplication.getHttpClient().post(Address.DELETE_COURSE_PLAYHISTORY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                boolean success = jsonObject.getBoolean("success");
                // The success flag only picks the message. Both outcomes use the complete
                // callback, so callers must read the text to tell them apart.
                if (success) {
                    listener.onDeletePlayHistoryComplete("删除成功");
                } else {
                    listener.onDeletePlayHistoryComplete("删除失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onDeletePlayHistoryError(new RuntimeException("网络异常"));

            }
        });

    }

    /**
     * 清空播放记录的数据
     *
     * @param userId
     * @param listener
     */
    @Override
    public void clearPlayHistoryCourseResult(int userId, final ClearPlayHistoryOnLoadListener listener) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logs.info("清空课程:" + Address.PLAYHISTORY_CLEAN + params);
        DemoApplication.getHttpClient().post(Address.PLAYHISTORY_CLEAN, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = JSON.parseObject(responseString);
                boolean success = jsonObject.getBoolean("success");
                // Same pattern as delete: "清空成功" and "清空失败" both arrive through
                // onClearPlayHistoryComplete.
                if (success) {
                    listener.onClearPlayHistoryComplete("清空成功");
                } else {
                    listener.onClearPlayHistoryComplete("清空失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onClearPlayHistoryError(new RuntimeException("网络异常"));
            }
        });

    }
}
