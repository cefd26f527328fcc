/*
 * Requests article data from one information endpoint with form posts and reads an InformationBean
 * out of the reply's entity. The three public loaders differ in the parameters they send and in
 * the part of the bean they report. One reports the article list for a page and filter, one the
 * article type list, and one the teacher and date filter options. None of them reads the reply's
 * success flag. A missing entity or an unreadable body becomes a request error, and a transport
 * failure becomes a network error. A private helper groups articles by type.
 */
package com.talrivel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.InformationBean;
import com.talrivel.model.IModel.IInformationModel;
import com.talrivel.utils.Address;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求资讯数据
 */
public class InformationModel implements IInformationModel {
    /**
     * 单独获取资讯，只获取articleList
     */
    @Override
    public void loadInformationInfos(int type, int author, String time, int page, final OnLoadInformationListener listener) {
        // Sends the caller's page, type, author and time unchanged. An empty articleList on any
        // page, later pages included, is reported as a "no data" error, so a caller that pages
        // through results sees the end of them as an error.
        RequestParams params = new RequestParams();
        params.put("page.currentPage", page);
        params.put("type", type);
        params.put("author", author);
        params.put("time", time);
        Logs.info("单独获取资讯:" + Address.INFORMATION + params.toString());
        DemoApplication.getHttpClient().post(Address.INFORMATION, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {

                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // The reply is parsed whatever its success value. A missing entity makes
                    // toJSONString throw, and the catch below handles that.
                    final JSONObject entity = jsonObject.getJSONObject("entity");
                    final InformationBean bean = JSON.parseObject(entity.toJSONString(), InformationBean.class);

                    if (bean != null && bean.getArticleList() != null && bean.getArticleList().size() > 0) {
                        listener.onInformationInfoComplete(bean.getArticleList());
                    } else {
                        listener.onInformationError(new RuntimeException("资讯课没有数据"));
                    }
                } catch (Exception e) {
                    listener.onInformationError(new RuntimeException("资讯课请求异常"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onInformationError(new RuntimeException("资讯课网络异常"));
            }
        });
    }

    /**
     * 获取全部资讯，回调资讯类型列表
     */
    @Override
    public void loadAllInformationInfos(final OnLoadAllInformationListener listener) {
        // Always asks for page 1 with type 0, author 0 and an empty time.
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("author", 0);
        params.put("time", "");
        params.put("page.currentPage", 1);

        Logs.info("全部资讯:" + Address.INFORMATION + params.toString());
        DemoApplication.getHttpClient().post(Address.INFORMATION, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {

                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    final JSONObject entity = jsonObject.getJSONObject("entity");
                    final InformationBean bean = JSON.parseObject(entity.toJSONString(), InformationBean.class);

                    // The check needs a non-empty articleList, but the listener gets
                    // articleTypeList with null as the second argument. A reply with articles but
                    // no type list therefore delivers null.
                    if (bean != null && bean.getArticleList() != null && bean.getArticleList().size() > 0) {
                        listener.onInformationInfoComplete(bean.getArticleTypeList(), null);
                    } else {
                        listener.onInformationError(new RuntimeException("资讯课没有数据"));
                    }
                } catch (Exception e) {
                    listener.onInformationError(new RuntimeException("资讯课请求异常"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onInformationError(new RuntimeException("资讯课网络异常"));
            }
        });

    }

    /**
     * 获取资讯的参数
     */
    @Override
    public void loadParamsInfos(int type, int author, String time, final OnLoadParamsListener listener) {

        // The request always carries the fixed values type 0, author 0, empty time and page 1. The
        // type argument is used only after the reply, to decide whether option lists are reported;
        // author and time are not sent.
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("author", 0);
        params.put("time", "");
        params.put("page.currentPage", 1);

        Logs.info("获取资讯参数:" + Address.INFORMATION + params.toString());
        DemoApplication.getHttpClient().post(Address.INFORMATION, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {

                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    final JSONObject entity = jsonObject.getJSONObject("entity");
                    final InformationBean bean = JSON.parseObject(entity.toJSONString(), InformationBean.class);

                    // Only type 2 or 3 reports anything; for any other type a readable reply calls
                    // no listener method. The teacher and date checks are independent: teachers
                    // present with no dates gives onTeacherList and then an error.
                    if (type == 2 || type == 3) {
                        // 导师
                        if (bean != null && bean.getTeacherList() != null && bean.getTeacherList().size() > 0) {
                            listener.onTeacherList(bean.getTeacherList());
                        } else {
                            listener.onInformationError(new RuntimeException("导师参数没有数据"));
                        }

                        // 日期
                        if (bean != null && bean.getTimeList() != null && bean.getTimeList().size() > 0) {
                            listener.onDateList(bean.getTimeList());
                        } else {
                            listener.onInformationError(new RuntimeException("日期参数没有数据"));
                        }
                    }

                } catch (Exception e) {
                    listener.onInformationError(new RuntimeException("资讯课请求异常"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onInformationError(new RuntimeException("资讯课网络异常"));
            }
        });
    }

    /**
     * 数据按类型解析为Map
     */
    private Map<Integer, ArrayList<InformationBean.ArticleListBean>> parseArticleTypeList(List<InformationBean.ArticleListBean> articleList) {
        // Groups articles by getType(), keeping each group in input order. For example, types [1,
        // 2, 1] for a, b, c give {1: [a, c], 2: [b]}. An empty list gives an empty map.
        Map<Integer, ArrayList<InformationBean.ArticleListBean>> maps = new HashMap<Integer, ArrayList<InformationBean.ArticleListBean>>();

        for (int i = 0; i < articleList.size(); i++) {
            InformationBean.ArticleListBean bean = articleList.get(i);
            // A type not seen before has no entry yet, so get returns null and a new group is
            // started.
            if (maps.get(bean.getType()) == null) {
                ArrayList<InformationBean.ArticleListBean> list = new ArrayList<InformationBean.ArticleListBean>();
                list.add(bean);
                maps.put(bean.getType(), list);
            } else {
                maps.get(bean.getType()).add(bean);
            }
        }
        return maps;
    }


}
