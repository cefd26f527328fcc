package cn.sharesdk.framework;

import com.talrivel.utils.Address;

import java.util.HashMap;

/**
 * Plain stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform), written from its
 * callers: LoginActivity (isClientValid, setPlatformActionListener, authorize, getDb) and the share
 * dialog (share with ShareParams). The client app always counts as installed; authorize and share
 * succeed at once and call the listener's onComplete on the calling thread.
 */
public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in as this platform's fixed user (platform name in lower case + "-user", e.g.
     * "qq-user") and reports it through getDb(). For WeChat the same id is also the "unionid".
     */
    public void authorize() {
        String userId = name.toLowerCase() + "-user";
        db = new PlatformDb(userId, name + "用户", Address.IMAGE_NET + "images/" + name.toLowerCase() + ".png", "m");
        if ("Wechat".equals(name)) {
            db.put("unionid", userId);
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What one share sends: a titled link with text and a picture. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String titleUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
