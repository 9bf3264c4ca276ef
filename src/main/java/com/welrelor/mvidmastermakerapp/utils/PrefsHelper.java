package com.welrelor.mvidmastermakerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static SharedPreferences prefs;

    /** Some screens call this before their context field is set: the application's prefs stay. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        prefs = context.getApplicationContext().getSharedPreferences("mvid_prefs", Context.MODE_PRIVATE);
    }

    public static void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }
}
