package com.welrelor.mvidmastermakerapp.storysaver;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;

/**
 * Shows the Facebook sign-in page. Once a loaded page's cookies hold "c_user" and "xs", the cookie
 * string and the fb_dtsg cookie ("fbKey") are stored in PrefManager and the screen closes with
 * RESULT_OK.
 */
public class FBLoginActivity extends AppCompatActivity {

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
        webView.loadUrl(StoryApi.baseUrl() + "fb/login/");
    }

    private void readCookies(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        if (StoryApi.cookieValue(cookies, "c_user") == null || StoryApi.cookieValue(cookies, "xs") == null) {
            return;
        }
        String key = StoryApi.cookieValue(cookies, "fb_dtsg");
        PrefManager.getInstance(this).putBoolean("isFbLogin", true);
        PrefManager.getInstance(this).putString("fbKey", key == null ? "" : key);
        PrefManager.getInstance(this).putString("fbCookies", cookies);
        setResult(RESULT_OK);
        finish();
    }
}
