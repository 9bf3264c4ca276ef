package com.welrelor.mvidmastermakerapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.fragment.PremiumFragment;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

/**
 * Shows PremiumFragment inside R.id.frameLayout, with a banner ad and a back button.
 */
public class StatusActivity extends AppCompatActivity {

    private ImageView backButton; // ImageView for back button

    private void initViews() {
        backButton = findViewById(R.id.back); // Initialize back button ImageView
    }

    private void onBackClick(View view) {
        onBackPressed(); // Default back press behavior
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);

        // Initialize views
        initViews();
        AppUtils.fetchBannerAd(this);

        // Set back button listener
        backButton.setOnClickListener(view -> onBackClick(view));

        // Show PremiumFragment in the frame layout
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, new PremiumFragment())
                .commit();
    }
}
