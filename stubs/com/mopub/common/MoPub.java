// Stand-in for MoPub's MoPub: activity lifecycle hooks of the ad SDK, nothing to do here.
package com.mopub.common;

import android.app.Activity;

public class MoPub {
    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
