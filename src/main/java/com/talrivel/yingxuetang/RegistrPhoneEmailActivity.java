/*
 * Widens the accepted account to a mobile number or an email. RegistrActivity's hint, prompts and
 * format check pick this up through the two overridden methods.
 */
package com.talrivel.yingxuetang;

import com.talrivel.utils.ValidateUtil;

/**
 * 手机号或邮箱注册(REGIST_TYPE 为 "mobileAndEmail" 时由登录页打开):账号可以是手机号,也可以是邮箱,
 * 验证码发到所填的那一个。其余同 RegistrActivity。
 */
public class RegistrPhoneEmailActivity extends RegistrActivity {

    @Override
    protected String accountKind() {
        return "手机号或邮箱";
    }

    @Override
    protected boolean isRightAccount(String account) {
        return ValidateUtil.isMobile(account) || ValidateUtil.isEmail(account);
    }
}
