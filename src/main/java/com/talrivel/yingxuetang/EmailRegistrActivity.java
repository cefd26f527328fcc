/*
 * Reuses RegistrActivity, overriding its two account hooks to name the account 邮箱 and to accept
 * only input that passes an email-format check.
 */
package com.talrivel.yingxuetang;

import com.talrivel.utils.ValidateUtil;

/**
 * 邮箱注册(REGIST_TYPE 为其他类型时由登录页打开):账号是邮箱,验证码发到邮箱。其余同 RegistrActivity。
 */
public class EmailRegistrActivity extends RegistrActivity {

    @Override
    protected String accountKind() {
        return "邮箱";
    }

    @Override
    protected boolean isRightAccount(String account) {
        return ValidateUtil.isEmail(account);
    }
}
