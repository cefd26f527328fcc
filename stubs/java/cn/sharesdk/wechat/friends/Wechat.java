package cn.sharesdk.wechat.friends;

/**
 * Plain stand-in for ShareSDK's WeChat platform class (cn.sharesdk.wechat.friends.Wechat): callers
 * use only its NAME, handed to ShareSDK.getPlatform.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
