package com.welrelor.mvidmastermakerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("mvid_prefs", Context.MODE_PRIVATE);
    }

    public static void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }
}
