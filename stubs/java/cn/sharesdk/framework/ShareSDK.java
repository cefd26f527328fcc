package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the ShareSDK entry class (cn.sharesdk.framework.ShareSDK), written from its
 * callers: LoginActivity calls initSDK and getPlatform, the share dialog getPlatform. Third-party
 * sign-in is an outside service that is not rebuilt: no client app or network is involved.
 */
public class ShareSDK {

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
