package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.ValidateUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 找回密码(登录页的"忘记密码"打开)。填手机号或邮箱后获取验证码(GETVERIFICATIONCODE),再填验证码和新密码
 * 提交(PASSWORD_RETRIEVE);成功后关闭,回到登录页用新密码登录。
 */
public class PassWordRetrieveActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private EditText account_edit, code_edit, password_edit;
    private Button getCode, confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pass_word_retrieve);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        account_edit = (EditText) findViewById(R.id.account_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);
        getCode = (Button) findViewById(R.id.getCode);
        confirm = (Button) findViewById(R.id.confirm);
        title_text.setText("找回密码");
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        getCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String account = account_edit.getText().toString();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.getCode:
                if (TextUtils.isEmpty(account)) {
                    ConstantUtils.showMsg(this, "请输入手机号或邮箱");
                } else if (!ValidateUtil.isMobile(account) && !ValidateUtil.isEmail(account)) {
                    ConstantUtils.showMsg(this, "请输入正确的手机号或邮箱");
                } else {
                    sendVerificationCode(account);
                }
                break;
            case R.id.confirm:
                String code = code_edit.getText().toString();
                String passWord = password_edit.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ConstantUtils.showMsg(this, "请输入手机号或邮箱");
                } else if (TextUtils.isEmpty(code)) {
                    ConstantUtils.showMsg(this, "请输入验证码");
                } else if (TextUtils.isEmpty(passWord)) {
                    ConstantUtils.showMsg(this, "请输入新密码");
                } else {
                    retrievePassword(account, code, passWord);
                }
                break;
        }
    }

    /**
     * 发送验证码的方法:手机号 bindType 为 2,邮箱为 1
     */
    private void sendVerificationCode(String account) {
        RequestParams params = new RequestParams();
        params.put("bind", account);
        params.put("bindType", ValidateUtil.isMobile(account) ? 2 : 1);
        Logs.info("发送验证码:" + Address.GETVERIFICATIONCODE + params.toString());
        DemoApplication.getHttpClient().post(Address.GETVERIFICATIONCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        ConstantUtils.showMsg(PassWordRetrieveActivity.this, "验证码发送成功");
                    } else {
                        ConstantUtils.showMsg(PassWordRetrieveActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 设置新密码的方法
     */
    private void retrievePassword(String account, String code, String passWord) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("captcha", code);
        params.put("userPassword", passWord);
        // Only the address is logged; the params hold the password.
        Logs.info("找回密码:" + Address.PASSWORD_RETRIEVE);
        DemoApplication.getHttpClient().post(Address.PASSWORD_RETRIEVE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        ConstantUtils.showMsg(PassWordRetrieveActivity.this, "密码修改成功");
                        finish();
                    } else {
                        ConstantUtils.showMsg(PassWordRetrieveActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }
}
