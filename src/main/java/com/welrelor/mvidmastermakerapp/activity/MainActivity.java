/*
 * Runs the app's home screen: a one-page tab strip, a navigation drawer on the end edge whose
 * entries open other screens, a status-saver shortcut, and a tap-sound switch saved under the
 * "tap_Tag" flag. onCreate wires everything in a fixed order. It starts two separate update
 * checks, fetches a remote ad config, and builds the disclaimer and exit dialogs. The "first" flag
 * decides which first-run steps happen. Two independent requests to the same config endpoint drive
 * the ads: one loads an interstitial into a field that the status-saver click later hands on, and
 * the other loads a native ad into the exit dialog. Back presses either close the drawer and reset
 * the pager or show the exit dialog, whose yes button finishes the activity.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.welrelor.mvidmastermakerapp.MyApplication;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.fragment.HomeFragment;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PermissionUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Used only inside setupExitDialog to create exitDialog.
     */
    private AlertDialog.Builder exitDialogBuilder;
    DrawerLayout drawerLayout;
    private   ImageView homeImage;
    Activity activity;
    private LottieAnimationView statusSaverAnimation;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView menuButton;
    private ActionBarDrawerToggle drawerToggle;
    private LinearLayout myVideoLayout;
    private SwitchCompat tapSoundSwitch;
    private LinearLayout shareAppLayout;
    private LinearLayout rateAppLayout;
    private LinearLayout privacyPolicyLayout;
    private LinearLayout favouriteLayout;
    private  ImageView searchButton;
    /**
     * Sends each Play install-state change to onInstallStateUpdate; checkForAppUpdate registers
     * it.
     */
    InstallStateUpdatedListener installStateListener = state -> onInstallStateUpdate(state);
    private final boolean notReady = false;
    /**
     * Holds the first config entry from loadAdsConfig and stays null until that request succeeds
     * with a non-empty list.
     */
    private AdsModel adsModel;
    
    /**
     * Created by setupExitDialog at the very end of onCreate and shown by onBackPressed, so it
     * must exist before any back press reaches the else branch.
     */
    Dialog exitDialog;
    private LinearLayout termsLayout;
    private LinearLayout dmcaLayout;
    AppUpdateManager appUpdateManager;

    /**
     * Copies a bundled asset byte for byte into the cache directory under the same name,
     * overwriting any earlier copy; onCreate calls it for "blankimage.jpg" on every launch.
     */
    private void copyAssetToCache(String assetName) {
        try {
            InputStream input = this.getAssets().open(assetName);
            String outputPath = this.getCacheDir() + "/" + assetName;
            FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[1024];
            // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte asset is
            // written as 1024, 1024 and then 452 bytes.
            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead == -1) break;
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            input.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // Any exception from opening, reading or writing ends up here and is dropped, so the
            // caller gets no signal about whether the cached file exists or is complete.
            e.getMessage();
        }
    }


    /**
     * Asks Play for update info and, only when an update is available and the immediate type is
     * allowed, starts the full-screen update flow. The install-state listener is registered right
     * after the query is sent, whether or not an update turns up.
     */
    private void checkForAppUpdate() {
        this.appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.e("AVAILABLE_VERSION_CODE", appUpdateInfo.availableVersionCode() + "");

                // Both conditions must hold; an update that allows only the flexible type is not
                // started from here.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // The outcome of this flow is reported back to the activity under request
                        // code 11.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, 11);

                    } catch (IntentSender.SendIntentException e) {

                    }
                }
            }
        });

        appUpdateManager.registerListener(installStateListener);
    }


    /**
     * Fills every view field from the main layout; it must run after setContentView and before
     * onCreate attaches any listener, or those fields are still null.
     */
    private void bindViews() {
        drawerLayout = findViewById(R.id.drawerLayoutHome);
        homeImage = findViewById(R.id.home);
        statusSaverAnimation = findViewById(R.id.la_status_saver);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        menuButton = findViewById(R.id.menu);
        myVideoLayout = findViewById(R.id.ll_my_video_nav);
        tapSoundSwitch = findViewById(R.id.tap_sound_switch);
        shareAppLayout = findViewById(R.id.ll_share_app);
        rateAppLayout = findViewById(R.id.ll_rate_app);
        privacyPolicyLayout = findViewById(R.id.ll_privacy_policy);
        favouriteLayout = findViewById(R.id.ll_my_favourite);
        searchButton = findViewById(R.id.searchBar);
        termsLayout = findViewById(R.id.ll_tc);
        dmcaLayout = findViewById(R.id.ll_dmca);

    }
    /**
     * The pager gets its adapter first because setupWithViewPager builds the tabs from the
     * adapter's pages and titles.
     */
    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Only the DOWNLOADED status leads to the restart snackbar; any other status is just logged.
     */
    private void onInstallStateUpdate( InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        } else {
            Log.e("UPDATE", "Not downloaded yet");
        }
    }
    private void openPrivacyPolicy(View view) {
        startActivity(new Intent(activity, PrivacyActivity.class));
        drawerLayout.closeDrawer(Gravity.END);
    }
    /**
     * PrivacyActivity checks only whether the "tc" or "dmca" extra is present, so the empty string
     * value here and in openDmca is enough to pick the page.
     */
    private void openTerms(View view) {
        startActivity(new Intent(activity, PrivacyActivity.class).putExtra("tc",""));
        drawerLayout.closeDrawer(Gravity.END);
    }
    private void openDmca(View view) {
        startActivity(new Intent(activity, PrivacyActivity.class).putExtra("dmca",""));
        drawerLayout.closeDrawer(Gravity.END);
    }
    private void openFavourites(View view) {
        startActivity(new Intent(activity, FavouriteActivity.class));
        drawerLayout.closeDrawer(Gravity.END);
        AppUtils.playTapSound(activity);
    }

    /**
     * Stores the switch state under "tap_Tag". The flag is already true when the sound plays on
     * turning on, and turning off only stores false.
     */
    private void onTapSoundToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PrefsHelper.setFlag("tap_Tag", true);
            AppUtils.playTapSound(activity);
            return;
        }
        PrefsHelper.setFlag("tap_Tag", false);

    }
    /**
     * Opens from the end edge, the same edge every closeDrawer call in this class uses.
     */
    private void openNavigationDrawer(View v) {
        drawerLayout.openDrawer(Gravity.END);
        AppUtils.playTapSound(activity);
    }

    private void openSearch(View v) {
        startActivity(new Intent(activity, SearchViewActivity.class));
        AppUtils.playTapSound(activity);
    }

    /**
     * Passes the current interstitial, which is null when none has loaded or the last one was
     * already shown, and then starts the status saver screen.
     */
    private void openStatusSaver(View view) {
        AppUtils.showInterstitial(interstitialAd, MainActivity.this.activity);
        startActivity(new Intent(getApplicationContext(), StatusSaverActivity.class));
        AppUtils.playTapSound(activity);
    }

    private void openAlbum(View view) {
        startActivity(new Intent(activity, AlbumActivity.class));
        drawerLayout.closeDrawer(Gravity.END);
        AppUtils.playTapSound(activity);
    }

    private void rateApp(View view) {
        AppUtils.openPlayStore(activity, getPackageName());
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * The shared text is the share string with the package name appended directly, with no
     * separator added.
     */
    private void shareApp(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.share) + getPackageName());
        startActivity(Intent.createChooser(intent, "Share App..."));
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Installs the downloaded update and restarts the app; it is reached only from the snackbar,
     * which itself appears only after the DOWNLOADED status.
     */
    private void completeUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar on screen until its restart action is tapped or it is
     * dismissed in some other way.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "Update almost finished!",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.restart), view -> completeUpdate(view));

        snackbar.show();
    }


    /**
     * Uses the AppUpdater library, which is separate from the Play in-app update in
     * checkForAppUpdate; onCreate starts both, one after the other. The dialog is marked not
     * cancelable.
     */
    public void showUpdateDialog() {
        new AppUpdater(this)
                .setTitleOnUpdateAvailable("Update available")
                .setContentOnUpdateAvailable("We have fixed many bugs and errors in this update. So Please Update the app.")
                .setTitleOnUpdateNotAvailable("Update not available")
                .setContentOnUpdateNotAvailable("No update available. Check for updates again later!")
                .setButtonUpdate("Update Now")
                .setButtonDoNotShowAgain(null)
                .setButtonDismiss(null)
                .setCancelable(false)
                .init().start();

    }

    /**
     * Set in loadAdsConfig's load callback, and reset to null when loading fails and again as soon
     * as the ad is shown, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;

    /**
     * Fetches the ad config for this package and keeps only the first list entry in adsModel. The
     * interstitial loads only when getIs_ad_enabled() is 0. Any other value is just logged. A
     * failed request or an empty list is ignored.
     */
    public void loadAdsConfig(){

        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);

                    if (adsModel.getIs_ad_enabled() == 0) {
                        // The AdMob app id from the config is applied before the interstitial
                        // request goes out.
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());

                        // The ad unit id comes from the config's admob_inter value; activity must
                        // already be set, which onCreate does before calling this method.
                        InterstitialAd.load(activity, adsModel.getAdmob_inter(), new AdRequest.Builder().build(),
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd loadedAd) {
                                        interstitialAd = loadedAd;
                                        // Because the field is cleared once the ad shows and
                                        // nothing in this class loads another one, later
                                        // status-saver taps pass null until the activity is
                                        // created again.
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                interstitialAd = null;
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });
                                    }
                                });

                    }else{
                        Log.i("Ads", "Ads Not Enabled");
                    }
                }
            }
            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {}
        });

    }

    private NativeAd nativeAd;

    /**
     * Makes its own config request, separate from loadAdsConfig, and then loads one native ad into
     * adPlaceholder. If either the request or the ad load fails, or the list is empty, the
     * placeholder is left as it was.
     */
    public void loadNativeAd(final FrameLayout adPlaceholder){
        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if(response.isSuccessful() && response.body() != null && !response.body().isEmpty()){
                    // This local model is independent of the adsModel field filled by
                    // loadAdsConfig; the two requests can finish in either order.
                    AdsModel adsModel = response.body().get(0);

                    if(adsModel.getIs_ad_enabled() == 0){
                        // The native ad unit id comes from the config's admob_native value.
                        AdLoader.Builder builder = new AdLoader.Builder(activity, adsModel.getAdmob_native());
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                showNativeAd(adPlaceholder, nativeAd);
                            }
                        });
                        // Native ad video starts with sound on.
                        VideoOptions videoOptions = new VideoOptions.Builder()
                                .setStartMuted(false)
                                .build();

                        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .build();

                        builder.withNativeAdOptions(adOptions);
                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());

                    }else{
                        Log.i("Ads", "Ads not enabled");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
            // Only the newest ad is kept in the nativeAd field. The previous ad is destroyed
            // before it is replaced.
            private void showNativeAd(FrameLayout adPlaceholder, NativeAd nativeAd){
                if (MainActivity.this.nativeAd != null) {
                    MainActivity.this.nativeAd.destroy();
                }
                MainActivity.this.nativeAd = nativeAd;
                // Inflates a fresh ad_creation layout on each call, fills the NativeAdView with id
                // unified through AppUtils, and then replaces whatever the placeholder held.
                RelativeLayout  adUnit = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ad_creation, null);
                NativeAdView adView = adUnit.findViewById(R.id.unified);
                AppUtils.populateNativeAdView(MainActivity.this.nativeAd, adView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adUnit);
            }
        });

    }



    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // closes the drawer and returns to the first page; otherwise asks before exiting
        if (drawerLayout.isDrawerOpen(Gravity.END) || tabLayout.getSelectedTabPosition() == 1) {
            // super.onBackPressed is never called, so the default back behaviour never finishes
            // this screen; leaving goes only through the exit dialog's yes button.
            drawerLayout.closeDrawer(Gravity.END);
            viewPager.setCurrentItem(0);
        } else if(!isFinishing()){
            exitDialog.show();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle in step after a configuration change; drawerToggle is created in
        // onCreate before this can run.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_main);
        // Set early because the ad callbacks, permission helper, tap sound and dialogs below all
        // receive this reference.
        activity = this;

        checkForAppUpdate();
        showUpdateDialog();

        bindViews();
        loadAdsConfig();
        Log.i("device-id", AppUtils.getAndroidId(this));

        // Must come before the flag reads and writes further down, the ones for the tap switch,
        // the disclaimer and "first".
        PrefsHelper.init(this);

        drawerToggle = createDrawerToggle();

        menuButton.setOnClickListener(this::openNavigationDrawer);

        searchButton.setOnClickListener(this::openSearch);

        statusSaverAnimation.setImageAssetsFolder("images");
        statusSaverAnimation.setOnClickListener(this::openStatusSaver);
        new PermissionUtils(activity);
        PermissionUtils.requestPermissions();

        // Installs a VM policy built with no checks enabled, which replaces any VM-level
        // StrictMode checks that were set earlier for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        copyAssetToCache("blankimage.jpg");
        setupTabs();
        myVideoLayout.setOnClickListener(this::openAlbum);

        rateAppLayout.setOnClickListener(this::rateApp);
        shareAppLayout.setOnClickListener(this::shareApp);
        privacyPolicyLayout.setOnClickListener(this::openPrivacyPolicy);

        termsLayout.setOnClickListener(this::openTerms);
        dmcaLayout.setOnClickListener(this::openDmca);

        favouriteLayout.setOnClickListener(this::openFavourites);

        // Attached before the setChecked calls below, so a state change made there also runs
        // onTapSoundToggled.
        tapSoundSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onTapSoundToggled(compoundButton, isChecked));

        // showDisclaimer reads "first" before it is set further down, which is why it comes here:
        // the disclaimer appears only on the first launch.
        showDisclaimer();

        // On the first launch the switch is turned on and a tap target points at the status saver
        // button. Later launches restore the switch from "tap_Tag"; for example, if the user
        // turned sound off last time, the flag is false, so the switch is unchecked and false is
        // stored again.
        if (!PrefsHelper.getFlag("first")) {
            this.tapSoundSwitch.setChecked(true);
            AppUtils.showTapTarget(MainActivity.this.activity, statusSaverAnimation,"Save Status!","Download Status & Stories From Instagram, Facebook & Whatsapp");
            PrefsHelper.setFlag("tap_Tag", true);
        }else if (PrefsHelper.getFlag("tap_Tag")) {
            tapSoundSwitch.setChecked(true);
            PrefsHelper.setFlag("tap_Tag", true);
        } else {
            tapSoundSwitch.setChecked(false);
            PrefsHelper.setFlag("tap_Tag", false);
        }
        // Written only after the disclaimer and tap-target checks, so those checks see the flag
        // unset on the very first run alone.
        PrefsHelper.setFlag("first", true);

        // Built last; a back press that reached the dialog branch before this point would find
        // exitDialog null.
        setupExitDialog();
    }

    /**
     * The two string resources are the accessibility descriptions for the open and close states;
     * no toolbar is passed in.
     */
    private ActionBarDrawerToggle createDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
    }

    private void setupViewPager(ViewPager pager) {
        WhatsappActivity.ViewPagerAdapter adapter = new WhatsappActivity.ViewPagerAdapter(getSupportFragmentManager(), 1);
        adapter.addFragment(new HomeFragment(), "MVid Maker ");
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every added page alive; with the single page added
        // here the limit is 1.
        pager.setOffscreenPageLimit(adapter.getCount());
    }


    public void onDestroy() {
        super.onDestroy();

    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    public void onResume() {
        super.onResume();
        // Cleared each time this screen comes back to the front.
        MyApplication.initialized = false;

    }

    /**
     * Builds the dialog on every call but shows it only while "first" is unset. The close icon
     * forwards a click to the yes text, so both end up dismissing it.
     */
    public void showDisclaimer() {
        Dialog dialog = new Dialog(this.activity, R.style.MyAlertDialog);
        dialog.setContentView(R.layout.dialog_disclaimer);
        TextView textView = dialog.findViewById(R.id.tv_yes);
        ImageView imageView = dialog.findViewById(R.id.iv_close);

        if (!PrefsHelper.getFlag("first")) {
            dialog.show();
        }
        imageView.setOnClickListener(v -> textView.performClick());
        textView.setOnClickListener(v -> dialog.dismiss());
    }
    /**
     * The exit dialog is built once and reused for every back press. The native ad request starts
     * at build time, so the ad can already be in place when the dialog first appears. Yes finishes
     * the activity, and no only dismisses the dialog.
     */
    public void setupExitDialog() {

        View root = LayoutInflater.from(this).inflate(R.layout.dialog_exit_screen, null);

        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setView(root);
        exitDialog = exitDialogBuilder.create();

        CardView
                yesButton = root.findViewById(R.id.btn_yes),
                noButton = root.findViewById(R.id.btn_no);

        FrameLayout adPlaceholder = root.findViewById(R.id.fl_adplaceholder);
        NativeAdLayout fbAdPlaceholder = root.findViewById(R.id.fb_native_ad_container);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });
        loadNativeAd(adPlaceholder);
    }
}
