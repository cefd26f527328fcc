package com.talrivel.datahelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private preferences file, named by fileName.
 */
public class SpDataHelper {

    private SharedPreferences preferences;

    private SpDataHelper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SpDataHelper getInstance(Context context, String fileName) {
        return new SpDataHelper(context, fileName);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 0 when nothing is stored under key.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * null when nothing is stored under key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
