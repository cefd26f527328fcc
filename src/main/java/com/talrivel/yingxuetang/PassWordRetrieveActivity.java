/*
 * Supplies the password-recovery hooks of VerificationCodeActivity: which accounts count, how the
 * account is named in prompts, the checks made before submit, and closing on success.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;

import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.ValidateUtil;

/**
 * 找回密码(登录页的"忘记密码"打开)。填手机号或邮箱后获取验证码(GETVERIFICATIONCODE),再填验证码和新密码
 * 提交(PASSWORD_RETRIEVE);成功后关闭,回到登录页用新密码登录。
 */
public class PassWordRetrieveActivity extends VerificationCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pass_word_retrieve);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String accountKind() {
        return "手机号或邮箱";
    }

    @Override
    protected boolean isRightAccount(String account) {
        return ValidateUtil.isMobile(account) || ValidateUtil.isEmail(account);
    }

    @Override
    public void initView() {
        super.initView();
        title_text.setText("找回密码");
    }

    @Override
    protected void confirm(String account, String code, String passWord) {
        // Only emptiness is checked here, in the order account, code, new password, and only the
        // first missing one is reported. The account's format is not checked again before submit.
        if (TextUtils.isEmpty(account)) {
            ConstantUtils.showMsg(this, "请输入" + accountKind());
        } else if (TextUtils.isEmpty(code)) {
            ConstantUtils.showMsg(this, "请输入验证码");
        } else if (TextUtils.isEmpty(passWord)) {
            ConstantUtils.showMsg(this, "请输入新密码");
        } else {
            submit(Address.PASSWORD_RETRIEVE, "找回密码", account, code, passWord);
        }
    }

    /**
     * 新密码设好了:关闭,回到登录页
     */
    @Override
    protected void onSubmitted(String account, String passWord) {
        // The new password is not handed on to the login screen, unlike registration, which passes
        // both account and password.
        ConstantUtils.showMsg(this, "密码修改成功");
        finish();
    }
}
