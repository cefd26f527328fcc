/*
 * Shows a text-and-picture lesson in a WebView. initView sets the title from the "courseName"
 * extra and at once posts userId and kpointId to Address.KPOINT_CONTENT. A successful reply's
 * entity.content is loaded as HTML; a reply with success false shows the server's message. A
 * network failure shows 网络异常. The back bar closes the screen.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

/**
 * 图文课程: a lesson that is neither video nor audio, shown as a web page. Extras "userId",
 * "kpointId" and "courseName" (the title). The server checks the user may have the lesson, as for
 * playing; a refusal shows its message.
 */
public class WebViewCoursePlay extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because initView looks the views up.
        setContentView(R.layout.activity_webview_course_play);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        webView = (WebView) findViewById(R.id.course_webview);
        title_text.setText(getIntent().getStringExtra("courseName"));
        // Missing "userId" or "kpointId" extras default to 0 and are sent as 0. The request starts
        // here, so it begins as soon as the views are looked up.
        getKpointContent(getIntent().getIntExtra("userId", 0), getIntent().getIntExtra("kpointId", 0));
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    // 获取图文内容
    private void getKpointContent(int userId, int kpointId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("kpointId", kpointId);
        Logs.info("图文内容:" + Address.KPOINT_CONTENT + "?" + params);
        DemoApplication.getHttpClient().post(Address.KPOINT_CONTENT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // An empty body is ignored: nothing is loaded and no message is shown, so the page
                // stays blank.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // fastjson's getBooleanValue returns false when "success" is absent, so such a
                    // reply takes the message branch.
                    if (jsonObject.getBooleanValue("success")) {
                        // content is an HTML fragment read from the nested "entity" object, not
                        // from the top level.
                        String content = jsonObject.getJSONObject("entity").getString("content");
                        // Pictures in the page are paths under the server's file address.
                        webView.loadDataWithBaseURL(Address.IMAGE_NET, content, "text/html", "utf-8", null);
                    } else {
                        ConstantUtils.showMsg(WebViewCoursePlay.this, jsonObject.getString("message"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failed request, whatever its status code, ends with this one toast and an
                // empty page.
                ConstantUtils.showMsg(WebViewCoursePlay.this, "网络异常");
            }
        });
    }
}
