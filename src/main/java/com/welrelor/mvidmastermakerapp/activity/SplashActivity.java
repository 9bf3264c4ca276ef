/*
 * Shows a Lottie animation and, 2600 ms later, opens the next screen chosen by the launching
 * intent's extras. "preview" opens VideoPreviewActivity with notify set; otherwise "category"
 * opens SearchActivity, forwarding "tag_search"; otherwise "status" opens
 * VideoStatusListActivityOnline with "videoId"; with none of these it opens MainActivity. The
 * delayed task is removed in onDestroy.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;

public class SplashActivity extends AppCompatActivity {
    private LottieAnimationView animationView;
    Activity activity;
    /**
     * Bound to the main looper so the delayed task runs on the UI thread; kept as a field so
     * onDestroy can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void openMainActivity() {
        finish();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    private void initViews() {
        animationView = findViewById(R.id.lottiAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = this;
        initViews();
        animationView.playAnimation();
        // Captured at creation and written back when the delay ends, so AppHelper.video holds the
        // value it had at launch, replacing any change made during the wait.
        VideoModel savedVideo = AppHelper.video;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    AppHelper.video = savedVideo;
                    // Extras are checked by presence only, in this order: an intent carrying both
                    // "category" and "status" opens SearchActivity.
                    if (getIntent().hasExtra("preview")) {
                        startActivity(new Intent(getApplicationContext(), VideoPreviewActivity.class).putExtra("notify", true));
                        finish();
                    } else {
                        if (getIntent().hasExtra("category")) {
                            Intent searchIntent = new Intent(getApplicationContext(), SearchActivity.class);
                            searchIntent.putExtra("tag_search", getIntent().getStringExtra("tag_search"));
                            startActivity(searchIntent);
                            finish();
                        } else if (getIntent().hasExtra("status")) {
                                Intent intent = new Intent(getApplicationContext(), VideoStatusListActivityOnline.class);
                                // Falls back to 0 when the intent has no "videoId".
                                intent.putExtra("videoId", getIntent().getIntExtra("videoId", 0));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                        } else {
                            openMainActivity();
                        }
                    }
                } catch (Exception e) {
                    // On an exception the splash stays on screen and no next screen is opened.
                    e.printStackTrace();
                }
            }
        }, 2600);
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Closed before the delay ends: the next screen is not opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
