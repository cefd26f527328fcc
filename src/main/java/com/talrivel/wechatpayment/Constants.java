/*
 * Static WeChat Pay settings: the merchant number, the API key and the app ID, whose string
 * AppRegister repeats.
 */
package com.talrivel.wechatpayment;

/**
 * @用途：微信支付常量
 */
public class Constants {
    // 商户号
    public static final String MCH_ID = "YOUR_MCH_ID";
    // API密钥
    public static final String API_KEY = "YOUR_API_KEY";
    
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
