/*
 * Loads the live comment list for a course page by page and posts new comments, passing the
 * results to listener callbacks. loadChatContent keeps every page it has received in one list, so
 * the listener always gets all comments loaded so far rather than only the newest page. Requesting
 * page 1 starts the list over, and later pages are appended in the order their replies arrive.
 * loadAddChatContent is independent of the list and only reports whether the server accepted the
 * comment.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.ChatContentBean;
import com.talrivel.model.IModel.IChatContentModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ChatContentModel implements IChatContentModel{

    /**
     * Shared by all loadChatContent calls on this instance. The listener receives this same list
     * object, so later pages change the list it already holds.
     */
    private List<ChatContentBean.AssessListBean> totalList=new ArrayList<>();

    @Override
    public void loadChatContent(int userId, int courseId, final int currentPage, final OnChatContentListener listener) {
        RequestParams params=new RequestParams();
        params.put("userId",userId);
        params.put("courseId",courseId);
        // Page numbers start at 1; that value also resets the accumulated list in onSuccess.
        params.put("page.currentPage",currentPage);
        Logs.info(Address.LIVE_COMMENT+params.toString()+"直播评论列表");
        DemoApplication.getHttpClient().post(Address.LIVE_COMMENT,params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                List<ChatContentBean.AssessListBean> list=new ArrayList<ChatContentBean.AssessListBean>();
                    // The reset happens before the reply is parsed, so a page-1 request whose
                    // reply holds no items still leaves the list empty.
                    if (currentPage == 1) {
                        totalList.clear();
                    }
                try {
                    // When "success" is false, list stays empty and the finally block treats the
                    // reply as a page with no items.
                    if (jsonObject.getBoolean("success")){
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        JSONArray courseAssessList = entity.getJSONArray("courseAssessList");
                       list= JSONObject.parseArray(courseAssessList.toJSONString(),ChatContentBean.AssessListBean.class);
                    }

                }catch (Exception e){
                    // The return does not skip the finally block, which still runs with list
                    // empty. With nothing loaded before, the listener gets onLoadEmpty and then
                    // onLoadChatData with an empty list.
                    return;
                }
                finally {
                    if (list.size()==0&&totalList.size()==0){
                        listener.onLoadEmpty(new RuntimeException("没有数据"));
                    }else if (list.size()==0){
                        listener.onLoadError(new RuntimeException("没有更多数据"));
                    }
                    totalList.addAll(list);
                    listener.onLoadChatData(totalList);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // After earlier pages have loaded, a network failure first re-delivers them and
                // then reports the error, so a list already on screen is kept.
                if (totalList.size()==0){
                    listener.onLoadEmpty(new RuntimeException("没有数据"));
                }else {
                    listener.onLoadChatData(totalList);
                    listener.onLoadError(new RuntimeException("网络异常"));
                }
            }
        });
    }

    @Override
    public void loadAddChatContent(int userId, int courseId ,final int kpointId, String content, final OnAddChatContentListener listener) {
        RequestParams params = new RequestParams();

        params.put("userId",userId);
        params.put("courseAssess.courseId",courseId);
        params.put("courseAssess.content",content);
        Logs.info("直播评论:"+Address.LIVE_ADD_COMMENT+params.toString());
        DemoApplication.getHttpClient().post(Address.LIVE_ADD_COMMENT,params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                boolean success = jsonObject.getBoolean("success");
                if (success){
                    // On success the listener receives the server's "message" text, not the new
                    // comment.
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
