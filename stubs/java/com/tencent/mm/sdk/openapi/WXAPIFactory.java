package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Plain stand-in for the old WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory),
 * written from its caller AppRegister. WeChat is an outside app that is not rebuilt: the handle
 * it gives accepts any app id and talks to nobody.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }
        };
    }
}
