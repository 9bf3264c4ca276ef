/*
 * Shows one template's preview video, taken from AppHelper.video, and leads the user into
 * VideoEditorActivity with that template's files. onStart builds an ExoPlayer that loops the video
 * link through MyApplication.videoCache, and onStop, onDestroy and onNewIntent release it. For
 * free templates the create button opens the editor, after a loaded interstitial closes. For
 * premium ones a rewarded ad must first set rewardUnlocked, and the end of the reward animation
 * then calls openEditor. openEditor uses the template folder under ae if it exists; otherwise it
 * downloads the zip with PRDownloader and unpacks it before starting the editor.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.material.textfield.TextInputEditText;
import com.welrelor.mvidmastermakerapp.MyApplication;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.VideoWithAdsAdapter;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.welrelor.mvidmastermakerapp.utils.VideoDownloadDialog;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.OkHttpDownloader;
import d.e.a.b_2;
import com.downloader.PRDownloader;
import com.downloader.Priority;
import com.downloader.Progress;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPreviewActivity extends AppCompatActivity {

    ImageView backButton;
    TextView tryAgainButton;
    PlayerView playerView;
    LinearLayout tryAgainLayout;
    ProgressBar downloadProgress;
    private ProgressBar loadingProgress;
    private TextView titleText, viewsText, createsText;
    private GifImageView premiumBadge;
    LottieAnimationView rewardAnimation;
    /**
     * Built by createDownloadDialog only when AppHelper.video is set, so it can be null.
     * downloadTemplate shows it, and the unzip, cancel, error and back paths close it.
     */
    Dialog downloadDialog;
    /**
     * Both are built in onCreate before any click listener that shows them is attached.
     */
    private Dialog rewardDialog, premiumDialog;
    private Activity activity;
    /**
     * True only when the video's getPremium() returned exactly 1 in onCreate; it stays false when
     * AppHelper.video is null or the check threw.
     */
    boolean isPremium;
    /**
     * Each initPlayer call replaces this with a new instance, so the old one has to be released
     * first (onStop, onDestroy, onNewIntent and the try-again handler do so).
     */
    private SimpleExoPlayer player;
    private ProgressBar playerProgressBar;
    private CardView createVideoButton;
    private ImageView shareButton, downloadButton, reportButton;
    /**
     * Set by the rewarded load callbacks and set back to null once the ad has shown or been
     * dismissed.
     */
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * Null until loadAds or showInterstitialAd gets a loaded ad. onCreateVideoClick's show
     * callback clears it again, and it decides whether onCreateVideoClick waits for an ad before
     * openEditor.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * The first element of the ads config list from loadAds. It stays null when that call fails,
     * returns an empty list or has not answered yet.
     */
    private AdsModel adsModel;
    /**
     * Rebuilt by onResume each time the download dialog exists and is not showing.
     */
    private DownloadManager request;
    /**
     * The id PRDownloader returned for the current template download, and 0 before any download.
     * The cancel calls in onBackPressed, onCancelDownloadClick and onError pass it.
     */
    private int downloadId = 0;
    /**
     * The rewarded load callbacks only attach callbacks and show the ad when this is true;
     * onPremiumUnlockClick sets it.
     */
    public boolean rewardRequested = false;
    /**
     * Null until a radio button in the report dialog is checked. Being a field, it keeps its value
     * across later openings of the dialog.
     */
    private String reportReason;


    /**
     * Unpacks every entry into the parent of outputFilePath, not into outputFilePath itself. The
     * zip must therefore carry the template's own top-level folder for the files to land in
     * outputFilePath. Only after all entries are written does it close the download dialog, delete
     * the zip and open VideoEditorActivity with outputFilePath. Any IOException on the way leaves
     * the zip in place; the caller removes the files written so far.
     */
    public void unzipTemplate(File zipFilePath, File outputFilePath) throws IOException {
        // The outer finally closes this stream, whether the loop ends normally or through one of
        // the IOExceptions below.
        ZipInputStream is = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
        try {
            {
                // One 8 KiB buffer is reused for every entry; count holds the number of bytes the
                // last read returned.
                byte[] buffer = new byte[8192];
                int count;
                File baseDir = outputFilePath.getParentFile();
                // The canonical path resolves ".." and symbolic links, so the comparison below
                // works on real locations rather than on raw entry names.
                String baseCanonical = baseDir.getCanonicalPath();
                for (ZipEntry entry; (entry = is.getNextEntry()) != null; ) {
                    File file = new File(baseDir, entry.getName());
                    String fileCanonical = file.getCanonicalPath();
                    // An entry passes only if it resolves to baseDir itself or to something under
                    // baseDir plus a separator. Adding the separator makes a sibling fail: with
                    // base /x/ae, an entry resolving to /x/aeX matches the plain prefix /x/ae but
                    // not /x/ae/.
                    if (!fileCanonical.equals(baseCanonical)
                            && !fileCanonical.startsWith(baseCanonical + File.separator))
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    // A directory entry is itself the directory to make; for a file entry its
                    // parent is, since a zip need not list folders as entries of their own.
                    File dir = entry.isDirectory() ? file : file.getParentFile();

                    // mkdirs returns false when it creates nothing, so isDirectory is checked
                    // first and an existing folder does not count as a failure. A real failure
                    // aborts the whole unzip.
                    if (!dir.isDirectory() && !dir.mkdirs())
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());

                    if (entry.isDirectory())
                        continue;

                    // An existing file at this path is overwritten. ZipInputStream.read returns -1
                    // at the end of the current entry, so the loop copies just this entry, and
                    // getNextEntry then moves on.
                    FileOutputStream os = new FileOutputStream(file);
                    try {
                        while ((count = is.read(buffer)) != -1)
                            os.write(buffer, 0, count);
                    } finally {
                        // Closed in finally so that a failed write still frees the file handle
                        // before the IOException reaches the caller.
                        os.close();
                    }
                }
                // Dismissing is skipped while the activity is finishing; the zip is still deleted
                // and the editor still started.
                if (!isFinishing()){
                    downloadDialog.dismiss();
                }
                // Reached only after every entry is written; the boolean returned by delete is not
                // checked.
                zipFilePath.delete();
                Intent i = new Intent(this, VideoEditorActivity.class);
                // Same "filepath" extra that openEditor sends for a template that is already
                // unpacked, so the editor gets a folder path in both cases.
                i.putExtra("filepath", outputFilePath.getAbsolutePath());
                startActivity(i);
            }
        } finally {
            is.close();
        }

    }

    @Override
    public void onBackPressed() {
        // AppCompatActivity's default back handling finishes the activity. The interstitial and
        // the download cancel below still run afterwards in this call.
        super.onBackPressed();
        AppUtils.showInterstitial(interstitialAd, activity);
        try {
            // A showing download dialog is taken as the sign that a download is running, and
            // downloadId holds the value downloadTemplate stored for it.
            if (downloadDialog != null && downloadDialog.isShowing() ) {
                PRDownloader.cancel(downloadId);
                downloadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Code to Disable/ Prevent Screen Lock Methods
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setContentView has to come before bindViews, because findViewById only searches the
        // layout that is already set.
        setContentView(R.layout.activity_preview);
        activity = this;
        bindViews();
        PrefsHelper.init(activity);

        // A null video skips the header fill, and later code that reads AppHelper.video (sharing,
        // downloading, initPlayer) depends on it too.
        VideoModel video = AppHelper.video;

        // Built first so that rewardAnimation and its end listener exist before any reward
        // callback can play it.
        createRewardDialog();
        if (video != null) {

            titleText.setText(video.getTitle());
            try {
                if (video.getPremium() == 1) {
                    isPremium = true;
                    premiumBadge.setVisibility(View.VISIBLE);
                } else {
                    isPremium = false;
                    premiumBadge.setVisibility(View.GONE);
                }
                // Integer.parseInt throws on an id that is not a number, and the catch below then
                // also skips the view and create counts. For example, an id of "12a" leaves both
                // text views as the layout had them.
                loadViewsCount(Integer.parseInt(AppHelper.video.getId()));
                // The views and created strings go through Integer.valueOf before formatting; the
                // server calls started just above may overwrite these texts later with fresher
                // counts.
                viewsText.setText("" + AppUtils.formatCount(Integer.valueOf(AppHelper.video.getViews())));
                createsText.setText("" + AppUtils.formatCount(Integer.valueOf(AppHelper.video.getCreated())));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Asynchronous: until its callback runs, adsModel and interstitialAd are null, so an early
        // create tap opens the editor without an ad.
        loadAds();
        // This dialog holds loadingProgress, which the unlock handler and the Unity listener show
        // and hide.
        createPremiumDialog();

        // The badge simply clicks the create button, so premium gating and the tap sound work the
        // same from either view.
        premiumBadge.setOnClickListener(this::onPremiumBadgeClick);

        backButton.setOnClickListener(this::onBackClicked);

        // Builds nothing when AppHelper.video is null, and onBackPressed and onResume check for
        // that null.
        createDownloadDialog();

        tryAgainButton.setOnClickListener(this::onTryAgainClicked);

        createVideoButton.setOnClickListener(this::onCreateVideoClick);

        shareButton.setOnClickListener(this::onShareClick);

        downloadButton.setOnClickListener(this::onDownloadClick);

        // The lambda captures the video read at the top of onCreate, not a later value of
        // AppHelper.video.
        reportButton.setOnClickListener(v -> showReportDialog(video, v));
    }

    /**
     * Every field assigned here is used by the listeners set in onCreate, so this has to run
     * before them.
     */
    private void bindViews() {
        backButton = findViewById(R.id.back);
        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        playerProgressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);
        createVideoButton = findViewById(R.id.create_video);
        shareButton = findViewById(R.id.share);
        downloadButton = findViewById(R.id.download);
        viewsText = findViewById(R.id.tv_views);
        createsText = findViewById(R.id.tv_creates);
        premiumBadge = findViewById(R.id.ivPremium);
        titleText = findViewById(R.id.title);
        reportButton = findViewById(R.id.ivReport);
    }

    /**
     * Turns the checked radio id into the reason text sent to the server. Any other id leaves the
     * previous reason as it was.
     */
    private void setReportReason(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.copyright:
                reportReason = "Copyright";
                break;
            case R.id.sexual:
                reportReason = "Nudity or Sexuality";
                break;
            case R.id.inappropriate:
                reportReason = "Inappropriate Content";
                break;
            case R.id.other:
                reportReason = "Other";
                break;
        }
    }

    /**
     * Sends only when AppHelper.isNullOrZero does not flag the reason. Otherwise the dialog stays
     * open with a toast, so the user can pick a reason and submit again.
     */
    private void submitReport(VideoModel video, TextInputEditText editText, b_2 dialog, View v) {
        if (!AppHelper.isNullOrZero(reportReason)) {
            sendReport(video.getId(), reportReason, editText.getText().toString());
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "Please Select Report Reason.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown before its listeners are attached; this works because setContentView has
     * already inflated the radio group, text field and button.
     */
    private void showReportDialog(VideoModel video, View v) {
        b_2 dialog = new b_2(activity);
        dialog.setContentView(R.layout.dialog_report);
        RadioGroup group = dialog.findViewById(R.id.radioReport);
        dialog.show();
        // Each change writes the shared reportReason field, which submitReport reads when Submit
        // is tapped.
        group.setOnCheckedChangeListener((group1, checkedId) -> setReportReason(group1, checkedId));
        TextInputEditText editText = dialog.findViewById(R.id.textcMessage);
        CardView submitButton = dialog.findViewById(R.id.submit);
        submitButton.setOnClickListener(v1 -> submitReport(video, editText, dialog, v1));

    }

    private void onPremiumBadgeClick(View v) {
        // performClick runs onCreateVideoClick, including the premium check and the tap sound.
        createVideoButton.performClick();
    }

    /**
     * Goes through onBackPressed, so a running template download is cancelled here too.
     */
    private void onBackClicked(View v) {
        onBackPressed();
        AppUtils.showInterstitial(interstitialAd, activity);
        AppUtils.playTapSound(activity);
    }

    /**
     * The try-again layout only appears after a connection error in onPlayerError. This hides it
     * and shows the buffering spinner until the new player reports its state.
     */
    private void onTryAgainClicked(View v) {
        try {
            tryAgainLayout.setVisibility(View.GONE);
            playerProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The failed player is released before initPlayer builds its replacement.
        player.release();
        initPlayer();
    }

    /**
     * Four outcomes: premium and locked shows premiumDialog; premium and unlocked opens the
     * editor; free with a loaded interstitial opens the editor from the ad's dismiss or failure
     * callback; free without one opens it at once.
     */
    private void onCreateVideoClick(View v) {
        if (isPremium) {
            if (!rewardUnlocked) {
                if (!isFinishing()) {
                    premiumDialog.show();
                }
            } else {
                openEditor();
            }
        } else {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        openEditor();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        openEditor();
                    }
                });

            } else {
                openEditor();
            }
        }
        AppUtils.playTapSound(activity);
    }

    /**
     * Differs from onDownloadClick only in the two int arguments, 1, 1 instead of 0, 0; what they
     * select is decided inside VideoDownloadDialog.
     */
    private void onShareClick(View v) {
        VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog(activity, AppHelper.video.getVideo_link(), 1, 1, "DownloadedVideos", adsModel);
        videoDownloadDialog.setDownloadListener(new VideoDownloadDialog.DownloadListener() {
            @Override
            public void onComplete(String message) {
                // After a finished share, showInterstitialAd either shows the loaded ad or starts
                // loading one for a later call.
                showInterstitialAd();
            }
        });
    }

    private void onDownloadClick(View v) {
        // Same "DownloadedVideos" folder name and ads config as sharing, so both paths use
        // VideoDownloadDialog in the same way apart from the two flags.
        VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog(activity, AppHelper.video.getVideo_link(), 0, 0, "DownloadedVideos", adsModel);
        videoDownloadDialog.setDownloadListener(new VideoDownloadDialog.DownloadListener() {
            @Override
            public void onComplete(String message) {
                showInterstitialAd();
            }
        });
    }

    private void onRewardCloseClick(View view) {
        // Only closes the dialog. rewardUnlocked stays true, so a later create tap goes straight
        // to openEditor.
        rewardDialog.dismiss();
    }

    private void onPremiumCloseClick(View view) {
        // Closing leaves rewardUnlocked false, so the next create tap on a premium template shows
        // this dialog again.
        premiumDialog.dismiss();
    }

    private void onPremiumCancelClick(View view) {
        // Same effect as the close icon: the dialog closes and nothing is unlocked.
        premiumDialog.dismiss();
    }

    /**
     * rewardRequested is set before the load so that the load callback shows the ad only after a
     * user request. The progress bar is inside premiumDialog, which createPremiumDialog must
     * already have built. Without an ads config (request failed or still pending) there is no
     * reward unit, so the dialog closes as after a failed load.
     */
    private void onPremiumUnlockClick(View v) {
        if (adsModel == null) {
            premiumDialog.dismiss();
            return;
        }
        rewardRequested = true;
        loadingProgress.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Please Wait", Toast.LENGTH_SHORT).show();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the spinner stays visible until one of the callbacks below
        // hides it.
        com.google.android.gms.ads.rewarded.RewardedAd.load(activity, adsModel.getAdmob_reward(), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load closes the premium dialog without a message, and the user
                        // stays locked.
                        rewardedAd = null;
                        premiumDialog.dismiss();
                        loadingProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.rewarded.RewardedAd ad) {
                        rewardedAd = ad;
                        // Showing the ad straight from the load callback means the user sees it as
                        // soon as it is ready, without a second tap.
                        if (rewardRequested) {
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    rewardedAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    premiumDialog.dismiss();
                                    loadingProgress.setVisibility(View.GONE);
                                    Toast.makeText(activity, "Sorry, Ad Not Loaded", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    rewardedAd = null;
                                }
                            });

                            // The unlock happens only in the reward callback. Closing the ad early
                            // runs onAdDismissedFullScreenContent alone and leaves the template
                            // locked.
                            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                                    // Handle the reward.
                                    Toast.makeText(activity, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
                                    loadingProgress.setVisibility(View.GONE);
                                    premiumDialog.dismiss();
                                    // Stays true for the rest of this activity instance, so later
                                    // create taps skip the premium dialog.
                                    rewardUnlocked = true;
                                    if (!isFinishing()) {
                                        // Showing the reward dialog and playing its animation
                                        // starts the sequence whose onAnimationEnd dismisses it
                                        // and calls openEditor.
                                        rewardDialog.show();
                                    }
                                    rewardAnimation.playAnimation();
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Starts false for each new activity instance; the reward callbacks set it and
     * onCreateVideoClick reads it.
     */
    boolean rewardUnlocked = false;
    /**
     * Gives the same unlock sequence as the AdMob reward when a Unity ad finishes. On a Unity
     * error it falls back to loading an AdMob rewarded ad.
     */
    private IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // finishState is not read here, so every finish state grants the unlock.
            Toast.makeText(activity, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
            loadingProgress.setVisibility(View.GONE);
            premiumDialog.dismiss();
            rewardUnlocked = true;
            if (!isFinishing()) {
                rewardDialog.show();
            }
            rewardAnimation.playAnimation();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Uses the same callback logic as onPremiumUnlockClick, including the rewardRequested
            // check, so the fallback ad is shown only after an unlock request.
            com.google.android.gms.ads.rewarded.RewardedAd.load(activity, adsModel.getAdmob_reward(), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            premiumDialog.dismiss();
                            loadingProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.rewarded.RewardedAd ad) {
                            rewardedAd = ad;
                            if (rewardRequested) {
                                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        premiumDialog.dismiss();
                                        loadingProgress.setVisibility(View.GONE);
                                        Toast.makeText(activity, "Sorry, Ad Not Loaded", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        rewardedAd = null;
                                    }
                                });

                                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                                        // Handle the reward.
                                        Toast.makeText(activity, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
                                        loadingProgress.setVisibility(View.GONE);
                                        premiumDialog.dismiss();
                                        rewardUnlocked = true;
                                        if (!isFinishing()) {
                                            rewardDialog.show();
                                        }
                                        rewardAnimation.playAnimation();
                                    }
                                });
                            }
                        }

                    });
        }
    };

    private void onCancelDownloadClick(View v) {
        // The dialog is closed first so that the user sees the cancel at once, before the download
        // is stopped.
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        // Cancels by the id downloadTemplate stored, which stops progress and completion callbacks
        // for that download.
        PRDownloader.cancel(downloadId);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file = new File(AppUtils.getFilesSubdir(activity, "ae"), AppHelper.video.getTitle());
        } else {
            file = new File(AppUtils.getFilesSubdir(activity, "ae"), AppHelper.video.getTitle());
        }
        String filePath = file.getAbsolutePath();
        // Removes the ae/<title> folder that openEditor made; both SDK branches above build the
        // same path.
        deleteRecursive(new File(filePath));
    }

    public void pausePlayer() {
        // With play-when-ready false, ExoPlayer keeps the prepared media and position, so
        // resumePlayer can continue from the same point.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    public void resumePlayer() {
        // Called from onResume only when the download dialog exists and is not showing.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    public void createPremiumDialog() {
        // MyAlertDialog styles the dialog, and the windowAnimations set just below apply
        // DialogAnimation when it opens and closes.
        premiumDialog = new Dialog(activity, R.style.MyAlertDialog);
        premiumDialog.setContentView(R.layout.dialog_layout_premium);
        premiumDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView close = (ImageView) premiumDialog.findViewById(R.id.iv_close);
        LinearLayout cancelButton = premiumDialog.findViewById(R.id.cv_no);
        // loadingProgress lives inside this dialog, so it stays hidden from the user whenever the
        // dialog is closed.
        loadingProgress = premiumDialog.findViewById(R.id.pb_loading);
        close.setOnClickListener(v -> onPremiumCloseClick(v));
        cancelButton.setOnClickListener(v -> onPremiumCancelClick(v));
        RelativeLayout unlockButton = premiumDialog.findViewById(R.id.cv_yes);
        unlockButton.setOnClickListener(v -> onPremiumUnlockClick(v));
    }

    /**
     * Its animation's end listener is the step that leads a reward to the editor, so this must be
     * built before any reward callback runs.
     */
    public void createRewardDialog() {
        rewardDialog = new Dialog(activity, R.style.MyAlertDialog);
        rewardDialog.setContentView(R.layout.dialog_video_ad_reward);
        rewardDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        rewardAnimation = rewardDialog.findViewById(R.id.lottiAnimationReward);
        ImageView close = (ImageView) rewardDialog.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> onRewardCloseClick(v));
        // At 1.7 times the normal rate, onAnimationEnd, and with it openEditor, comes sooner after
        // the reward.
        rewardAnimation.setSpeed(1.7f);
        rewardAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The reward dialog is closed first, and openEditor then runs its usual network
                // and folder checks for the now unlocked template.
                rewardDialog.dismiss();
                openEditor();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void createDownloadDialog() {
        // Without a video there is no dialog, and downloadDialog stays null.
        if (AppHelper.video != null) {
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.dialog_download_file);
            downloadDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // Neither an outside touch nor the back key closes it, so only the cancel button or
            // code can end the visible download.
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadProgress = downloadDialog.findViewById(R.id.progress_download_video);
            downloadProgress.setProgress(0);

            Window window = downloadDialog.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            // Full-screen layout, so the dialog with its progress bar and native ad covers the
            // whole preview.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            CardView cancelDownloadButton = downloadDialog
                    .findViewById(R.id.ll_cancel_download);

            TextView downloadTitle = downloadDialog.findViewById(R.id.tvDownloading);
            String title = AppHelper.video.getTitle();
            if (title != null && !title.isEmpty()) {
                // Each step in turn: trim, drop every digit, underscores to spaces, drop each
                // "boo". For example, "love_story_2" becomes "love_story_" and then "love story ",
                // before capitalizeWords and removeSuffix shape the shown name.
                title = (title.trim()).replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");

                String name = AppUtils.capitalizeWords(title).trim();
                name = VideoWithAdsAdapter.removeSuffix(name, 1);
                downloadTitle.setText("" + name);
            } else {
                downloadTitle.setText("Downloading");
            }

            cancelDownloadButton.setOnClickListener(v -> onCancelDownloadClick(v));
            // The native ad is loaded into the dialog's placeholder when the dialog is built, not
            // when a download starts.
            AppUtils.fetchNativeAd(activity, downloadDialog.findViewById(R.id.fl_adplaceholder));
        }
    }

    // deletes a file, or a directory with all of its contents
    public void deleteRecursive(File fileOrDirectory) {
        // Children go first because File.delete does not remove a non-empty directory; the results
        // of delete are not checked.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    // downloads the template zip and unpacks it once the download completes
    public void downloadTemplate(final String savePath) {

        // The dialog is skipped while finishing, but the download still starts.
        if (!isFinishing()) {
            downloadDialog.show();
        }
        // The zip is saved as <savePath>/<title>.zip. The returned id is stored so that back,
        // cancel and error handling can stop this download.
        downloadId = PRDownloader.download(AppHelper.video.getVideo_zip(), savePath, (AppHelper.video.getTitle() + ".zip")).setPriority(Priority.HIGH).build().setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Integer percent of progress.currentBytes over progress.totalBytes, e.g. 512000 of 2048000 gives 25.
                // At 100 the bar is not updated, so it keeps its last value until the unzip closes
                // the dialog.
                int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
                if (percent == 100) {

                } else {
                    downloadProgress.setProgress(percent);
                }
            }
        }).start(new com.downloader.OnDownloadListener() {
            @Override
            public void onError(com.downloader.Error error) {
                Toast.makeText(activity, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
                // The cancel goes by downloadId and stops any further callbacks for this download.
                PRDownloader.cancel(downloadId);
                downloadDialog.dismiss();
                // After a failed download the dialog is closed, the ae/<title> folder that
                // openEditor created is removed so that the next Create downloads again, and the
                // screen is left.
                deleteRecursive(new File(AppUtils.getFilesSubdir(activity, "ae"), AppHelper.video.getTitle()));
                // Goes through onBackPressed, which also shows the interstitial if one is loaded.
                onBackPressed();
            }

            @Override
            public void onDownloadComplete() {
                try {
                    // The target is ae/<title>, but unzipTemplate writes into its parent, ae, so
                    // the zip's top folder has to be named like the title. On an IOException the
                    // dialog closes and ae/<title> is removed, as after a failed download.
                    unzipTemplate(new File(savePath, AppHelper.video.getTitle() + ".zip"), new File(AppUtils.getFilesSubdir(activity, "ae") + "/" + AppHelper.video.getTitle()));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
                    downloadDialog.dismiss();
                    deleteRecursive(new File(AppUtils.getFilesSubdir(activity, "ae"), AppHelper.video.getTitle()));
                }
            }
        });
    }

    public void openEditor() {
        try {
            // Runs before the network check, so the create count is sent, and its text refreshed,
            // even when the editor does not open.
            loadCreatedCount(Integer.parseInt(AppHelper.video.getId()));
            // Premium templates skip this interstitial, because the rewarded ad has already been
            // watched to unlock them.
            if (!isPremium) {
                AppUtils.showInterstitial(interstitialAd, activity);
            }
            File file = null;
            // check if device has internet
            if (AppUtils.isNetworkConnected(activity)) {

                // Both SDK branches produce the same ae/<title> path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    file = new File(AppUtils.getFilesSubdir(activity, "ae"), AppHelper.video.getTitle());
                } else {
                    file = new File(AppUtils.getFilesSubdir(activity, "ae"), AppHelper.video.getTitle());
                }
                // check if template exists
                if (file.exists()) {
                    Intent i = new Intent(activity, VideoEditorActivity.class);
                    i.putExtra("filepath", file.getAbsolutePath());
                    startActivity(i);
                } else {
                    // The folder is created before the download starts. This is why
                    // onCancelDownloadClick and a failed download have to delete it: otherwise the
                    // next openEditor would see the folder and skip the download.
                    file.mkdirs();
                    // template not downloaded - download template
                    downloadTemplate(AppUtils.getFilesSubdir(activity, "ae"));

                }
            } else {
                // Without a network nothing is downloaded or opened, even if the template folder
                // is already there.
                AppUtils.showToast(activity, "Please Connect to Internet.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onResume calls this with true each time the activity comes back.
     */
    public void setCreateButtonClickable(boolean isClickable) {
        try {
            createVideoButton.setClickable(isClickable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server's addCreated.php for the given id and reads the int "created" from the first
     * object of the returned JSON array. An IO or JSON error makes doInBackground return null.
     */
    public void loadCreatedCount(final int id) {
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... integers) {
                // A new OkHttpClient is built for each call, with default settings.
                OkHttpClient client = new OkHttpClient();
                String url = APIClient.baseUrlFromJNI() + "addCreated.php?id=" + id;

                Request request = new Request.Builder().url(url).build();
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    return jsonArray.getJSONObject(0).getInt("created");

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer created) {
                // onPostExecute runs on the main thread, so the text view can be changed here.
                createsText.setText("" + AppUtils.formatCount(created));
            }

        }.execute();
    }

    public void sendReport(final String id, String reportReason, String reportMessage) {
        // Only the message goes through Uri.encode, so "bad video" is sent as "bad%20video"; id,
        // reason and device id go in as given.
        String url = APIClient.baseUrlFromJNI() + "addReport.php" + "?id=" + id + "&reason=" + reportReason + "&device-id=" + AppUtils.getAndroidId(activity) + "&message=" + Uri.encode(reportMessage);

        // AndroidNetworking runs the POST and calls the listener below with the result.
        com.androidnetworking.AndroidNetworking.post(url)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // The library's error detail text is shown to the user as it is.
                        Toast.makeText(activity, "" + anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // The server's "response" string becomes the toast, so the server
                                // decides what the user reads after a report.
                                Toast.makeText(activity, "" + response.getString("response"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Same request shape as loadCreatedCount, against addViews.php, reading the int "views" from
     * the first array element.
     */
    public void loadViewsCount(final int id) {
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                String url = APIClient.baseUrlFromJNI() + "addViews.php?id=" + id;

                Request request = new Request.Builder().url(url).build();
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    return jsonArray.getJSONObject(0).getInt("views");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer views) {
                // Replaces the views text set in onCreate with the count the server returned.
                viewsText.setText("" + AppUtils.formatCount(views));
            }

        }.execute();
    }

    /**
     * Uses the first element of the list. Ads load only when getIs_ad_enabled() returns 0; any
     * other value logs and skips. On a failed call or an empty list nothing is set, so interstitialAd stays null
     * and the create button opens the editor directly.
     */
    public void loadAds() {
        // The app's package name selects the ads config on the server side of this call.
        Call<List<AdsModel>> call = APIClient.getApiInterface().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                    if (adsModel.getIs_ad_enabled() == 0) {
                        // The AdMob app id from the config is applied before the banner and
                        // interstitial requests below.
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        AppUtils.showBannerAd(activity, adsModel);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The loaded ad is kept in the field for onCreateVideoClick, openEditor,
                        // onBackPressed and showInterstitialAd to use.
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                                adsModel.getAdmob_inter(), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                        // The interstitialAd reference stays null until
                                        // an ad is loaded.
                                        VideoPreviewActivity.this.interstitialAd = interstitialAd;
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

    /**
     * Called from onStart and from try-again. The caller must have released the previous player,
     * since this only overwrites the field.
     */
    public void initPlayer() {
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this, new com.google.android.exoplayer2.DefaultRenderersFactory(getApplicationContext()), new DefaultTrackSelector());
        playerView.setPlayer(player);
        // The default source is wrapped in a cache factory over MyApplication.videoCache, so bytes
        // already fetched can be read from the cache on a later preview.
        com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory mediaDataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(MyApplication.videoCache, new DefaultDataSourceFactory(this, "MyVideoMakerApplication"));
        try {
            if (AppHelper.video != null && !TextUtils.isEmpty(AppHelper.video.getVideo_link())) {
                // ExtractorMediaSource plays the link as a single progressive file; the player
                // starts as soon as enough has buffered.
                player.prepare(new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(AppHelper.video.getVideo_link())));
                player.setPlayWhenReady(true);
                // REPEAT_MODE_ALL restarts the preview at its end, so it loops while the screen is
                // open.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                playerView.hideController();
            } else {
                // Without a video link there is nothing to preview, so the activity closes; the
                // listener below is still added to the new player.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong... Clear App Data & Try Again", Toast.LENGTH_SHORT).show();
            new MyApplication().clearCacheAndGc();
        }
        // Only errors whose message contains this text show the try-again layout; any other player
        // error leaves the screen as it is.
        String errMsg = "Unable to connect";
        player.addListener(new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is visible only while buffering; every other state hides it, and
                // INVISIBLE keeps its space in the layout.
                playerProgressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
                // Every part is null-checked, because an error message may be missing.
                if (error != null && error.getMessage() != null && error.getMessage().contains(errMsg)) {
                    playerView.hideController();
                    try {
                        tryAgainLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }
        });
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player is released here, and onStart's initPlayer builds a new one when the activity
        // is started again.
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the prepared player, so onResume can continue playback without a new
        // initPlayer.
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            setCreateButtonClickable(true);
            // Playback resumes only when the download dialog exists and is not showing, so it does
            // not start again behind a running download.
            if (downloadDialog != null && !downloadDialog.isShowing()) {
                request = new DownloadManager.Builder()
                        .context(this)
                        .downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()))
                        .threadPoolSize(3)
                        .build();
                resumePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the release in onStop, so each start gets a fresh player bound to the player
        // view.
        initPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null-checked because onStop can come before any player exists.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, so the player's resources are freed while the activity
        // is still valid.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * With no loaded interstitial this only loads one, and that one is shown on a later call, not
     * this one. Without an ads config it does nothing.
     */
    public void showInterstitialAd(){
        if (interstitialAd != null){
            // Shows the loaded ad here; the reference is not cleared in this method.
            interstitialAd.show(activity);
        }
        else if (adsModel != null){
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                    adsModel.getAdmob_inter(), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // The interstitialAd reference stays null until
                            // an ad is loaded.
                            VideoPreviewActivity.this.interstitialAd = interstitialAd;
                        }
                    });
        }
    }

    boolean isInitialized = false;
    String temporaryText = "";
    String tempLabel = "";

}
