package com.welrelor.mvidmastermakerapp.storysaver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Facebook sign-in state: "isFbLogin", "fbKey" (fb_dtsg) and "fbCookies".
 */
public class PrefManager {
    private final SharedPreferences prefs;

    private PrefManager(Context context) {
        prefs = context.getSharedPreferences("fb_prefs", Context.MODE_PRIVATE);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
