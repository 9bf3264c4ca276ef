/*
 * Shows status files as thumbnails mixed with native ad slots, where a null entry in the status
 * list marks an ad row. A row tap goes to the caller's ItemClickListener with the position and
 * file from bind time. The play button, shown only for .mp4 paths, opens PlayerActivity with a
 * one-item VideoSource. Ad settings arrive once through loadAds, which the constructor calls.
 * After that, each ad row bind on a store install with ads enabled loads an AdMob native ad into
 * that row.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;
import com.welrelor.mvidmastermakerapp.videoplayer.presentation.player.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhatsappStatusAdapter extends RecyclerView.Adapter<WhatsappStatusAdapter.WhatsappViewHolder> {

    private final Activity activity;
    private final ArrayList<WhatsappStatusModel> statuses;
    private final ItemClickListener listener;
    /**
     * Stays null until loadAds gets a successful, non-empty response, so ad slots bound before
     * that show no ad.
     */
    AdsModel adsModel;
    /**
     * A single field for the whole adapter: each new ad destroys the one before it, in whichever
     * row that ad was shown.
     */
    private NativeAd nativeAd;


    public interface ItemClickListener {
        void onItemClick(int position, File videoPath);
    }

    public class WhatsappViewHolder extends RecyclerView.ViewHolder {

        private ImageView playButton;
        private ImageView image;
        private final FrameLayout adPlaceholder;

        public WhatsappViewHolder(View itemView) {
            super(itemView);

            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            image = itemView.findViewById(R.id.iv_image);
            playButton = itemView.findViewById(R.id.iv_play);

        }
    }

    public WhatsappStatusAdapter(Activity activity, ArrayList<WhatsappStatusModel> statuses, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.statuses = statuses;
        loadAds();
    }

    private void showNativeAd(WhatsappViewHolder holder, NativeAd ad) {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = ad;
        RelativeLayout adLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ad_creation, null);
        NativeAdView nativeAdView = adLayout.findViewById(R.id.unified);
        AppUtils.populateNativeAdView(this.nativeAd, nativeAdView);
        // The row's placeholder is emptied before adding, so it holds one ad layout at a time.
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adLayout);
    }

    private void playVideo(File videoFile, View view) {
        List<VideoSource.SingleVideo> videoList = new ArrayList<>();
        String path = videoFile.getAbsolutePath();
        // Long.getLong reads the system property named "zero" and falls back to 0L when it is
        // unset; that value is the third SingleVideo argument.
        videoList.add(0, new VideoSource.SingleVideo(path, null, Long.getLong("zero", 0L)));
        startPlayer(new VideoSource(videoList, 0));
    }

    private boolean animateTouch(WhatsappViewHolder holder, View v, MotionEvent event) {
        Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
        myAnim.setDuration(300);
        holder.itemView.startAnimation(myAnim);
        // Returning false lets the click listener still get the tap; the animation replays on
        // every touch event of the gesture.
        return false;
    }

    /**
     * The position is the one captured at bind time, not read again at tap time.
     */
    private void onItemClick(int position, File videoPath, View view) {
        listener.onItemClick(position, videoPath);
    }

    private void loadNativeAd(WhatsappViewHolder holder, AdsModel adsModel) {
        // 0 means ads are on; a null model, before loadAds answers or after it fails, only logs
        // and loads nothing.
        if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
            new AdLoader.Builder(activity, adsModel.getAdmob_native())
                    .forNativeAd(ad -> showNativeAd(holder, ad))
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build())
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    public void startPlayer(VideoSource videoSource) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        // The VideoSource travels in the Intent extras under the key videoSource, which needs it
        // to be Parcelable or Serializable.
        intent.putExtra("videoSource", videoSource);
        activity.startActivity(intent);
    }

    public void loadAds() {
        Call<List<AdsModel>> call = APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Only the first element of the returned list is used; an empty list loads no ad.
                    adsModel = response.body().get(0);
                    // The AdMob app id is updated whatever the enabled flag says, and no rows are
                    // rebound after the model arrives.
                    AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks an ad slot and 1 a status, e.g. [s1, null, s2] gives 1, 0, 1.
        return this.statuses.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(WhatsappViewHolder holder, int position) {

        int itemType = holder.getItemViewType();

        if (itemType == 0) {
            // An ad slot loads an ad only when AppUtils.isInstalledFromStore returns true;
            // otherwise it stays empty.
            if (AppUtils.isInstalledFromStore(activity)) {
                loadNativeAd(holder, adsModel);
            }
        } else if (itemType == 1) {

            File videoPath = new File(statuses.get(position).getPath());

            // The check is case-sensitive on the whole path, e.g. a.mp4 shows the play button
            // while a.MP4 and a.jpg hide it.
            if (videoPath.getAbsolutePath().endsWith(".mp4")) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setVisibility(View.GONE);
            }

            // Glide loads images directly and decodes a frame for video files.
            Glide.with(activity).load(videoPath.getAbsolutePath()).into(holder.image);

            holder.playButton.setOnClickListener(view -> playVideo(videoPath, view));
            holder.itemView.setOnTouchListener((view, event) -> animateTouch(holder, view, event));
            holder.itemView.setOnClickListener(view -> onItemClick(position, videoPath, view));
        }
    }

    @Override
    public WhatsappViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Any type other than 0 gets the status layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_whatsapp_view, parent, false);
        }
        return new WhatsappViewHolder(view);
    }
}
