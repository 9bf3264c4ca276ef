/*
 * Hub screen whose three buttons open the WhatsApp, Instagram and Facebook saver screens. loadAds
 * asks the remote ad API, keyed by the app's package name, for its settings; when the first
 * entry's flag is 0 it sets the AdMob app id, shows a banner and preloads one interstitial. The
 * Instagram and Facebook buttons pass that interstitial to AppUtils.showInterstitial before
 * starting their screen; the WhatsApp button does not. A native ad is also requested into
 * adContainer.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.storysaver.FacebookActivity;
import com.welrelor.mvidmastermakerapp.storysaver.InstagramActivity;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusSaverActivity extends AppCompatActivity {

    private ImageView backButton;
    private ImageView statusSaverButton;
    private ImageView instaSaverButton;
    private Activity activity;
    private FrameLayout adContainer;
    private AdsModel adsModel;
    /**
     * Null until a load succeeds, and set back to null when the ad fails to load or is shown, so
     * each loaded ad is shown at most once; nothing here loads another.
     */
    private InterstitialAd interstitialAd;
    private ImageView fbSaverButton;

    private void initViews() {
        backButton = findViewById(R.id.back);
        statusSaverButton = findViewById(R.id.statusSaver);
        instaSaverButton = findViewById(R.id.instaSaver);
        adContainer = findViewById(R.id.frame_ad_container);
        fbSaverButton = findViewById(R.id.fbSaver);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onWhatsappClick(View view) {
        Intent intent = new Intent(activity, WhatsappActivity.class);
        startActivity(intent);
    }

    private void onInstaClick(View view) {
        // interstitialAd is still null if loading has not finished or failed; the next screen
        // starts either way.
        AppUtils.showInterstitial(interstitialAd,activity);
        Intent intent = new Intent(activity, InstagramActivity.class);
        startActivity(intent);
    }

    private void onFacebookClick(View view) {
        AppUtils.showInterstitial(interstitialAd,activity);
        Intent intent = new Intent(activity, FacebookActivity.class);
        startActivity(intent);
    }

    public void loadAds() {
        // Asynchronous; Retrofit delivers onResponse and onFailure on the main thread on Android,
        // so fields and views can be touched directly.
        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Uses only the first entry; an empty list loads no ads.
                    adsModel = response.body().get(0);
                    // Ads run only when getIs_ad_enabled() returns 0; any other value just logs
                    // "Ads Not Enabled".
                    if (adsModel.getIs_ad_enabled() == 0) {
                        // Set before the banner and the interstitial are requested, so both use
                        // the configured app id.
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        AppUtils.showBannerAd(activity, adsModel);

                        AdRequest adRequest = new AdRequest.Builder().build();

                        InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared as soon as the ad appears, so a later click
                                        // cannot show the same ad object again.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }
                        });
                    } else {
                        Log.i("Ads", "Ads Not Enabled");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);

        initViews();
        // Must be set before loadAds and the click listeners, which all use activity.
        activity = this;

        backButton.setOnClickListener(view -> onBackClick(view));
        // Starts before the listeners are set, but a click that comes before the callback finds
        // interstitialAd still null.
        loadAds();

        statusSaverButton.setOnClickListener(view -> onWhatsappClick(view));
        instaSaverButton.setOnClickListener(view -> onInstaClick(view));
        fbSaverButton.setOnClickListener(view -> onFacebookClick(view));
        // Requested independently of loadAds, whatever the remote enabled flag says.
        AppUtils.fetchNativeAd(activity,adContainer);
    }
}
