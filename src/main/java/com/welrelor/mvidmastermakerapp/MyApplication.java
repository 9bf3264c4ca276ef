package com.welrelor.mvidmastermakerapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrelor.mvidmastermakerapp.activity.MainActivity;
import com.welrelor.mvidmastermakerapp.activity.SplashActivity;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppOpenManager;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs once per process before any activity starts. It sets up the SDKs and the single shared
 * video cache.
 */
public class MyApplication extends Application {

    public Context appContext;
    public static boolean initialized = false;
    private static AppOpenManager appOpenManager;
    /**
     * 90 * 1024 * 1024 = 94,371,840 bytes. The evictor removes least recently used content once
     * the cache grows past this.
     */
    public static Long cacheMaxBytes = 90L * 1024 * 1024;
    public static LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public static ExoDatabaseProvider databaseProvider = null;
    /**
     * Static, so one cache outlives every activity. SimpleCache allows only one instance per
     * directory, which is why onCreate checks for null before building it.
     */
    public static SimpleCache videoCache;

    /**
     * Works depth first: children go before their directory, because File.delete fails on a
     * non-empty directory. It stops at the first failure and returns false, leaving the rest in
     * place. A null or missing path also returns false.
     */
    public boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String children : file.list()) {
                if (!deleteRecursively(new File(file, children))) {
                    return false;
                }
            }
            return file.delete();
        }
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }


    /**
     * Deletes the whole cache directory, including the directory itself; the result is ignored and
     * exceptions are only logged. The finalization and GC calls are hints to the runtime.
     */
    public void clearCacheAndGc() {
        try {
            File file = getCacheDir();
            deleteRecursively(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        appOpenManager=new AppOpenManager(this);
        PrefsHelper.init(this);
        // The default FirebaseApp is initialized explicitly before FirebaseAnalytics.getInstance,
        // which needs it.
        FirebaseApp.initializeApp(appContext);
        AudienceNetworkAds.initialize(appContext);
        FirebaseAnalytics.getInstance(this);
        // The callback is empty, so the initialization status is ignored and ads may be requested
        // before initialization finishes.
        MobileAds.initialize(appContext, initializationStatus -> {
        });

        // Devices listed here get test ads from Audience Network instead of live ones.
        AdSettings.addTestDevice("5d8bcce1-7753-4c99-a454-90d818fb0170");
        AdSettings.addTestDevice("8eee0c5f-7825-413b-a6aa-0659e4dabc80");
        AdSettings.addTestDevice("F67E22C268C02DAC5C30100660C3458C");

        List<String> testDeviceIds = Arrays.asList("FB258DB298CE282A442657E5BAAB3E5E","DC7893BA83109B7B5EEABBC6CD8F7748");
        // Ad requests from these device ids are served as test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        // Opened notifications go to AppNotificationOpenedHandler. While the app is in the
        // foreground, notifications still show in the notification shade.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new AppNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // initialize exoplayer components
        if (cacheEvictor == null) {
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(cacheMaxBytes);
        }
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        if (videoCache == null) {
            // The cache shares getCacheDir() with every other cache file of the app.
            videoCache = new SimpleCache(getCacheDir(), cacheEvictor, databaseProvider);
            // Once the reported cache space reaches this threshold, the whole cache directory is
            // wiped.
            if (videoCache.getCacheSpace() >= 100207768) {
                clearCacheAndGc();
            }
            Log.i("TAG", "onCreate: " + videoCache.getCacheSpace());
        }
    }

    /**
     * Inner, not static, so it can call this Application's startActivity.
     */
    private class AppNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType action = result.action.type;
            OSNotificationPayload mNotification = result.notification.payload;
            String url = mNotification.launchURL;

            JSONObject datas = mNotification.additionalData;

            try {
                // For Any hyperlinks URL that you need to open
                if ((url != null && !url.isEmpty()) && url.contains("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "text/plain");
                    // NEW_TASK is required when starting an activity from a Context that is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // For opening our app or app`s activity
                else {
                    // If there is no URL and no additionalData, tapping opens nothing.
                    if (datas != null) {
                        String catName = datas.optString("catName");
                        String type = datas.optString("type");
                        //direct means launch the video directly
                        if (!catName.isEmpty()) {
                            if (catName.contains("direct")) {
                                // Only the id is passed on. optInt gives 0 when video_id is
                                // missing or not a number.
                                if (type.contains("video")) {

                                    int video_id = datas.optInt("video_id");
                                    Intent intentVideo = new Intent(appContext, SplashActivity.class);
                                    intentVideo.putExtra("videoId", video_id);
                                    intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentVideo.putExtra("notify", true);
                                    intentVideo.putExtra("status", true);
                                    startActivity(intentVideo);
                                } else {
                                    // optString gives "" for missing keys, so Integer.parseInt
                                    // below throws NumberFormatException for those fields. The
                                    // outer catch then swallows it and nothing opens.
                                    String title = datas.optString("title").trim();
                                    String id = datas.optString("id").trim();
                                    String video_zip = datas.optString("video_zip").trim();
                                    String video_url = datas.optString("video_url").trim();
                                    String views = datas.optString("views").trim();
                                    String created = datas.optString("created").trim();
                                    String premium = datas.optString("premium").trim();

                                    VideoModel model = new VideoModel();
                                    model.setId(id);
                                    model.setTitle(title);
                                    model.setPremium(Integer.parseInt(premium));
                                    model.setCreated(Integer.parseInt(created));
                                    model.setViews(Integer.parseInt(views));
                                    // Plain concatenation: the payload paths must fit the base
                                    // URL's slash convention.
                                    model.setVideo_zip(APIClient.baseUrlFromJNI() + video_zip);
                                    model.setVideo_link(APIClient.baseUrlFromJNI() + video_url);
                                    // The model is handed over through a static field, not through
                                    // the intent.
                                    AppHelper.video = model;
                                    startActivity(new Intent(appContext, SplashActivity.class)
                                            .putExtra("notify", true)
                                            .putExtra("preview", true)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            } else {
                                Intent mainIntent = new Intent(getApplicationContext(), SplashActivity.class);
                                mainIntent.putExtra("tag_search", catName);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainIntent.putExtra("notify", true);
                                mainIntent.putExtra("category", true);
                                startActivity(mainIntent);
                            }
                        } else {
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            mainIntent.putExtra("notify", true);
                            // setFlags replaces all flags and addFlags then adds more. CLEAR_TASK
                            // with NEW_TASK empties the existing task before the start.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainIntent);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure above is only logged, so the tap opens nothing.
                e.printStackTrace();
            }
        }
    }
}
