/*
 * Shows a vertical list of sections, each with a title, a More button and a horizontal strip of
 * its videos, fed to a new VideoAdapter on every bind. The constructor starts loadAds, which
 * fetches ad settings and, when ads are enabled, loads one interstitial into a field. Tapping More
 * hands that field to AppUtils.showInterstitial and then opens SearchActivity with the section
 * title as the search tag. The row view references are adapter fields rather than holder fields,
 * so bindViews must run on a row before they are used.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.SearchActivity;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.SectionCatModel;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
    private LinearLayout moreButton;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount.
     */
    List<SectionCatModel> sections;
    Activity activity;
    /**
     * Ends up holding the data list of the section bound last with videos; each such bind replaces
     * it.
     */
    List<VideoModel> videos;
    VideoAdapter videoAdapter;
    private TextView titleView;
    private RecyclerView recyclerView;
    private AdsModel adsModel;
    /**
     * Null until an ad loads, again after a failed load and after an ad has been shown; loadAds is
     * the one place that fills it.
     */
    private InterstitialAd interstitialAd;

    public SectionAdapter(Activity activity, List<SectionCatModel> sections) {
        this.activity = activity;
        this.sections = sections;
        videos = new ArrayList<>();

        loadAds();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public SectionViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);

        }
    }

    /**
     * Points the three adapter-wide view fields at the views inside the given row, so whichever
     * row was passed in last is the one they refer to.
     */
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.itemTitle);
        moreButton = view.findViewById(R.id.moreClick);
        recyclerView = view.findViewById(R.id.recycler_view_list);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public void loadAds() {
        Call<List<AdsModel>> call = APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Only the first element of the returned list is used; an empty list loads no ad.
                    adsModel = response.body().get(0);

                    // A value of 0 means ads are on; only then is the AdMob app id updated and the
                    // interstitial requested.
                    if (adsModel.getIs_ad_enabled() == 0) {
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(
                                activity,
                                adsModel.getAdmob_inter(),
                                adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        interstitialAd = ad;

                                        // The callback is set before the ad can be shown, so it
                                        // covers the whole display.
                                        interstitialAd.setFullScreenContentCallback(
                                                new FullScreenContentCallback() {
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
                                                        // Cleared once the ad is on screen, so a later More
                                                        // tap passes null instead of the same ad.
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
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionCatModel section = sections.get(position);
        // The view fields are shared by all rows, so they are pointed at this row's views first.
        bindViews(holder.itemView);
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        titleView.setText("" + section.getCat_title());

        // The handler captures this section, so its title stays the search tag even after the
        // shared fields move on to other rows.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The interstitial is handed over first, and SearchActivity starts in the same tap
                // right after.
                AppUtils.showInterstitial(interstitialAd, activity);

                Intent intent = new Intent(activity, SearchActivity.class)
                        .putExtra("tag_search", section.getCat_title());
                activity.startActivity(intent);
            }
        });

        // Sections with no videos get no adapter, so a recycled row drops the videos it showed before.
        if (section.getDataList().isEmpty()) {
            recyclerView.setAdapter(null);
            return;
        } else {
            videos = section.getDataList();
            // A new VideoAdapter and layout manager are built on every bind, e.g. again each time
            // a section scrolls out and back in.
            videoAdapter = new VideoAdapter(activity, videos);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(videoAdapter);
            // The inner strip does not take part in nested scrolling with its parents.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through the activity against parent, with attachToRoot false, gives the row
        // the list's layout params; the holder constructor then runs bindViews on it.
        return new SectionViewHolder(
                LayoutInflater.from(activity)
                        .inflate(R.layout.list_item_category, parent, false));
    }
}
