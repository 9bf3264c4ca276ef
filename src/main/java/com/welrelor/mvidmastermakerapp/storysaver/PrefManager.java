package com.welrelor.mvidmastermakerapp.storysaver;

import android.content.Context;

/**
 * The Facebook sign-in state: "isFbLogin", "fbKey" (fb_dtsg) and "fbCookies", in its own file.
 */
public class PrefManager extends LoginPrefs {

    private PrefManager(Context context) {
        super(context, "fb_prefs");
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }
}
