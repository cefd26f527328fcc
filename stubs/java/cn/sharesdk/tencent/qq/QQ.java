package cn.sharesdk.tencent.qq;

/**
 * Plain stand-in for ShareSDK's QQ platform class (cn.sharesdk.tencent.qq.QQ): callers use only its
 * NAME, handed to ShareSDK.getPlatform.
 */
public class QQ {
    public static final String NAME = "QQ";
}
