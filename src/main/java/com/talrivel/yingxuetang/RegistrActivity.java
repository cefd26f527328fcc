/*
 * Fills the VerificationCodeActivity hooks for phone registration. initView and confirm build
 * their hint and messages from accountKind and isRightAccount. A subclass that overrides only
 * those two, like RegistrPhoneEmailActivity, therefore gets '请输入手机号或邮箱' as its hint and its own
 * format check.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ValidateUtil;

/**
 * 手机号注册(REGIST_TYPE 为 "mobile" 时由登录页打开)。填账号后获取验证码(GETVERIFICATIONCODE),
 * 再填验证码和密码注册(REGIST)。注册成功后带 userName、passWord 重新打开登录页,由它填进输入框。
 * RegistrPhoneEmailActivity 和 EmailRegistrActivity 只换了可用的账号种类。
 */
public class RegistrActivity extends VerificationCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registr);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String accountKind() {
        return "手机号";
    }

    @Override
    protected boolean isRightAccount(String account) {
        return ValidateUtil.isMobile(account);
    }

    @Override
    public void initView() {
        super.initView();
        title_text.setText(getResources().getString(R.string.login_register));
        account_edit.setHint("请输入" + accountKind());
    }

    @Override
    protected void confirm(String account, String code, String passWord) {
        if (TextUtils.isEmpty(account)) {
            ConstantUtils.showMsg(this, "请输入" + accountKind());
        } else if (!isRightAccount(account)) {
            ConstantUtils.showMsg(this, "请输入正确的" + accountKind());
        } else if (TextUtils.isEmpty(code)) {
            ConstantUtils.showMsg(this, "请输入验证码");
        } else if (TextUtils.isEmpty(passWord)) {
            ConstantUtils.showMsg(this, "请设置密码");
        } else {
            submit(Address.REGIST, "注册", account, code, passWord);
        }
    }

    /**
     * 注册成功:回到登录页并填好账号和密码
     */
    @Override
    protected void onSubmitted(String account, String passWord) {
        ConstantUtils.showMsg(this, "注册成功");
        // The login screen reads userName and passWord from this intent to fill its boxes. This
        // screen then closes, so Back does not return to the form.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("userName", account);
        intent.putExtra("passWord", passWord);
        startActivity(intent);
        finish();
    }
}
