/*
 * Lists saved videos by file path and mixes in native ad slots, where a null entry in the path
 * list marks an ad row. Ad settings come from the ads API in loadAds, which the constructor
 * starts, and ad rows get an AdMob native ad only once that answer arrives with ads enabled.
 * Tapping a video row opens SaveVideoActivity with its path. Its delete button asks for
 * confirmation, deletes the file, removes the entry from the shared list and rebinds every row
 * when the slide-out animation ends.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.SaveVideoActivity;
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

public class SavedVideoAdapter extends RecyclerView.Adapter<SavedVideoAdapter.SavedVideoViewHolder> {

    /**
     * Shared with the caller and changed in place by deleteVideo; a null entry is an ad slot and
     * any other entry is a file path.
     */
    ArrayList<String> videoPaths;
    private final Activity activity;
    /**
     * Null until loadAds gets a non-empty response; loadNativeAd treats null the same as ads
     * disabled.
     */
    AdsModel adsModel;


    public SavedVideoAdapter(Activity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;
        PrefsHelper.init(activity);
        loadAds();
    }

    /**
     * Each holder owns its own ad: the old one is destroyed before the new one replaces it, and
     * the placeholder is emptied so it holds one ad view at a time.
     */
    private void showNativeAd(SavedVideoViewHolder holder, NativeAd ad) {
        if (holder.nativeAd != null) {
            holder.nativeAd.destroy();
        }
        holder.nativeAd = ad;
        // Inflated with no parent, so the layout's root params only take effect through the
        // addView below.
        RelativeLayout adLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ad_creation, null);
        NativeAdView nativeAdView = adLayout.findViewById(R.id.unified);
        AppUtils.populateNativeAdView(holder.nativeAd, nativeAdView);
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adLayout);
    }

    private void openSaveVideo(int position, View view) {
        // A row tapped while it slides out after its delete has no position any more.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Intent startVideo = new Intent(activity, SaveVideoActivity.class);
        startVideo.putExtra("videourl", this.videoPaths.get(position));
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing SaveVideoActivity in the task come to the
        // front and finishes the activities above it, instead of stacking a new copy on top.
        startVideo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startVideo);
        AppUtils.playTapSound(activity);
    }

    /**
     * Runs after the slide-out; the adapter already knows of the removal, and notifyDataSetChanged
     * rebinds every row.
     */
    private void removeItem() {
        notifyDataSetChanged();
    }

    /**
     * which is the id of the dialog button that was pressed, not a list index; position is the row
     * read when the delete button was tapped.
     */
    private void deleteVideo(SavedVideoViewHolder holder, int position, DialogInterface dialog, int which) {
        try {
            if (this.videoPaths.size() > which) {
                AppUtils.playDeleteSound(activity);
                Animation right_to_left = AnimationUtils.loadAnimation(activity, R.anim.right_to_left);
                // The slide-out is forced to 300 ms, and the same duration times the delayed
                // rebind below.
                right_to_left.setDuration(300);
                holder.itemView.startAnimation(right_to_left);
                File videoFile = new File(this.videoPaths.get(position));
                // The file is deleted only if it exists, but the list entry is removed either way.
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                // The list shrinks and the adapter is told at once, so positions read during the
                // slide-out already count this removal.
                this.videoPaths.remove(position);
                notifyItemRemoved(position);
                // A main-looper handler makes removeItem run on the UI thread once the 300 ms
                // animation has had its time.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> removeItem(), right_to_left.getDuration());
            }
        } catch (Exception e) {
            // An exception here, for example a position past the end of the list, is printed and
            // nothing else is undone.
            e.printStackTrace();
        }
    }

    private void confirmDelete(SavedVideoViewHolder holder, int position, View view) {
        // NO_POSITION means the row has already left the adapter, so no dialog opens for it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Are You Sure?");
        builder.setIcon(R.drawable.logo);
        builder.setMessage("Do you want to delete this video?");
        // Back or a tap outside closes the dialog without deleting, the same as No.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            deleteVideo(holder, position, dialog, which);
        }).setNegativeButton("No", (dialog, id) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void loadNativeAd(SavedVideoViewHolder holder, AdsModel adsModel) {
        // An is_ad_enabled value of 0 means ads are on; any other value, or a null model, only
        // logs and leaves the slot empty.
        if (adsModel != null && adsModel.getIs_ad_enabled() == 0) {
            // Each bind of an ad row starts a new request, and the loaded ad goes to showNativeAd
            // with the holder captured here; video ads in it start with sound on.
            new AdLoader.Builder(activity, adsModel.getAdmob_native())
                    .forNativeAd(ad -> showNativeAd(holder, ad))
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build())
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    public void loadAds() {
        Call<List<AdsModel>> call = APIClient.getApiService().getAdsData("com.welrelor.mvidmastermakerapp");
        call.enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // Only the first element is kept. Unlike the other adapters, the AdMob app id
                    // is not updated here. Ad rows bound before this answer are bound again.
                    adsModel = response.body().get(0);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for a path and 0 for a null ad slot, e.g. [a.mp4, null, b.mp4] gives types 1, 0,
        // 1.
        return this.videoPaths.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(SavedVideoViewHolder holder, int position) {

        // The holder's type is the one it was inflated for in onCreateViewHolder, so the branch
        // always matches the layout whose views it uses.
        int itemType = holder.getItemViewType();

        if (itemType == 0) {
            loadNativeAd(holder, adsModel);
        } else if (itemType == 1) {

            // Glide decodes a frame of the video file at the path as the thumbnail; bg_card shows
            // until it arrives.
            Glide.with(activity).load(this.videoPaths.get(position)).placeholder(R.drawable.bg_card).into(holder.thumbnail);

            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                    myAnim.setDuration(300);
                    holder.itemView.startAnimation(myAnim);
                    // Returning false leaves the touch unconsumed, so the click listener below
                    // still fires; the press animation replays for every touch event of the
                    // gesture, not only the first.
                    return false;
                }
            });

            // Positions are read at tap time, so they count rows removed since this bind.
            holder.itemView.setOnClickListener(view -> openSaveVideo(holder.getAdapterPosition(), view));

            holder.deleteButton.setOnClickListener(view -> {
                confirmDelete(holder, holder.getAdapterPosition(), view);
            });

        }
    }

    @Override
    public SavedVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Ad rows get the ad_view layout and video rows item_album. Both use the same holder,
        // which looks up every view id and gets null for ids that its layout lacks.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else if (viewType != 1) {
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        }
        return new SavedVideoViewHolder(view);
    }

    public static class SavedVideoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final ImageView deleteButton;
        private final FrameLayout adPlaceholder;
        private final NativeAdLayout fbAdContainer;
        /** The ad this row shows; a new ad for this row destroys it, ads in other rows stay. */
        private NativeAd nativeAd;

        public SavedVideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.c_myImage);
            deleteButton = itemView.findViewById(R.id.delete);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            fbAdContainer = itemView.findViewById(R.id.fb_native_ad_container);
        }
    }
}
