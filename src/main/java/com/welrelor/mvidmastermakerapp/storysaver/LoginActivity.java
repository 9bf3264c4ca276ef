package com.welrelor.mvidmastermakerapp.storysaver;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;

/**
 * Shows the sign-in page. Once a loaded page's cookies hold "sessionid" and "ds_user_id", they are
 * stored in LoginPrefs and the screen closes with RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_login);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                readCookies(url);
            }
        });
        webView.loadUrl(StoryApi.baseUrl() + loginPath());
    }

    protected String loginPath() {
        return "accounts/login/";
    }

    /** Stores the session when the cookies hold it; false while the user is not signed in yet. */
    protected boolean storeSession(String cookies) {
        String sessionId = StoryApi.cookieValue(cookies, "sessionid");
        String userId = StoryApi.cookieValue(cookies, "ds_user_id");
        if (sessionId == null || userId == null) {
            return false;
        }
        LoginPrefs.getInstance(this).putBoolean(LoginPrefs.IS_LOGGED_IN, true);
        LoginPrefs.getInstance(this).putString(LoginPrefs.USER_ID, userId);
        LoginPrefs.getInstance(this).putString(LoginPrefs.SESSION_ID, sessionId);
        LoginPrefs.getInstance(this).putString(LoginPrefs.COOKIE, cookies);
        return true;
    }

    private void readCookies(String url) {
        if (storeSession(CookieManager.getInstance().getCookie(url))) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
