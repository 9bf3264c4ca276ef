/*
 * Shows a video grid in which null entries become native ad rows and every other entry becomes a
 * card with a thumbnail, cleaned title, premium badge and favorite toggle. Favorites live in a
 * Room database that is queried on the main thread during binding and updated from the heart
 * button. Ad settings are requested from the constructor; when they arrive, a rebind lets each ad
 * row request and show its own native ad. Thumbnail taps go through AnimatedTouchListener and
 * PreviewGestureListener, which animate the card and open VideoPreviewActivity for that entry.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoPreviewActivity;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteDatabase;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteItem;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoWithAdsAdapter extends RecyclerView.Adapter<VideoWithAdsAdapter.VideoAdViewHolder> {

    final Activity activity;
    /**
     * A null entry marks an ad slot (view type 0).
     */
    ArrayList<VideoModel> videos;
    /**
     * This is read on every ad-row bind; while it is null, loadAd only logs.
     */
    AdsModel adsModel;
    FavoriteDatabase database;


    public VideoWithAdsAdapter(Activity activity, ArrayList<VideoModel> videos) {
        this.activity = activity;
        this.videos = videos;
        PrefsHelper.init(activity);
        // allowMainThreadQueries lets isFavorite, insert and delete run on the UI thread from
        // binding and clicks. fallbackToDestructiveMigration drops and recreates the tables when
        // the schema version changes without a migration.
        this.database = Room.databaseBuilder(activity, FavoriteDatabase.class, "mvid")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        // Ad settings arrive asynchronously; ad rows bound before the response are bound again
        // once it arrives.
        loadAds();
    }

    @Override
    public VideoWithAdsAdapter.VideoAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //VH0--Advertisement
        //VH1 --Items
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video, parent, false);
        }

        return new VideoWithAdsAdapter.VideoAdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoWithAdsAdapter.VideoAdViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();

        if (viewType == 0) {
            // Ads are requested only when AppUtils.isInstalledFromStore passes; otherwise the ad
            // row stays as inflated.
            if (AppUtils.isInstalledFromStore(activity)) {
                loadAd(holder, adsModel);
            }

        } else if (viewType == 1) {
            if (videos.get(position) != null) {
                // Trims the title, strips every digit, turns underscores into spaces and removes
                // each "boo". For example, "love_song_v2" becomes "love song v" before
                // capitalizing.
                String title = videos.get(position).getTitle()
                        .trim().replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");
                title = removeSuffix(AppUtils.capitalizeWords(title).trim(), 1);
                holder.titleView.setText(title);
                holder.titleView.setSelected(true);
            }

            Picasso.get()
                    .load(videos.get(position).getVideoThumb())
                    .placeholder(R.drawable.bg_card)
                    .into(holder.thumbnail);

            // The listener keeps this binding's position and uses it to index adapter.videos on a
            // confirmed tap.
            holder.thumbnail.setOnTouchListener(new AnimatedTouchListener(this, holder, position));

            if (videos.get(position).getPremium() != 0)
                holder.premiumBadge.setVisibility(View.VISIBLE);
            else
                holder.premiumBadge.setVisibility(View.GONE);

            // The string id is parsed to an int for the lookup; a result of 1 means the video is
            // saved.
            if (database.favoriteDao().isFavorite(Integer.parseInt(videos.get(position).getId())) == 1) {
                holder.favoriteButton.setImageResource(R.drawable.ic_like_fill);
            } else {
                holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
            }

            holder.favoriteButton.setOnClickListener(v -> {
                toggleFavorite(position, holder, v);
            });
        }
    }

    /**
     * Copies the video's fields into a FavoriteItem, then checks the database at tap time rather
     * than relying on the icon. A saved video is deleted and gets the outline icon. An unsaved one
     * is inserted, gets the filled icon and plays the tap sound. The icon is set directly on the
     * holder, with no rebind.
     */
    private void toggleFavorite(int position, VideoWithAdsAdapter.VideoAdViewHolder holder, View v) {
        FavoriteItem fvItem = new FavoriteItem();
        VideoModel video = videos.get(position);
        fvItem.setVideoThumb(video.getVideoThumb());
        fvItem.setVideoLink(video.getVideo_link());
        fvItem.setVideoZip(video.getVideo_zip());
        fvItem.setId(Integer.parseInt(video.getId()));
        fvItem.setCategory(video.getCategory());
        fvItem.setPremium(video.getPremium());
        fvItem.setCreated(video.getCreated());
        fvItem.setTitle(video.getTitle());

        holder.favoriteButton.setImageResource(R.drawable.ic_like_fill);
        if (database.favoriteDao().isFavorite(Integer.parseInt(video.getId())) == 1) {
            database.favoriteDao().delete(fvItem);
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_like_fill);
            database.favoriteDao().insert(fvItem);
            AppUtils.playTapSound(activity);
        }
    }

    private void loadAd(VideoWithAdsAdapter.VideoAdViewHolder holder, AdsModel adsModel) {
        // Requests a native ad only when settings exist and getIs_ad_enabled() returns 0, using
        // getAdmob_native() as the ad unit id.
        if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
            new AdLoader.Builder(
                    activity,
                    adsModel.getAdmob_native())
                    .forNativeAd(nativeAd -> showNativeAd(holder, nativeAd))
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build())
                                    .build())
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    private void showNativeAd(VideoWithAdsAdapter.VideoAdViewHolder holder, NativeAd nativeAd) {
        if (holder.currentNativeAd != null) {
            holder.currentNativeAd.destroy();
        }
        // Each ad row holds its own ad, so a new ad replaces only the one this row showed and the
        // ads still shown in other rows stay alive.
        holder.currentNativeAd = nativeAd;

        RelativeLayout adLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ad_creation, null);
        NativeAdView adView = adLayout.findViewById(R.id.unified);
        AppUtils.populateNativeAdView(holder.currentNativeAd, adView);

        // Clearing first keeps a single ad layout in the container when a row is bound and loaded
        // again.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(adLayout);

    }

    /**
     * Drops the last numberOfLetter characters only when the last space-separated word, trimmed
     * and lowercased, is "v". For example, ("Love Song V", 1) gives "Love Song " with a trailing
     * space, while ("Love Song", 1) comes back unchanged. Null or empty input is returned as is.
     */
    public static String removeSuffix(String oldString, int numberOfLetter) {
        if (oldString == null || oldString.isEmpty()) {
            return oldString;
        }

        String newString = oldString.substring(0, oldString.length() - numberOfLetter);
        if (oldString.substring(oldString.lastIndexOf(" ") + 1).trim().toLowerCase().equals("v")) {
            return newString;
        } else {
            return oldString;
        }

    }

    /**
     * Fetches ad settings for this package and uses only the first entry of a non-empty body, then
     * rebinds the rows so ad rows bound before the answer load their ad. A failure leaves adsModel
     * null, so no ads load.
     */
    public void loadAds() {

        APIClient.getTemplateService().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        adsModel = response.body().get(0);

                        // The app id from the same entry goes to AppUtils.updateAdMobAppId before
                        // the rebind starts ad requests.
                        AppUtils.updateAdMobAppId(activity, adsModel.getAdmobAppId());
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Stores the given list reference, then rebinds everything because counts, positions and view
     * types may all change.
     */
    public void setVideos(ArrayList<VideoModel> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [v1, v2, null, v3] shows an ad as the third row.
        if (videos.get(position) == null)
            return 0; //VH_AD
        return 1; // VH_CONTENT
    }

    /**
     * One holder type serves both layouts. findViewById returns null for ids missing from the
     * inflated layout, so ad rows have no card views and card rows have no ad container.
     */
    public static class VideoAdViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        GifImageView premiumBadge;
        ImageView favoriteButton;
        private final TextView titleView;
        private final FrameLayout adContainer;
        private final NativeAdLayout fbAdContainer;
        private NativeAd currentNativeAd;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumb);
            premiumBadge = itemView.findViewById(R.id.ivPremium);
            favoriteButton = itemView.findViewById(R.id.favorite);
            titleView = itemView.findViewById(R.id.video_name);
            adContainer = itemView.findViewById(R.id.fl_adplaceholder);
            fbAdContainer = itemView.findViewById(R.id.fb_native_ad_container);

        }
    }
}

