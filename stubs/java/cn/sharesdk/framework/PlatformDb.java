package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb), written from its
 * caller LoginActivity.onComplete: the signed-in user's id, name, icon and gender, other fields by
 * key, and all of them as text.
 */
public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    PlatformDb(String userId, String userName, String userIcon, String userGender) {
        data.put("userID", userId);
        data.put("nickname", userName);
        data.put("icon", userIcon);
        data.put("gender", userGender);
    }

    void put(String key, String value) {
        data.put(key, value);
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public String getUserGender() {
        return data.get("gender");
    }

    public String get(String key) {
        return data.get(key);
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
