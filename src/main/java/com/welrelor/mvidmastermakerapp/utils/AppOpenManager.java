package com.welrelor.mvidmastermakerapp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welrelor.mvidmastermakerapp.MyApplication;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows an app open ad each time the whole process returns to the foreground. The activity
 * callbacks keep track of which activity to show it on.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Default ad unit ID, replaced by the one fetched from the server.
     */
    private static String adUnitId = "ca-app-pub-0000000000000000/0000000000";

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private AppOpenAd appOpenAd = null;
    /**
     * Static, so the flag is shared by all instances.
     */
    private static boolean isShowingAd = false;

    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;

    private final MyApplication myApplication;
    private Activity currentActivity;


    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        fetchAdsConfig();
    }


    /**
     * Create the ad request object.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 4 ×
        // 3,600,000 = 14,400,000, so it counts as expired. A loadTime of 0 always counts as
        // expired.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = DateUtils.HOUR_IN_MILLIS;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    /**
     * Request an ad
     */
    public void fetchAd() {
        // No new request is made while a fresh ad is held.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();

                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                myApplication, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    /**
     * Only the first config entry is used; an empty list changes nothing. The app id goes into the
     * application's meta-data, so no activity needs to be running when the response arrives.
     */
    public void fetchAdsConfig() {

        APIClient.getService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    AdsModel adsModel = response.body().get(0);
                    if (adsModel.getIs_ad_enabled() == 0) {
                        AppUtils.updateAdMobAppId(myApplication, adsModel.getAdmobAppId());
                        // Later loads use this unit. An ad that is already loaded keeps the unit
                        // it was loaded with.
                        adUnitId = adsModel.getAdmob_app();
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


    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Ads older than 4 hours are treated as unavailable.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }



    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.

        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            // Starts loading the next ad as soon as this one is dismissed.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;

                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {

            // Nothing is shown now; the ad that loads here can be shown on the next return to the
            // foreground.
            fetchAd();

        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {

        currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Only the current activity's destruction clears the reference; an earlier activity that
     * finishes after starting the next one leaves it in place.
     */
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * A process-level start, so it fires once per return to the foreground, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
