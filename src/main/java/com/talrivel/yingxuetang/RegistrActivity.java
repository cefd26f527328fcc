package com.talrivel.yingxuetang;

import android.content.Intent;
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
 * 手机号注册(REGIST_TYPE 为 "mobile" 时由登录页打开)。填账号后获取验证码(GETVERIFICATIONCODE),
 * 再填验证码和密码注册(REGIST)。注册成功后带 userName、passWord 重新打开登录页,由它填进输入框。
 * RegistrPhoneEmailActivity 和 EmailRegistrActivity 只换了可用的账号种类。
 */
public class RegistrActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private EditText account_edit, code_edit, password_edit;
    private Button getCode, confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registr);
        super.onCreate(savedInstanceState);
    }

    /**
     * 可用的账号种类,用在提示里
     */
    protected String accountKind() {
        return "手机号";
    }

    /**
     * 账号是否是这种注册可用的格式
     */
    protected boolean isRightAccount(String account) {
        return ValidateUtil.isMobile(account);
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
        title_text.setText(getResources().getString(R.string.login_register));
        account_edit.setHint("请输入" + accountKind());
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
                    ConstantUtils.showMsg(this, "请输入" + accountKind());
                } else if (!isRightAccount(account)) {
                    ConstantUtils.showMsg(this, "请输入正确的" + accountKind());
                } else {
                    sendVerificationCode(account);
                }
                break;
            case R.id.confirm:
                String code = code_edit.getText().toString();
                String passWord = password_edit.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ConstantUtils.showMsg(this, "请输入" + accountKind());
                } else if (!isRightAccount(account)) {
                    ConstantUtils.showMsg(this, "请输入正确的" + accountKind());
                } else if (TextUtils.isEmpty(code)) {
                    ConstantUtils.showMsg(this, "请输入验证码");
                } else if (TextUtils.isEmpty(passWord)) {
                    ConstantUtils.showMsg(this, "请设置密码");
                } else {
                    regist(account, code, passWord);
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
                        ConstantUtils.showMsg(RegistrActivity.this, "验证码发送成功");
                    } else {
                        ConstantUtils.showMsg(RegistrActivity.this, jsonObject.getString("message"));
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
     * 注册的方法:成功后回到登录页并填好账号和密码
     */
    private void regist(final String account, String code, final String passWord) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("captcha", code);
        params.put("userPassword", passWord);
        // Only the address is logged; the params hold the password.
        Logs.info("注册:" + Address.REGIST);
        DemoApplication.getHttpClient().post(Address.REGIST, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        ConstantUtils.showMsg(RegistrActivity.this, "注册成功");
                        Intent intent = new Intent(RegistrActivity.this, LoginActivity.class);
                        intent.putExtra("userName", account);
                        intent.putExtra("passWord", passWord);
                        startActivity(intent);
                        finish();
                    } else {
                        ConstantUtils.showMsg(RegistrActivity.this, jsonObject.getString("message"));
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
