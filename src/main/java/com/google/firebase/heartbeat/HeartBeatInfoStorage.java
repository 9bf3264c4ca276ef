package com.google.firebase.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in SharedPreferences, when each heartbeat was last sent. A heartbeat is due when none was
 * sent yet or a day or more has passed since the last one; a due check records the new time.
 */
public class HeartBeatInfoStorage {
    private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long HEARTBEAT_INTERVAL = 24 * 60 * 60 * 1000L;

    private final SharedPreferences sharedPreferences;

    private HeartBeatInfoStorage(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static HeartBeatInfoStorage getInstance(Context context) {
        return new HeartBeatInfoStorage(context);
    }

    synchronized boolean shouldSendSdkHeartBeat(String heartBeatTag, long millis) {
        if (sharedPreferences.contains(heartBeatTag)
                && millis - sharedPreferences.getLong(heartBeatTag, -1) < HEARTBEAT_INTERVAL) {
            return false;
        }
        sharedPreferences.edit().putLong(heartBeatTag, millis).apply();
        return true;
    }

    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return shouldSendSdkHeartBeat(GLOBAL, millis);
    }
}
