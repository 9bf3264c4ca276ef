/*
 * Shows one of three web pages in a WebView, picked by the extra the opening intent carries: "tc"
 * for the terms, "dmca" for DMCA, and the privacy page otherwise. A progress bar appears when each
 * page starts loading and hides when it finishes. The back arrow calls onBackPressed.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelor.mvidmastermakerapp.R;

public class PrivacyActivity extends AppCompatActivity {
    private ImageView backButton;
    private TextView titleText;
    private WebView webView;
    private ProgressBar progressBar;
    private void bindViews(){
        backButton = findViewById(R.id.back);
        webView = findViewById( R.id.webview);
        titleText = findViewById(R.id.toolarTitle);
        progressBar = findViewById(R.id.progressBar);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        bindViews();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageLoadClient());
        // Only the presence of the extra is checked, so the empty value MainActivity sends is
        // enough; if both extras were present, "tc" would win.
        if (getIntent().hasExtra("tc")) {
            titleText.setText("Term & Conditions");
            webView.loadUrl("https://app.example/terms-of-use.html");
        }
        else if (getIntent().hasExtra("dmca")) {
            titleText.setText("DMCA");
            webView.loadUrl("https://app.example/dmca.html");
        }
        else {
            // The privacy branch leaves the title as the layout sets it.
            webView.loadUrl("https://app.example/privacy.html");
        }

        backButton.setOnClickListener(view-> onBackClicked(view));
    }

    /**
     * Drives the progress bar from page events; every page start, including a followed link, shows
     * it again until that page finishes.
     */
    private class PageLoadClient extends WebViewClient {

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * The default implementation returns false, so tapped links load inside this same WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
