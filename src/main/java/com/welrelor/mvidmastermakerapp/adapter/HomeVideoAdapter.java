/*
 * Backs a full-screen video feed in which null entries in the item list mark ad slots.
 * getItemViewType returns 0 for null and 1 otherwise, and onCreateViewHolder picks the ad or video
 * layout from that. Ad settings are fetched once from a remote API when the adapter is built, and
 * kept in adsModel. An ad slot loads an AdMob native ad with those settings only for store
 * installs. Video rows show formatted counts and pass taps and like changes to one
 * OnItemActionListener with the row's position, item and view.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.Data;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.HomeViewHolder> {

    public Activity activity;
    public ArrayList<Data> items;
    public OnItemActionListener listener;
    public String searchQuery = "";
    AdsModel adsModel;
    /**
     * One field is shared by every ad row, so each newly loaded ad destroys the previous one, even
     * when that ad sits in another row.
     */
    private NativeAd nativeAd;

    public HomeVideoAdapter(Activity activity, ArrayList<Data> items, OnItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;

        fetchAdsData();
    }

    // Ad methods are inside the adapter
    private void showNativeAd(HomeViewHolder holder, NativeAd ad) {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = ad;

        // A new ad view is inflated each time and replaces whatever the placeholder held, so a
        // recycled holder never shows two ads.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_native_admob_slider, null);
        AppUtils.populateNativeAdView(nativeAd, adView);

        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adView);


    }


    private void startDownload(Data data, View view) {
        // Only the VideoDownloader constructor is called. The object is not kept, and the view
        // argument is not passed on.
        new com.welrelor.mvidmastermakerapp.utils.VideoDownloader(activity, data.videoUrl, 1, 2, data.video_id);
    }

    private void loadAdmobAd(HomeViewHolder holder, AdsModel ads) {
        // Ads load only when is_ad_enabled equals 0. A null adsModel, meaning the fetch has not
        // returned or has failed, only logs. Slots bound before the response arrives get no ad
        // until they are bound again, since the fetch triggers no refresh.
        if (ads != null && ads.getIs_ad_enabled() == 0) {
            AdLoader adLoader = new AdLoader.Builder(activity, ads.getAdmob_native())
                    .forNativeAd(ad -> showNativeAd(holder, ad))
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    // Fetch ads data from API
    public void fetchAdsData() {
        // The call is enqueued, so the callback runs later, and this constructor returns before
        // adsModel is set.
        APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                // Only the first entry is used. An unsuccessful, null or empty response leaves
                // adsModel as it was, null at first.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);


                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // Reads the holder's own type, so the branch always matches the layout it was inflated
        // with.
        int type = holder.getItemViewType();
        if (type == 0) {
            // Ad slots in installs that are not from the store stay empty.
            if (AppUtils.isInstalledFromStore(activity)) {
                loadAdmobAd(holder, adsModel);
            }
        } else if (type == 1) {


            Data data = items.get(position);

            holder.likesCount.setText(AppUtils.formatCount(data.getLikes()));
            holder.downloadCount.setText(AppUtils.formatCount(data.getDownloads()));
            holder.shareCount.setText(AppUtils.formatCount(data.shares));
            // bindActions below sets a new click listener on this same button, which replaces this
            // one once it runs.
            holder.whatsappButton.setOnClickListener(v -> startDownload(data, v));
            // Any exception from setting the like state or wiring the actions is caught, so the
            // row still shows its counts.
            try {
                if (data.isLiked) {
                    holder.likeButton.setLiked(true);
                } else {
                    holder.likeButton.setLiked(false);
                }
                holder.bindActions(position, data, listener);

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // Inflated without a parent, so the layout params are set explicitly below.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_slider, null);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home1, null);
        }
        // MATCH_PARENT in both directions makes each row fill the list's full width and height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(layoutParams);

        return new HomeViewHolder(view);
    }

    /**
     * Swaps the list and redraws every row.
     */
    public void updateItems(ArrayList<Data> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference, without notifying, so the caller must trigger a refresh itself.
     */
    public void setVideoList(ArrayList<Data> videoList) {
        items = videoList;
    }

    public interface OnItemActionListener {
        void onItemAction(int position, Data item, View view);
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        ImageView shareButton;
        ImageView downloadButton;
        ImageView likeIcon;
        TextView shareCount;
        TextView likesCount;
        TextView downloadCount;
        ImageView moreButton;
        ImageView whatsappButton;
        LikeButton likeButton;
        private FrameLayout adPlaceholder;
        private NativeAdLayout facebookAdContainer;


        public HomeViewHolder(View view) {
            super(view);
            shareButton = view.findViewById(R.id.share);
            downloadButton = view.findViewById(R.id.download);
            likeIcon = view.findViewById(R.id.like);
            shareCount = view.findViewById(R.id.share_count);
            likesCount = view.findViewById(R.id.likes_count);
            downloadCount = view.findViewById(R.id.download_count);
            moreButton = view.findViewById(R.id.more);
            whatsappButton = view.findViewById(R.id.wpDownload);
            likeButton = view.findViewById(R.id.like_button);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            facebookAdContainer = view.findViewById(R.id.fb_native_ad_container);
        }

        /**
         * The position is the one captured at bind time. Every control passes the same position
         * and item, so the listener tells actions apart by the view it receives.
         */
        public void bindActions(int position, Data item, OnItemActionListener listener) {
            itemView.setOnClickListener(v -> listener.onItemAction(position, item, v));
            downloadButton.setOnClickListener(v -> listener.onItemAction(position, item, v));
            // Liking and unliking forward the same call, so the listener must check the button's
            // state to know which happened.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton l) {
                    listener.onItemAction(position, item, l);
                }

                @Override
                public void unLiked(LikeButton l) {
                    listener.onItemAction(position, item, l);
                }
            });
            likeIcon.setOnClickListener(v -> listener.onItemAction(position, item, v));
            shareButton.setOnClickListener(v -> listener.onItemAction(position, item, v));
            moreButton.setOnClickListener(v -> listener.onItemAction(position, item, v));
            whatsappButton.setOnClickListener(v -> listener.onItemAction(position, item, v));
        }
    }


}
