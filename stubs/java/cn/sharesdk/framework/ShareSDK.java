package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the ShareSDK entry class (cn.sharesdk.framework.ShareSDK), written from its
 * callers: LoginActivity calls initSDK and getPlatform. Third-party sign-in is an outside service
 * that is not rebuilt: no client app or network is involved.
 */
public class ShareSDK {

    /**
     * The user id the next authorize() reports for any platform. Null gives a per-platform
     * default (platform name in lower case + "-user"), which no seeded account is bound to.
     */
    public static String signedInUserId;

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    /** One Platform object per name, as the callers keep and reuse it. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
