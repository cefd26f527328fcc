package com.tencent.mm.sdk.openapi;

/**
 * Plain stand-in for the old WeChat SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), written
 * from its caller AppRegister, which registers the app id with it.
 */
public interface IWXAPI {

    boolean registerApp(String appId);
}
