/*
 * Binds a third-party identity to an account the user already has. The identity extras are read
 * before setup, the user types an account and password, and confirm passes both with the four
 * extras to the presenter. The answer comes back through the ILoginView callbacks: bingSuccess
 * saves the login and closes this screen and the login screen, while bindError and showError show
 * a message. The other login callbacks are left empty here.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LoginBean;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.present.LoginPresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.ILoginView;

/**
 * 第三方账号还没有绑定账号时由登录页打开(extras cusName、appId、appType、photo)。用户填已有账号和密码,
 * 经 LoginPresent.fetchBindingStatus(BINDINGEXISTACCOUNT)绑定;成功即以该账号登录,关闭本页和登录页,
 * 以后这个第三方账号直接登录。
 */
public class BinDingActivity extends CopyActivity<ILoginView, LoginPresent<ILoginView>> implements ILoginView {

    private LinearLayout back_layout;
    private TextView title_text;
    private TextView binding_name;
    private EditText account_edit, password_edit;
    private Button confirm;
    private String cusName, appId, appType, photo;// 第三方用户的名称，id，类型，头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bin_ding);
        // Read before super.onCreate, so the fields are filled before any setup the base class
        // runs, including the cusName shown in the hint.
        getIntentMessage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoginPresent<ILoginView> createPresent() {
        return new LoginPresent<>(this);
    }

    private void getIntentMessage() {
        Intent intent = getIntent();
        cusName = intent.getStringExtra("cusName");
        appId = intent.getStringExtra("appId");
        appType = intent.getStringExtra("appType");
        photo = intent.getStringExtra("photo");
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        binding_name = (TextView) findViewById(R.id.binding_name);
        account_edit = (EditText) findViewById(R.id.account_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);
        confirm = (Button) findViewById(R.id.confirm);
        title_text.setText("绑定账号");
        binding_name.setText(cusName + " 还没有绑定账号,请输入已有账号和密码完成绑定");
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.confirm:
                String account = account_edit.getText().toString();
                String passWord = password_edit.getText().toString();
                // The account is checked first, so when both are empty only the account prompt
                // shows; neither value is trimmed, so spaces alone pass.
                if (TextUtils.isEmpty(account)) {
                    ConstantUtils.showMsg(this, "请输入用户名");
                } else if (TextUtils.isEmpty(passWord)) {
                    ConstantUtils.showMsg(this, "请输入密码");
                } else {
                    mPresent.fetchBindingStatus(account, passWord, cusName, appId, appType, photo);
                }
                break;
        }
    }

    @Override
    public void bingSuccess(LoginBean bean) {
        // Stored as LoginActivity stores a login, then the login screen behind is closed too.
        SpDataHelper dataHelper = SpDataHelper.getInstance(getApplicationContext(), "user");
        // The id goes both to storage, for later launches, and to DemoApplication.userId, which
        // other screens such as the profile and pay screens read during this run.
        dataHelper.putInt("userId", bean.getUser().getId());
        dataHelper.putString("memTime", bean.getMemTime());
        dataHelper.putString("lastLoginTime", bean.getLastLoginTime());
        DemoApplication.userId = bean.getUser().getId();
        // The login screen is closed through its static instance before this one, so leaving here
        // does not return to login.
        LoginActivity.getInstence().finish();
        finish();
    }

    @Override
    public void bindError(String message) {
        // The server's message is shown, and the form keeps its input for another try.
        ConstantUtils.showMsg(this, message);
    }

    @Override
    public void showError(Throwable e) {
        // Request failures show the exception's own message.
        ConstantUtils.showMsg(this, e.getMessage());
    }

    @Override
    public void showLoginInfo(LoginBean data) {
    }

    @Override
    public void showRegistType(String registType) {
    }

    @Override
    public void showLoginByThird(LoginBean loginBean) {
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(BinDingActivity.this);
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }
}
