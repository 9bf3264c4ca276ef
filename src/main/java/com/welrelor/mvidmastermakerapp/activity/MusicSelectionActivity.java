/*
 * Shows a two-tab music picker with an online "For You" page and a "Device" page, both held in the
 * pager adapter class from WhatsappActivity. It also requests a banner ad for the screen, and the
 * back arrow calls onBackPressed.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.fragment.OfflineMusicFragment;
import com.welrelor.mvidmastermakerapp.fragment.OnlineMusicFragment;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

public class MusicSelectionActivity extends AppCompatActivity {

    Activity activity;

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void bindViews() {
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.viewpager);
        this.backButton = findViewById(R.id.back);
    }
    /**
     * The order of addFragment calls sets the tab order, so the online page is the first tab.
     */
    private void setupViewPager(ViewPager pager) {
        WhatsappActivity.ViewPagerAdapter adapter = new WhatsappActivity.ViewPagerAdapter(getSupportFragmentManager(), 1);
        adapter.addFragment(new OnlineMusicFragment(),"For You");
        adapter.addFragment(new OfflineMusicFragment(),"Device");
        pager.setAdapter(adapter);
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
        // loaded while switching tabs.
        pager.setOffscreenPageLimit(1);
    }

    private void setupTabs() {

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_music_selection);
        bindViews();
        // Set after bindViews but before fetchBannerAd, which receives this reference.
        activity = this;
        setupTabs();
        backButton.setOnClickListener(view-> onBackClicked(view));
        AppUtils.fetchBannerAd(activity);
    }
}
