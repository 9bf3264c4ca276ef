/*
 * Displays a swipeable, zoom-animated pager of media files handed over through intent extras. One
 * action button either saves the current file (isStatus 0) or deletes it (any other value), beside
 * share, WhatsApp share and back buttons. currentPosition and fileName are the shared state:
 * onCreate seeds them from the intent, the page-change listener refreshes them, and the download,
 * delete and share handlers read them. Saved copies go to a Movies subfolder named WhatsappStatus
 * with the first 12 characters of the name dropped. Interstitial and banner ads are requested from
 * a remote ad configuration while the UI is set up.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.StatusPagerAdapter;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullViewActivity extends AppCompatActivity {

    Activity activity;
    /**
     * Folder where saved copies go. The existence checks join it to a bare file name by string
     * concatenation, so they only match when the returned path already ends in a separator.
     */
    public String savedFolderPath;
    /**
     * Name of the current item with its first 12 characters removed, which is the name its saved
     * copy gets; e.g. "ABCDEFGHIJKLclip.mp4" gives "clip.mp4".
     */
    String fileName = "";
    private FullViewActivity fullViewContext;
    StatusPagerAdapter pagerAdapter;
    ArrayList<WhatsappStatusModel> mediaList = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * 0 selects download mode for the action button and any other value selects delete mode; read
     * once from the intent.
     */
    private int isStatus = 0;
    private ViewPager viewPager;
    private ImageView backButton, shareButton, whatsappShareButton, actionButton;
    /**
     * Null until a load succeeds, after a failed load, and again once an ad has been shown,
     * because each interstitial object is shown at most once.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private AdsModel adsModel;

    private void initViews() {
        viewPager = findViewById(R.id.vp_view);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.imShare);
        whatsappShareButton = findViewById(R.id.imWhatsappShare);
        actionButton = findViewById(R.id.imDelete);
    }

    private void onDownloadClicked(View view) {
        AppUtils.playTapSound(activity);
        // Compares against the trimmed name, which is the name saveFile gives the copy, so a file
        // that was already saved is not copied again.
        if (!new File(savedFolderPath + fileName).exists()) {
            saveFile();
        } else {
            Toast.makeText(fullViewContext, "Already Downloaded", Toast.LENGTH_SHORT).show();
        }
    }

    private void onDeleteConfirmed(DialogInterface di, int i) {
        // The item leaves the list and the pager only when the file was really removed from disk;
        // a failed delete changes nothing and shows no message.
        if (new File(mediaList.get(currentPosition).getPath()).delete()) {
            removeMedia(currentPosition);
        }
    }

    private void onDeleteClicked(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fullViewContext);
        builder.setPositiveButton("Yes", (di, i) -> onDeleteConfirmed(di, i));
        builder.setNegativeButton("No", (di, i) -> di.cancel());
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setTitle("Are you sure to delete it?");
        dialog.setIcon(R.drawable.logo);
        dialog.show();
    }

    private void onShareClicked(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            // The MIME type depends on whether the absolute path contains ".mp4" anywhere; any
            // other file is shared as an image.
            if (new File(mediaList.get(currentPosition).getPath()).getAbsolutePath().contains(".mp4")) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            // getUriForFile throws IllegalArgumentException when the authority has no matching
            // provider or the file lies outside its configured paths; the catch below then absorbs
            // it and no chooser opens.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.welrelor.mvidmastermakerapp.provider", new File(mediaList.get(currentPosition).getPath()));
            // Without this grant the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", uri);
            // The extra text is the share string resource with the package name appended directly
            // after it.
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.share) + getPackageName());
            startActivity(Intent.createChooser(intent, "Share Your Video!"));
            AppUtils.showInterstitial(interstitialAd, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWhatsappShareClicked(View view) {
        // Video or image is decided here from the display name, whereas onShareClicked uses the
        // path.
        AppUtils.shareToWhatsApp(fullViewContext, mediaList.get(currentPosition).getPath(), mediaList.get(currentPosition).getName().contains(".mp4"));
        AppUtils.showInterstitial(interstitialAd, activity);
    }

    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.showInterstitial(interstitialAd, activity);
        AppUtils.playTapSound(activity);
    }

    /**
     * Called after a successful delete, while position is still a valid index. When the last item
     * is removed, the activity closes itself.
     */
    public void removeMedia(int position) {
        mediaList.remove(position);
        pagerAdapter.notifyDataSetChanged();
        AppUtils.showToast(fullViewContext, "File Deleted.");
        if (mediaList.isEmpty()) {
            onBackPressed();
        }
    }

    /**
     * Copies the current file into savedFolderPath under its own name, then renames the copy. A
     * copy IOException is printed and ends the save; the scan, rename, icon change and toast
     * are skipped.
     */
    public void saveFile() {
        // The last path segment of the current item is both the copy's first name and the base for
        // the renamed one.
        String filePath = mediaList.get(currentPosition).getPath();
        String fileNameOnly = filePath.substring(filePath.lastIndexOf("/") + 1);
        File sourceFile = new File(filePath);
        File destinationFolder = new File(savedFolderPath);
        try {
            org.apache.commons.io.FileUtils.copyFileToDirectory(sourceFile, destinationFolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The saved copy drops the first 12 characters of the original file name
        String renamedFileName = fileNameOnly.substring(12);
        File renamedFile = new File(savedFolderPath + renamedFileName);
        String mimeType = mediaList.get(currentPosition).getName().endsWith(".mp4") ? "video/*" : "image/*";
        // The scan uses the renamed path and a MIME type taken from the display name's extension;
        // both callbacks are empty, so nothing waits for the scan to finish.
        MediaScannerConnection.scanFile(fullViewContext, new String[]{renamedFile.getAbsolutePath()}, new String[]{mimeType},
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        // Moves the copy from its original name to the trimmed name that the existence checks look
        // for.
        new File(savedFolderPath, fileNameOnly).renameTo(new File(savedFolderPath, renamedFileName));
        actionButton.setImageResource(R.drawable.ic_saved);
        Toast.makeText(fullViewContext, "Saved!", Toast.LENGTH_LONG).show();
    }

    public void setupViewPager() {
        pagerAdapter = new StatusPagerAdapter(this, mediaList, this);
        viewPager.setAdapter(pagerAdapter);
        // The starting page is set before the listener is attached, so onPageSelected does not
        // fire for it; onCreate sets that page's icon itself.
        viewPager.setCurrentItem(currentPosition);
        // With reverseDrawingOrder set to true, pages are drawn from last to first while the
        // transformer scales them.
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Refreshes the shared name so that onDownloadClicked checks the page now shown.
                fileName = mediaList.get(currentPosition).getName().substring(12);
                if (new File(savedFolderPath + mediaList.get(currentPosition).getName().substring(12)).exists()) {
                    // In delete mode the icon stays the delete icon whether or not a saved copy
                    // exists; only download mode switches between the saved and download icons.
                    if (isStatus == 0) {
                        actionButton.setImageResource(R.drawable.ic_saved);
                    } else {
                        actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
                    }
                } else {
                    if (isStatus == 0) {
                        actionButton.setImageResource(R.drawable.ic_download);
                    } else {
                        actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The click handler is bound once for the whole pager: swiping changes only the icon,
        // never the action.
        if (isStatus == 0) {
            actionButton.setImageResource(R.drawable.ic_download);
            actionButton.setOnClickListener(view -> onDownloadClicked(view));
        } else {
            actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
            actionButton.setOnClickListener(view -> onDeleteClicked(view));
        }

        shareButton.setOnClickListener(view -> onShareClicked(view));
        whatsappShareButton.setOnClickListener(view -> onWhatsappShareClicked(view));
        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    public void loadAds() {
        // Only the first element of the response is read; an empty list loads no ads.
        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                // A failed HTTP status or a null body is handled like an empty list.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);

                    // Ads load only when is_ad_enabled equals 0; any other value logs a message
                    // and skips both the interstitial and the banner.
                    if (adsModel.getIs_ad_enabled() == 0) {
                        // The AdMob app id is updated before the first ad request is built below.
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        AdRequest adRequest = new AdRequest.Builder().build();

                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                FullViewActivity.this.interstitialAd = interstitialAd;
                                FullViewActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the field after the ad is shown means later
                                        // showInterstitial calls get null until another load
                                        // succeeds.
                                        FullViewActivity.this.interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }
                        });
                        // The banner request does not wait for the interstitial; it runs as soon
                        // as the interstitial load has started.
                        AppUtils.showBannerAd(activity, adsModel);
                    } else {
                        Log.i("Ads", "Ads Not Enabled");
                    }
                }
            }

            // A network failure is ignored, and the screen stays without ads.
            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);

        initViews();
        fullViewContext = this;
        activity = this;
        savedFolderPath = AppUtils.getMoviesSubdir(this, "WhatsappStatus");
        PrefsHelper.init(activity);

        // Starts the asynchronous ad request first; the UI setup below does not wait for it.
        loadAds();

        // The intent is expected to carry a non-empty "ImageDataFile" list and a valid "Position",
        // because the name lookup below indexes into that list.
        if (getIntent().getExtras() != null) {
            mediaList = getIntent().getParcelableArrayListExtra("ImageDataFile");
            currentPosition = getIntent().getIntExtra("Position", 0);
        }

        // A missing "isStatus" key reads as 0, which is download mode.
        isStatus = getIntent().getExtras().getInt("isStatus");
        fileName = mediaList.get(currentPosition).getName().substring(12);
        setupViewPager();

        // Sets the first page's icon, which the page-change listener does not cover. In download
        // mode it replaces the download icon with the saved icon when a copy already exists.
        if (new File(savedFolderPath + fileName).exists()) {
            if (isStatus == 0) {
                actionButton.setImageResource(R.drawable.ic_saved);
            } else {
                actionButton.setImageResource(R.drawable.ic_delete_black_24dp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullViewContext = this;
    }

    /**
     * Scales neighbouring pages down to 85% and fades them to half opacity as they move away from
     * the centre.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Example with a 1000×2000 page at position 0.1: scaleFactor = max(0.85, 0.9) = 0.9,
            // vertMargin = 2000×0.1/2 = 100, horzMargin = 1000×0.1/2 = 50, translationX = -50 +
            // 100/2 = 0, alpha = 0.5 + (0.05/0.15)×0.5 ≈ 0.67.
            if (position >= -1.0F || position <= 1.0F) {
                float height = (float) view.getHeight();
                // From an absolute position of 0.15 onward the scale is clamped at 0.85, which
                // gives alpha exactly 0.5; the centred page has scale 1 and alpha 1.
                float scaleFactor = Math.max(0.85F, 1.0F - Math.abs(position));
                float vertMargin = height * (1.0F - scaleFactor) / 2.0F;
                float horzMargin = (float) view.getWidth() * (1.0F - scaleFactor) / 2.0F;
                view.setPivotY(0.5F * height);
                // Pages left of centre shift right and pages right of centre shift left by the
                // same amount, pulling them toward the page being shown.
                if (position < 0.0F) {
                    view.setTranslationX(horzMargin - vertMargin / 2.0F);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2.0F);
                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setAlpha(0.5F + (scaleFactor - 0.85F) / (1.0F - 0.85F) * (1.0F - 0.5F));
            }
        }
    }

}