/**
 * Animates the card on every touch event it receives, whether down, move or up, then passes the
 * event to a GestureDetector that decides whether it was a tap.
 */
class AnimatedTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;
    final VideoWithAdsAdapter adapter;
    final VideoWithAdsAdapter.VideoAdViewHolder holder;
    final int position;

    AnimatedTouchListener(VideoWithAdsAdapter adapter, VideoWithAdsAdapter.VideoAdViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        gestureDetector = new GestureDetector(adapter.activity, new PreviewGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Animation clickAnim = AnimationUtils.loadAnimation(adapter.activity, R.anim.anim_test);
        clickAnim.setDuration(300);
        holder.itemView.startAnimation(clickAnim);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture flowing to the detector and stops the
        // thumbnail's own click handling.
        return true;
    }
}

class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AnimatedTouchListener animatedListener;

    PreviewGestureListener(AnimatedTouchListener animatedListener) {
        this.animatedListener = animatedListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        Animation clickAnim = AnimationUtils.loadAnimation(animatedListener.adapter.activity, R.anim.anim_test);
        clickAnim.setDuration(300);
        animatedListener.holder.itemView.startAnimation(clickAnim);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Reads the list at tap time with the bound position, so after setVideos the same index
        // points into the new list. The entry is passed on through the static AppHelper.video
        // field.
        AppHelper.video = animatedListener.adapter.videos.get(animatedListener.position);
        animatedListener.adapter.activity.startActivity(new Intent(animatedListener.adapter.activity, VideoPreviewActivity.class));
        AppUtils.playTapSound(animatedListener.adapter.activity);
        return true;
    }
}
