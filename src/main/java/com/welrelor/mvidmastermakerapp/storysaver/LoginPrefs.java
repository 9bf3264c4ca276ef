/*
 * Keeps the story sign-in values in a private SharedPreferences file picked by name; getInstance
 * opens "login_prefs" and PrefManager passes its own name to the package-private constructor.
 * Writes go through apply(), so they are queued asynchronously, and reads return false or "" for a
 * key that was never stored.
 */
package com.welrelor.mvidmastermakerapp.storysaver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The story sign-in state (flag, user id, session id and the whole cookie string), kept in its own
 * preferences file.
 */
public class LoginPrefs {
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String USER_ID = "user_id";
    public static final String SESSION_ID = "session_id";
    public static final String COOKIE = "cookie";

    private final SharedPreferences prefs;

    LoginPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper; wrappers opened on the same name share one file, so a value
     * written through one is read through any other.
     */
    public static LoginPrefs getInstance(Context context) {
        return new LoginPrefs(context, "login_prefs");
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
