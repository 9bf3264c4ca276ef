/*
 * Shows story items in a RecyclerView, each as a thumbnail with play and download buttons, and
 * starts one ad config request when the adapter is built. Each bind repoints the adapter's shared
 * view fields at the holder being bound, picks the saved file name and icons from the item's media
 * type, and attaches click handlers that capture that item. Play builds a one-entry VideoSource
 * and starts PlayerActivity, while download hands the first media URL to VideoDownloadDialog and,
 * when it completes, passes the current interstitial to AppUtils.showInterstitial. The config and
 * interstitial arrive asynchronously, so adsModel and interstitialAd stay null until their
 * callbacks run.
 */
package com.welrelor.mvidmastermakerapp.storysaver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.ItemModel;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.VideoDownloadDialog;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;
import com.welrelor.mvidmastermakerapp.videoplayer.presentation.player.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    /**
     * The caller's list is stored by reference, not copied, so clearItems empties the caller's
     * list too.
     */
    private ArrayList<ItemModel> items;
    private Activity activity;

    /**
     * These view fields belong to the adapter, not the holder, so they are valid only for the
     * holder most recently passed to bindViews.
     */
    private RelativeLayout mainLayout;
    private ImageView imageView;
    private ImageView playButton;
    private ImageView downloadButton;
    /**
     * Shared across rows as well; it holds only the name computed during the current bind.
     */
    private String fileName;
    private InterstitialAd interstitialAd;
    /**
     * Set from the first entry of the ad config response and null until then; it is passed to
     * VideoDownloadDialog as it stands at click time.
     */
    AdsModel adsModel;

    public StoryAdapter(Activity activity, ArrayList<ItemModel> items) {
        this.activity = activity;
        this.items = items;
        // The request is asynchronous, so the constructor returns before adsModel or
        // interstitialAd are set.
        loadAds();
    }

    private void bindViews(View view) {
        mainLayout = view.findViewById(R.id.rl_main);
        imageView = view.findViewById(R.id.iv_image);
        playButton = view.findViewById(R.id.iv_play);
        downloadButton = view.findViewById(R.id.iv_download);
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stories, parent, false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        // The view fields live on the adapter, so point them at this holder's views first.
        bindViews(holder.itemView);
        ItemModel item = items.get(position);
        try {
            // Media type 2 is treated as video: the name ends in .mp4 and the play button shows.
            // Every other type is saved as .png. For id 123 of type 2 the name is story_123.mp4.
            if (item.getMedia_type() == 2) {
                fileName = "story_" + item.getId() + ".mp4";
                playButton.setVisibility(View.VISIBLE);
            } else {
                fileName = "story_" + item.getId() + ".png";
                playButton.setVisibility(View.GONE);
            }
            // A file with this name in the InstaSaver movies subfolder marks the story as already
            // saved and switches the icon to ic_saved.
            File savedFile = new File(AppUtils.getMoviesSubdir(activity, "InstaSaver"), fileName);
            if (savedFile.exists()) {
                downloadButton.setImageResource(R.drawable.ic_saved);
            } else {
                downloadButton.setImageResource(R.drawable.ic_download);
            }
            // If the item has no image candidates, the exception skips only the rest of this
            // block, and the click listeners below are still set.
            Glide.with(activity).load(item.getImage_versions2().getCandidates().get(0).getUrl()).placeholder(R.drawable.bg_card).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambdas capture this bind's item, so each row's buttons act on their own item even
        // though the view fields are shared.
        playButton.setOnClickListener(view -> playVideo(item, view));
        downloadButton.setOnClickListener(view -> downloadMedia(item, view));
    }

    private void playVideo(ItemModel item, View view) {
        List<VideoSource.SingleVideo> videoSources = new ArrayList<>();
        // Only the first video version's URL is used; Long.getLong reads the system property named
        // "zero" and falls back to 0 when it is unset.
        videoSources.add(0, new VideoSource.SingleVideo(item.getVideo_versions().get(0).getUrl(), null, Long.getLong("zero", 0)));

        openPlayer(new VideoSource(videoSources, 0));
    }

    private void downloadMedia(ItemModel item, View view) {
        // Both branches run the same dialog against the InstaSaver folder and differ only in the
        // URL: the first video version for type 2, otherwise the first image candidate.
        if (item.getMedia_type() == 2)
            new VideoDownloadDialog(activity, item.getVideo_versions().get(0).getUrl(), 0, 0, "InstaSaver", adsModel).start(new VideoDownloadDialog.DownloadListener() {
                @Override
                public void onDownloadComplete(String message) {
                    // interstitialAd is read when the download finishes, so this passes whichever
                    // ad is loaded at that moment, or null.
                    AppUtils.showInterstitial(interstitialAd, activity);
                }
            });
        else {
            new VideoDownloadDialog(activity, item.getImage_versions2().getCandidates().get(0).getUrl(), 0, 0, "InstaSaver", adsModel).start(new VideoDownloadDialog.DownloadListener() {
                @Override
                public void onDownloadComplete(String message) {
                    AppUtils.showInterstitial(interstitialAd, activity);
                }
            });

        }
    }

    public void clearItems() {
        if (items != null) {
            // With a null list nothing happens; otherwise every row is dropped and redrawn.
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void openPlayer(VideoSource videoSource) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("videoSource", videoSource);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public StoryViewHolder(View itemView) {
            super(itemView);
            // Creating a holder also repoints the shared fields at the newest holder.
            // onBindViewHolder repoints them again before use, so binding does not depend on which
            // holder was created last.
            bindViews(itemView);
        }
    }

    /**
     * Only the first entry of the ad config list is used; an empty list leaves adsModel null. The
     * interstitial is loaded only when is_ad_enabled equals 0. On a network failure interstitialAd
     * stays null.
     */
    public void loadAds() {
        APIClient.getService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                    if (adsModel.getIs_ad_enabled() == 0) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The ad unit ID comes from admob_inter in the config, and the load
                        // callback runs later.
                        InterstitialAd.load(activity, adsModel.getAdmob_inter(), adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ads) {
                                        interstitialAd = ads;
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
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                interstitialAd = null;
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });
                                    }

                                });
                    }
                } else {
                    // Reached only for an unsuccessful response, a null body or an empty list.
                    Log.i("Ads", "Ads Not Enabled");
                }

            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }
}
