/*
 * Parses a reply body as a JSON object and passes the raw "entity" text to the subclass only when
 * "success" is true; empty bodies and network failures end silently.
 */
package com.talrivel.yingxuetang;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 我的页各列表的回复:回复为空或 success 不为真就什么也不做,否则把 entity 交给 onEntity
 */
abstract class EntityHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (jsonObject.getBoolean("success")) {
            onEntity(jsonObject.getString("entity"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    /**
     * Receives the entity as JSON text, so each subclass parses it into its own type, such as an
     * array of beans.
     */
    protected abstract void onEntity(String entity);
}
