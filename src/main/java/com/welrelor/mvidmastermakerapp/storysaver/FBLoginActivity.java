package com.welrelor.mvidmastermakerapp.storysaver;

import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;

/**
 * The Facebook sign-in page. Once a loaded page's cookies hold "c_user" and "xs", the cookie
 * string and the fb_dtsg cookie ("fbKey") are stored in PrefManager and the screen closes with
 * RESULT_OK.
 */
public class FBLoginActivity extends LoginActivity {

    @Override
    protected String loginPath() {
        return "fb/login/";
    }

    @Override
    protected boolean storeSession(String cookies) {
        if (StoryApi.cookieValue(cookies, "c_user") == null || StoryApi.cookieValue(cookies, "xs") == null) {
            return false;
        }
        String key = StoryApi.cookieValue(cookies, "fb_dtsg");
        PrefManager.getInstance(this).putBoolean("isFbLogin", true);
        PrefManager.getInstance(this).putString("fbKey", key == null ? "" : key);
        PrefManager.getInstance(this).putString("fbCookies", cookies);
        return true;
    }
}
