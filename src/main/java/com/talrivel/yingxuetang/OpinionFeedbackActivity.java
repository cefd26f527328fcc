/*
 * On submit, the feedback box is read, blank text gets a prompt, and any other text is posted with
 * the user id to OPINION_FEEDBACK. The server's reply is parsed as a PublicEntity and its message
 * is shown. The screen closes only when that reply reports success.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

/**
 * 意见反馈: the text the user writes goes to the server (with the user id, 0 for a guest). Empty
 * text is refused here; after the server's answer the screen closes.
 */
public class OpinionFeedbackActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private EditText feedback_content;
    private TextView feedback_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because initView looks the views up.
        setContentView(R.layout.activity_opinion_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        feedback_content = (EditText) findViewById(R.id.feedback_content);
        feedback_submit = (TextView) findViewById(R.id.feedback_submit);
        title_text.setText("意见反馈");
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        feedback_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.feedback_submit:
                // Trimming first means whitespace-only input, such as three spaces, becomes empty
                // and gets the prompt instead of being sent.
                String content = feedback_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ConstantUtils.showMsg(this, "请输入反馈内容");
                } else {
                    sendFeedback(DemoApplication.userId, content);
                }
                break;
        }
    }

    // 提交意见反馈
    private void sendFeedback(int userId, String content) {
        // Both values go as form parameters of the POST; the log line prints the same parameters
        // in query-string form.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("content", content);
        Logs.info("意见反馈:" + Address.OPINION_FEEDBACK + "?" + params);
        DemoApplication.getHttpClient().post(Address.OPINION_FEEDBACK, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // An empty body shows nothing and leaves the screen open with the text still in
                // the box.
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                    ConstantUtils.showMsg(OpinionFeedbackActivity.this, publicEntity.getMessage());
                    // On a failure reply the message is shown but the screen stays, so the user
                    // can edit and send again.
                    if (publicEntity.isSuccess()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ConstantUtils.showMsg(OpinionFeedbackActivity.this, "网络异常");
            }
        });
    }
}
