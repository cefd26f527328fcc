/*
 * Base screen for entering an account, requesting a verification code for it, and then submitting
 * account, code and password. onClick routes taps: back closes; getCode checks the account with
 * the subclass's accountKind and isRightAccount before sendVerificationCode; confirm hands the raw
 * texts to the subclass's confirm. A subclass that accepts the input calls submit, and a
 * successful reply calls back into onSubmitted. Both network calls post asynchronously and, on
 * reply, only show toasts or call onSubmitted. initView must run before addOnClick, because the
 * listeners go on the views it looks up.
 */
package com.talrivel.yingxuetang;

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
 * 填账号后获取验证码(GETVERIFICATIONCODE),再填验证码和密码提交的页面:注册(RegistrActivity)和找回密码
 * (PassWordRetrieveActivity)。布局里有 back_layout、title_text、account_edit、code_edit、password_edit、
 * getCode 和 confirm。子类给出账号种类,点确定时核对所填的再 submit,提交成功后在 onSubmitted 里接着做。
 */
public abstract class VerificationCodeActivity extends BaseActivity {

    private LinearLayout back_layout;
    /**
     * Protected so subclasses can reach them, for instance to set the title text or read the
     * account.
     */
    protected TextView title_text;
    protected EditText account_edit;
    private EditText code_edit, password_edit;
    private Button getCode, confirm;

    /**
     * 可用的账号种类,用在提示里
     */
    protected abstract String accountKind();

    /**
     * 账号是否是这个页面可用的格式
     */
    protected abstract boolean isRightAccount(String account);

    /**
     * 点确定:核对所填的,再 submit
     */
    protected abstract void confirm(String account, String code, String passWord);

    /**
     * submit 成功后
     */
    protected abstract void onSubmitted(String account, String passWord);

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        account_edit = (EditText) findViewById(R.id.account_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);
        getCode = (Button) findViewById(R.id.getCode);
        confirm = (Button) findViewById(R.id.confirm);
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
        // Read on every tap, back included. An empty field gives "" rather than null, which the
        // getCode branch tests with TextUtils.isEmpty.
        String account = account_edit.getText().toString();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.getCode:
                // Empty is checked before format, so isRightAccount only ever sees a non-empty
                // account. The toast names the kind, e.g. 请输入 followed by accountKind().
                if (TextUtils.isEmpty(account)) {
                    ConstantUtils.showMsg(this, "请输入" + accountKind());
                } else if (!isRightAccount(account)) {
                    ConstantUtils.showMsg(this, "请输入正确的" + accountKind());
                } else {
                    sendVerificationCode(account);
                }
                break;
            case R.id.confirm:
                // No check happens here: validating all three values is the subclass's job before
                // it calls submit.
                confirm(account, code_edit.getText().toString(), password_edit.getText().toString());
                break;
        }
    }

    /**
     * 发送验证码的方法:手机号 bindType 为 2,邮箱为 1
     */
    private void sendVerificationCode(String account) {
        RequestParams params = new RequestParams();
        params.put("bind", account);
        // An account that ValidateUtil.isMobile accepts is sent with bindType 2; any other account
        // that passed isRightAccount gets 1.
        params.put("bindType", ValidateUtil.isMobile(account) ? 2 : 1);
        Logs.info("发送验证码:" + Address.GETVERIFICATIONCODE + params.toString());
        DemoApplication.getHttpClient().post(Address.GETVERIFICATIONCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A reply without a boolean "success", or one that is not JSON at all, throws
                    // and lands in the catch, which shows nothing to the user.
                    if (jsonObject.getBoolean("success")) {
                        ConstantUtils.showMsg(VerificationCodeActivity.this, "验证码发送成功");
                    } else {
                        ConstantUtils.showMsg(VerificationCodeActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 带账号、验证码和密码提交到 address(日志里记作 what):成功时 onSubmitted,否则提示服务器的消息
     */
    protected void submit(String address, String what, final String account, String code, final String passWord) {
        // The server receives the fields account, captcha and userPassword; every subclass's
        // submission goes out under these three names.
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("captcha", code);
        params.put("userPassword", passWord);
        // Only the address is logged; the params hold the password.
        Logs.info(what + ":" + address);
        DemoApplication.getHttpClient().post(address, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getBoolean("success")) {
                        // account and passWord are final so the anonymous handler can capture
                        // them. onSubmitted gets exactly the values that were posted, not the edit
                        // boxes' current text.
                        onSubmitted(account, passWord);
                    } else {
                        ConstantUtils.showMsg(VerificationCodeActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
