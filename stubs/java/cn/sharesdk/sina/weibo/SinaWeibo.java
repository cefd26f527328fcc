package cn.sharesdk.sina.weibo;

/**
 * Plain stand-in for ShareSDK's Sina Weibo platform class (cn.sharesdk.sina.weibo.SinaWeibo):
 * callers use only its NAME, handed to ShareSDK.getPlatform.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
