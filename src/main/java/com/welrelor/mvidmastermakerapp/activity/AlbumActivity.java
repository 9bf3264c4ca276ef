package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.SavedVideoAdapter;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows exported .mp4 files in a two-column staggered grid, with null slots mixed in, and loads ad
 * settings from the server.
 */
public class AlbumActivity extends AppCompatActivity {

    private ImageView backButton;
    private LinearLayout noDataLayout;
    private RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;

    private CardView createVideoCard;
    Activity activity;
    private InterstitialAd interstitialAd;
    private AdsModel adsModel;


    /**
     * getExportedVideoPaths clears and refills this same list and then returns it.
     */
    ArrayList<String> files = new ArrayList<>();
    /**
     * setupRecyclerView appends here without clearing, so it is filled once per onCreate.
     */
    ArrayList<String> galleryItems = new ArrayList<>();

    private void initViews() {
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.video_list);
        noDataLayout = findViewById(R.id.no_data_found_create_video);
        createVideoCard = findViewById(R.id.createVideo);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Showing the interstitial is requested before the activity finishes. The tap sound then plays
     * using the finishing activity.
     */
    private void onBackWithAdClicked(View view) {
        AppUtils.showInterstitial(interstitialAd,activity);
        onBackPressed();
        AppUtils.playTapSound(activity);
    }

    public ArrayList<String> getExportedVideoPaths() {
        String path;
        files.clear();
        path = AppUtils.getMoviesSubdir(activity,"ExportedVideos");

        File directory = new File(path);
        // listFiles returns null if the directory is missing, is not a directory, or cannot be
        // read; the result is then an empty list.
        File[] list = directory.listFiles();
        if(list!=null){
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    // The name only has to contain ".mp4" somewhere. Files of 1024 bytes or less
                    // are left out. Order follows listFiles, which is unspecified.
                    if (list[i].getName().contains(".mp4") && new File(list[i].getPath()).length() > 1024) {
                        files.add(list[i].getPath());
                    }
                }
            }
        }
        return files;
    }

    public void setupRecyclerView() {
        files = getExportedVideoPaths();
        int fileSize = files.size();
        if(fileSize>0){
            for (int i = 0; i < files.size(); i++) {
                // A null is inserted before every fifth file. For example, 6 files f0..f5 give f0
                // f1 f2 f3 null f4 f5. The adapter must handle null entries.
                if(i%5== 4)
                {
                    galleryItems.add(null);
                }
                galleryItems.add(files.get(i));
            }

            if (files != null && files.size() > 0) {
                SavedVideoAdapter adapter = new SavedVideoAdapter(AlbumActivity.this, galleryItems);
                layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    public void loadAds() {
        // Retrofit runs the callback asynchronously on the main thread. By then the activity may
        // already be finishing.
        Call<List<AdsModel>> call = APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        // Only the first entry is read; an empty list loads no ads.
                        adsModel = response.body().get(0);
                        // Ads load only when this value equals 0; any other value skips them.
                        if (adsModel.getIs_ad_enabled()==0) {
                            AppUtils.updateAdMobAppId(activity,adsModel.getAdmobAppId());
                            AppUtils.showBannerAd(activity,adsModel);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // After a failed load the field stays null, so the back button
                                    // has no ad to show.
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // Qualified because the parameter shadows the field.
                                    AlbumActivity.this.interstitialAd = interstitialAd;
                                    AlbumActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                                            // Cleared once shown, so each loaded ad is shown at
                                            // most once.
                                            AlbumActivity.this.interstitialAd = null;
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
            }

            // Network failure is ignored, and the screen runs without ads.
            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initViews();
        // Assigned before loadAds, whose callbacks read it.
        activity = this;
        loadAds();
        PrefsHelper.init(activity);
        backButton.setOnClickListener(this::onBackWithAdClicked);
        createVideoCard.setOnClickListener(this::onBackClicked);
        setupRecyclerView();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
