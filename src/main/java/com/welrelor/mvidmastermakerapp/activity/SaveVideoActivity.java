/*
 * Plays a finished video whose path arrives in the launch intent, runs an ad flow before playback
 * and offers buttons to share the file or leave. onCreate reads the path, wires the buttons and
 * calls loadAds, which fetches an ad config over Retrofit; depending on that config a rewarded
 * interstitial is loaded and shown at once, an interstitial is preloaded for later button presses,
 * and a banner is shown. Request failure, an empty config, ads not enabled, an ad load failure, an
 * ad failing to show and an ad being dismissed all end in playVideo, so playback starts only after
 * the ad step settles. The share methods hand the file to other apps as a FileProvider content URI
 * with read permission granted. Touches on the video toggle pause and play, and the lifecycle
 * callbacks pause and restart it.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveVideoActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    ImageView backButton;
    VideoView videoView;
    ImageView playPauseButton;
    RelativeLayout playingStatus;
    ImageView whatsappButton;
    ImageView facebookButton;
    ImageView instaButton;
    ImageView moreButton;
    /**
     * Holds an interstitial only when the config enables ads and loading succeeds; it is reset to
     * null when loading fails and as soon as the ad is shown, so one loaded ad is shown at most
     * once. The back, home, WhatsApp and more buttons pass it to AppUtils.showInterstitial.
     */
    private InterstitialAd interstitialAd;
    /**
     * Stays empty when the launch intent carries no "videourl" extra; it is parsed as a URI for
     * playback and wrapped in a File for sharing.
     */
    private String videoPath = "";
    boolean showAd = true;
    /**
     * First entry of the fetched ad config list; stays null until a successful, non-empty response
     * arrives.
     */
    private AdsModel adsModel;
    private Activity activity;
    AppPreferences preferences;
    private ProgressBar progressBar;
    /**
     * Shown the moment it loads, with this activity as the reward listener; cleared in
     * onBackPressed.
     */
    RewardedInterstitialAd rewardInterstitialAd;

    /**
     * Can run more than once, for example after the rewarded ad closes and again after an
     * interstitial closes; each call sets the URI again, starts playback and reinstalls the
     * completion and touch listeners.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void playVideo() {
        // This method runs once the ad flow has settled (shown, dismissed, failed
        // or skipped), so the spinner is hidden only then.
        this.progressBar.setVisibility(View.GONE);
        if (getIntent() != null) {
            try {
                // Any exception while setting up playback is only logged; the spinner is already
                // hidden and the listeners below are still installed.
                this.videoView.setVideoURI(Uri.parse(this.videoPath));
                this.playingStatus.setVisibility(View.GONE);
                this.videoView.requestFocus();
                this.videoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restarting on completion makes the video loop until the user pauses it.
        this.videoView.setOnCompletionListener(player -> replayVideo(player));
        this.videoView.setOnTouchListener((view, motionEvent) -> toggleVideoPlayback(view, motionEvent));
    }

    /**
     * moreButton is not looked up here; onCreate finds it separately.
     */
    private void initViews() {
        this.backButton = findViewById(R.id.back);
        this.videoView = findViewById(R.id.videoView);
        this.playPauseButton = findViewById(R.id.play_pause);
        this.playingStatus = findViewById(R.id.playing_status);
        this.whatsappButton = findViewById(R.id.whatsapp);
        this.facebookButton = findViewById(R.id.facebook);
        this.instaButton = findViewById(R.id.insta);
        this.progressBar = findViewById(R.id.progressBar);
    }

    private void replayVideo(MediaPlayer mediaPlayer) {
        this.videoView.start();
    }

    private void hidePlayingStatus() {
        this.playingStatus.setVisibility(View.GONE);
    }

    /**
     * On each touch event isPlaying decides the branch: while playing it pauses and shows the
     * overlay with the play icon; otherwise it sets the pause icon, resumes and hides the overlay
     * 2000 ms later on the main thread, so a touch on a paused video at t=0 leaves the overlay up
     * until t=2s. Both paths return false, so the touch is not consumed.
     */
    private boolean toggleVideoPlayback(View view, MotionEvent motionEvent) {
        if (this.videoView.isPlaying()) {
            AppUtils.playTapSound(activity);
            this.videoView.pause();
            this.playingStatus.setVisibility(View.VISIBLE);
            this.playPauseButton.setImageResource(R.drawable.play_button);
            return false;
        }
        this.playPauseButton.setImageResource(R.drawable.pause);
        this.videoView.start();
        new Handler(Looper.getMainLooper()).postDelayed(() -> hidePlayingStatus(), 2000);
        return false;
    }

    /**
     * Calls onBackPressed first, which also clears rewardInterstitialAd, then plays the tap sound
     * and offers the preloaded interstitial.
     */
    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.playTapSound(activity);
        showAd = false;
        AppUtils.showInterstitial(interstitialAd, activity);
    }

    private void onHomeClicked(View view) {
        finish();
        // Clears the task so Home does not return to this screen.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        AppUtils.showInterstitial(interstitialAd, activity);
        AppUtils.playTapSound(activity);
        showAd = false;
    }

    /**
     * Delegates the share to AppUtils, then offers the interstitial right after.
     */
    private void onWhatsappClicked(View view) {
        showAd = false;
        AppUtils.shareToWhatsApp(activity, videoPath,  true);
        AppUtils.showInterstitial(interstitialAd, activity);
    }

    /**
     * Builds a SEND intent for a video, exposing the file through this app's FileProvider
     * authority, with a text extra made of the share string followed by the package name.
     */
    private void shareToFacebook(View view) {
        showAd = false;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        // The file must lie inside a path configured for this provider authority, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.welrelor.mvidmastermakerapp.provider", new File(this.videoPath));
        // The receiving app needs it to read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.share) + getPackageName());
        // setPackage limits the intent to the Facebook app; if ActivityNotFoundException is
        // thrown, a toast asks the user to install it.
        intent.setPackage("com.facebook.katana");
        try {
            startActivity(Intent.createChooser(intent, "Share Video..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.install_fb, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as shareToFacebook, but targets the Instagram package and uses a literal toast
     * message.
     */
    private void shareToInstagram(View view) {
        showAd = false;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.welrelor.mvidmastermakerapp.provider", new File(this.videoPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.share) + getPackageName());
        intent.setPackage("com.instagram.android");
        try {
            startActivity(Intent.createChooser(intent, "Share Video..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The generic share: with no package restriction the chooser offers any app that accepts the
     * video intent. The interstitial is offered right after the chooser starts, and any exception
     * while building or starting the intent is only logged.
     */
    private void shareVideo(View view) {
        showAd = false;
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.welrelor.mvidmastermakerapp.provider", new File(this.videoPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.share) + getPackageName());
            startActivity(Intent.createChooser(intent, "Share Your Video!"));
            AppUtils.showInterstitial(interstitialAd, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad settings are fetched for this package name. If the request fails or returns no config,
     * playback starts with no ads.
     */
    public void loadAds() {
        // enqueue runs the request asynchronously; on Android, Retrofit delivers these callbacks
        // on the main thread, where playVideo touches views.
        APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            public void onFailure(Call<List<AdsModel>> call, Throwable th) {
                playVideo();
            }

            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                // Only the first element of the list is used; a response that fails, has no body
                // or holds an empty list falls through to playVideo.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                    // Called before the enabled check because showRewardAd makes its own check and
                    // starts playback itself when ads are off.
                    showRewardAd();
                    // An is_ad_enabled value of 0 is the case that loads ads; any other value only
                    // logs.
                    if (adsModel.getIs_ad_enabled() == 0) {
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        // The interstitial is preloaded here but not shown; the button handlers
                        // show it later, and its dismissal or failure to show also calls
                        // playVideo.
                        InterstitialAd.load(activity, adsModel.getAdmob_inter(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                        playVideo();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                        playVideo();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared once shown, so the same ad object is not handed
                                        // to showInterstitial again.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }
                        });
                        AppUtils.showBannerAd(activity, adsModel);
                    } else {
                        Log.i("Ads", "Ads Not Enabled");
                    }
                } else {
                    playVideo();
                }
            }
        });
    }


    /**
     * Settles the startup ad step: with no config or ads not enabled it plays at once; otherwise
     * it loads the rewarded interstitial and shows it on load, starting playback when loading
     * fails, when showing fails or when the ad is dismissed.
     */
    public void showRewardAd() {
        if (adsModel == null) {
            playVideo();
            return;
        }
        if (adsModel.getIs_ad_enabled() == 0) {
            RewardedInterstitialAd.load(this.activity, this.adsModel.getAdmob_reward_interstitial(), new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    playVideo();
                }

                public void onAdLoaded(RewardedInterstitialAd ad) {
                    rewardInterstitialAd = ad;
                    rewardInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Nothing is done on show; playback waits for the dismiss callback.
                        public void onAdShowedFullScreenContent() {
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            playVideo();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            playVideo();
                        }
                    });
                    // Passing this activity makes onUserEarnedReward the reward listener, and that
                    // method grants nothing.
                    rewardInterstitialAd.show(activity, SaveVideoActivity.this);
                }
            });
            return;
        }
        playVideo();
    }

    public void showRateDialog() {
        // The store link is built from this package name, and the builder is given a threshold of
        // 3.
        new RatingDialog.Builder(this).title("Like " + getString(R.string.app_name)).textColor(R.color.black).playStoreUrl("https://play.google.com/store/apps/details?id=" + getPackageName()).threshold(3).build().show();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

    @Override
    public void onBackPressed() {
        // Drops the rewarded ad reference before the default back handling runs.
        rewardInterstitialAd = null;
        super.onBackPressed();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_saved);
        initViews();
        // Set before loadAds, because the ad callbacks and tap sounds pass it along.
        activity = this;
        showAd = true;
        PrefsHelper.init(this);
        preferences = new AppPreferences(SaveVideoActivity.this);
        Intent intent = getIntent();
        if (intent.hasExtra("videourl")) {
            this.videoPath = intent.getStringExtra("videourl");
        }
        // Playback is started from the ad flow rather than here; the spinner stays visible until
        // playVideo hides it.
        loadAds();

        backButton.setOnClickListener(view -> onBackClicked(view));

        CardView cardView = findViewById(R.id.home);

        // Checked on every onCreate, so the rating dialog appears each time this screen opens
        // until isAppRated is true.
        if (!preferences.getBoolean("isAppRated")) {
            showRateDialog();
        }
        cardView.setOnClickListener(view -> onHomeClicked(view));
        this.whatsappButton.setOnClickListener(view -> onWhatsappClicked(view));
        this.facebookButton.setOnClickListener(view -> shareToFacebook(view));
        this.instaButton.setOnClickListener(view -> shareToInstagram(view));
        this.moreButton = findViewById(R.id.more);
        this.moreButton.setOnClickListener(view -> shareVideo(view));
    }

    public void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    public void onResume() {
        super.onResume();
        this.playingStatus.setVisibility(View.GONE);
        // Also runs right after onCreate, before the ad flow has set a URI; when the user returns
        // to the screen it hides the overlay and restarts playback, even if the user had paused it
        // before leaving.
        this.videoView.start();
    }
}
