/*
 * Each broadcast this receiver gets creates a WeChat API handle and registers the app ID with it;
 * the ID string repeats Constants.APP_ID.
 */
package com.talrivel.wechatpayment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @用途：注册微信的广播
 */
public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
