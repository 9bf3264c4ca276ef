/*
 * Shows video thumbnails from Data items, with ad rows at fixed positions. The constructor starts
 * an async fetch of the ads configuration. Once it arrives, every row rebinds and ad rows request
 * a native AdMob ad. Each thumbnail gets a fresh VideoTouchListener carrying its position, and a
 * single tap starts VideoStatusListActivityOnline.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.Data;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<Data> items;
    /**
     * Null until loadAds succeeds. Ad rows bound while it is null only log.
     */
    AdsModel adsModel;

    public VideoListAdapter(Activity activity, List<Data> items) {
        this.activity = activity;
        this.items = items;
        PrefsHelper.init(activity);
        loadAds();
    }

    /**
     * Each ad row keeps its own native ad. The row's previous ad is destroyed before being
     * replaced, and the placeholder is emptied so rebinds do not stack views.
     */
    private void populateNativeAd(@NonNull VideoListAdapter.AdViewHolder holder, NativeAd nativeAd) {
        if(holder.nativeAd != null)
        {
            holder.nativeAd.destroy();
        }
        holder.nativeAd = nativeAd;
        RelativeLayout adView = (RelativeLayout) activity.getLayoutInflater()
                .inflate(R.layout.ad_creation, null);
        NativeAdView nativeAdView = adView.findViewById(R.id.unified);
        AppUtils.populateNativeAdView(holder.nativeAd, nativeAdView);


        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adView);
    }

    /**
     * Requests an ad only when the model exists and its is_ad_enabled flag is 0. The result fills
     * this holder's placeholder.
     */
    private void loadAd(@NonNull VideoListAdapter.AdViewHolder holder,AdsModel model) {
        if (model != null && model.getIs_ad_enabled() == 0) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, model.getAdmob_native());
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            populateNativeAd(holder, nativeAd);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setVideoOptions(new VideoOptions.Builder()
                                    .setStartMuted(false)
                                    .build())
                            .build())
                    .build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    public void loadAds()
    {
        // Only the first model is used. Until this returns, or if it fails or is empty, adsModel
        // stays null and ad rows stay empty; ad rows bound before the answer are bound again.
        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful()  && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) { }
        });

    }

    /**
     * Replaces the list reference and rebinds every row. Ad positions stay fixed by index.
     */
    public void setItems(ArrayList<Data> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 2, 12, 22 and so on (index % 10 == 2) are ad rows. The count is still
        // items.size(), so an ad row takes the place of the item at that index.
        return (position % 10 == 2) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoHolder = (VideoListAdapter.VideoViewHolder) holder;
            Data item = items.get(position);
            // Items whose thumb URL contains ".jpg" load that image. Any other item passes its
            // video URL to Glide, center-cropped. In both cases bg_card shows while loading.
            if(item.getThumbImage().contains(".jpg")) {
                Glide.with(activity)
                        .load(item.getThumbImage())
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.bg_card))
                        .into(videoHolder.thumbnail);
            }else {
                Glide.with(activity)
                        .load(item.getVideoUrl())
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.bg_card))
                        .centerCrop()
                        .into(videoHolder.thumbnail);
            }
            // A new listener per bind carries the current position and replaces the one set by any
            // earlier bind of this view.
            videoHolder.thumbnail.setOnTouchListener(new VideoTouchListener(this, videoHolder, position));
        } else if (holder instanceof VideoListAdapter.AdViewHolder) {
            loadAd((AdViewHolder) holder,adsModel);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.ad_view, parent, false);
            return new VideoListAdapter.AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_video_list, parent, false);
            return new VideoListAdapter.VideoViewHolder(view);
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_image);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adPlaceholder;
        public NativeAdLayout fbAdContainer;
        /**
         * The ad currently shown in this row, kept so populateNativeAd can destroy it before
         * replacing it.
         */
        public NativeAd nativeAd;

        public AdViewHolder(View view) {
            super(view);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            fbAdContainer = view.findViewById(R.id.fb_native_ad_container);
        }
    }


}
