/*
 * Static helpers shared by many screens: sounds, ads, network and install checks, count and text
 * formatting, storage folders, status bar and list layout, toasts, and intents for the Play Store
 * and WhatsApp. The ad path starts in fetchBannerAd or fetchNativeAd, which act only for Play
 * Store installs, fetch the ads settings list asynchronously, use its first entry, and end in
 * loadNativeAd, which inflates the loaded ad into a FrameLayout. Beyond the compiled URL pattern
 * no state is kept here.
 */
package com.welrelor.mvidmastermakerapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {

    private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+");

    public static void playTapSound(Context context) {
        // PrefsHelper.init has to run first, since the flag comes from its static prefs; an unset
        // "tap_Tag" reads false and plays nothing.
        if (PrefsHelper.getFlag("tap_Tag")) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public static void playDeleteSound(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
    }

    public static void showInterstitial(InterstitialAd interstitialAd, Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /** Puts the ad network app id from the ads settings into the application's meta-data. */
    public static void updateAdMobAppId(Context context, String appId) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Nothing is written when the app declares no meta-data, and a NameNotFoundException
            // is only printed.
            if (info.metaData != null) {
                info.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Loads a banner-sized ad into a strip at the bottom of the screen, when ads are on. */
    public static void showBannerAd(Activity activity, AdsModel adsModel) {
        // Ads appear only when getIs_ad_enabled() returns 0 and the app came from the Play Store;
        // any other value returns at once.
        if (adsModel.getIs_ad_enabled() != 0 || !isInstalledFromStore(activity)) {
            return;
        }
        // The strip is added over the activity's content root, pinned to the bottom and as tall as
        // its content, then filled with an ad from the admob_banner unit id.
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loadNativeAd(activity, adsModel.getAdmob_banner(), container);
    }

    public static void fetchBannerAd(Activity activity) {
        if (isInstalledFromStore(activity)) {
            // Only the first list entry is used, and the enabled check is left to showBannerAd; an
            // empty body or a failed call does nothing.
            fetchAdsModel(new Callback<List<AdsModel>>() {
                @Override
                public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        showBannerAd(activity, response.body().get(0));
                    }
                }

                @Override
                public void onFailure(Call<List<AdsModel>> call, Throwable t) {
                }
            });
        }
    }

    public static void fetchNativeAd(Activity activity, FrameLayout container) {
        if (isInstalledFromStore(activity)) {
            fetchAdsModel(new Callback<List<AdsModel>>() {
                @Override
                public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                    // Unlike fetchBannerAd, the enabled check happens here, and the admob_native
                    // unit id fills the caller's own container.
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()
                            && response.body().get(0).getIs_ad_enabled() == 0) {
                        loadNativeAd(activity, response.body().get(0).getAdmob_native(), container);
                    }
                }

                @Override
                public void onFailure(Call<List<AdsModel>> call, Throwable t) {
                }
            });
        }
    }

    private static void fetchAdsModel(Callback<List<AdsModel>> callback) {
        APIClient.getAdsService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(callback);
    }

    private static void loadNativeAd(Activity activity, String adUnitId, FrameLayout container) {
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    // Inflated without a parent; the view with id unified inside this layout
                    // receives the ad.
                    View adLayout = activity.getLayoutInflater().inflate(R.layout.ad_creation, null);
                    populateNativeAdView(nativeAd, adLayout.findViewById(R.id.unified));
                    // Clearing first makes a repeated load replace the previous ad rather than
                    // stack a second one.
                    container.removeAllViews();
                    container.addView(adLayout);
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }

    /** True only when the Play Store installed the app. */
    public static boolean isInstalledFromStore(Activity activity) {
        try {
            // A sideloaded install reports a null installer, which fails the equals; the
            // IllegalArgumentException thrown for an unknown package name also yields false.
            return "com.android.vending".equals(activity.getPackageManager().getInstallerPackageName(activity.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null and false; a network that exists but is not connected also
        // gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOneSignalId() {
        return "";
    }

    /** 950 -> "950", 1200 -> "1.2K", 3400000 -> "3.4M"; null (a failed count call) -> "". */
    public static String formatCount(Integer count) {
        if (count == null) {
            return "";
        }
        int exp = 0;
        long unit = 1;
        // unit grows by 1000 while the count holds at least 1000 of it: 1200 stops at unit 1000,
        // exp 1, and 3400000 at unit 1000000, exp 2. An Integer stays below about 2.1 billion, so
        // exp never passes 3 and always indexes "KMB" in range; negative counts never enter the
        // loop.
        while (count / unit >= 1000) {
            unit *= 1000;
            exp++;
        }
        if (exp == 0) {
            return String.valueOf(count);
        }
        // Working in long through 10L avoids int overflow near the Integer limit; the value is cut
        // to one decimal, so 1299 gives 12 tenths, "1.2K", and 2000 gives 20 tenths, printed "2K"
        // without ".0".
        long tenths = count * 10L / unit;
        return (tenths / 10) + (tenths % 10 == 0 ? "" : "." + tenths % 10) + "KMB".charAt(exp - 1);
    }

    public static String capitalizeWords(String text) {
        StringBuilder builder = new StringBuilder();
        // Every piece is followed by a space, so "hello world" becomes "Hello World " with a
        // trailing space, runs of spaces are kept, and "" gives " ".
        for (String word : text.split(" ")) {
            if (!word.isEmpty()) {
                builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            builder.append(' ');
        }
        return builder.toString();
    }

    /** The first http(s) URL in the text, or "" when there is none. */
    public static String extractUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /** Movies/<app name>/<folderName>/ on external storage, created if missing; ends in "/". */
    public static String getMoviesSubdir(Context context, String folderName) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_MOVIES + "/" + context.getString(R.string.app_name) + "/" + folderName);
        // The result of mkdirs is not checked, so the path is returned either way, and an existing
        // folder is left as it is.
        dir.mkdirs();
        // The trailing "/" lets callers append a file name directly, as VideoDownloadDialog does.
        return dir.getAbsolutePath() + "/";
    }

    /** <app files>/<folderName>, created if missing. */
    public static String getFilesSubdir(Context context, String folderName) {
        File dir = new File(context.getFilesDir(), folderName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // These flags let the layout extend under the now transparent status bar while keeping
        // stable insets.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setStaggeredLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    /** Points the user at a view: the view is briefly highlighted and the hint shown. */
    public static void showTapTarget(Activity activity, View view, String title, String description) {
        view.setPressed(true);
        // The pressed state clears after 1500 ms; the hint itself is one long toast with title and
        // description on two lines.
        view.postDelayed(() -> view.setPressed(false), 1500);
        Toast.makeText(activity, title + "\n" + description, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            // FLAG_ACTIVITY_NEW_TASK allows a non-activity context; when no app handles market:
            // links, the web store page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void shareToWhatsApp(Context context, String path, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        // The authority has to match the app's declared FileProvider and the file has to sit under
        // one of its configured paths, or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.welrelor.mvidmastermakerapp.provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limiting the intent to this package makes startActivity throw ActivityNotFoundException
        // when that app is missing, which the catch reports as a toast.
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "WhatsApp is not installed.");
        }
    }
}
