/*
 * Shows saved favorite videos in a RecyclerView. Rows come from the caller's list, which is held
 * by reference, so removals here also change that list. Deletions are written to a Room database
 * that the constructor opens. Binding cleans each title, loads the thumbnail with Picasso, and
 * makes a thumbnail tap open the preview screen, handing the video over through the static
 * AppHelper.video field. The delete button slides the row out, removes it from the list, the
 * adapter and the database, then posts a full refresh once the animation's duration has passed.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoPreviewActivity;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteDatabase;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteItem;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FavoriteVideoAdapter extends RecyclerView.Adapter<FavoriteVideoAdapter.FavoriteViewHolder> {
    Activity activity;
    List<FavoriteItem> favorites;
    private final FavoriteDatabase database;

    public FavoriteVideoAdapter(Activity activity, List<FavoriteItem> favorites) {
        this.activity = activity;
        this.favorites = favorites;

        // allowMainThreadQueries lets the delete in removeFavorite run synchronously on the UI
        // thread. fallbackToDestructiveMigration drops and recreates the tables on a schema
        // version change instead of failing. Each adapter instance builds its own database object.
        database = Room.databaseBuilder(activity, FavoriteDatabase.class, "mvid").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        PrefsHelper.init(activity);
    }

    /**
     * Runs only after the slide-out delay, when the adapter already knows the item is gone. The
     * full refresh rebinds the remaining rows.
     */
    private void refreshAfterRemoval() {
        notifyDataSetChanged();
    }

    /**
     * The row animates out, while the list, the adapter and the database are updated at once, so a
     * tap on another row during the slide finds that row's current position. A row already removed
     * has no position and is left alone.
     */
    private void removeFavorite(int pos, FavoriteViewHolder holder, View view) {
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // The item is read before removal, because after favorites.remove the position no longer
        // points at it.
        FavoriteItem item = favorites.get(pos);
        AppUtils.playDeleteSound(activity);

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_to_left);
        animation.setDuration(300);
        holder.itemView.startAnimation(animation);

        // The list shrinks before notifyItemRemoved, so getItemCount already matches what the
        // adapter is told.
        favorites.remove(pos);
        notifyItemRemoved(pos);
        database.favoriteDao().delete(item);

        // refresh once the slide-out animation has finished
        new Handler(Looper.getMainLooper()).postDelayed(() -> refreshAfterRemoval(), animation.getDuration());
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        FavoriteItem item = favorites.get(position);


        // Trims the title, strips every digit, turns underscores into spaces and drops every
        // "boo", even inside a word. For example, " love_song2 " becomes "love song", and
        // "bookmark" becomes "kmark".
        String cleaned = item.getTitle().trim()
                .replaceAll("[0-9]", "")
                .replace("_", " ")
                .replace("boo", "");

        String newTitle = VideoWithAdsAdapter.removeSuffix(AppUtils.capitalizeWords(cleaned).trim(), 1);
        holder.titleView.setText(newTitle);
        holder.titleView.setSelected(true);

        // A null thumbnail shows the placeholder; Picasso rejects an empty path.
        Picasso.get().load(item.getVideoThumb())
                .placeholder(R.drawable.bg_card)
                .into(holder.thumbnail);
        // Every row here is already a favorite, so the button always shows the delete icon.
        holder.favoriteButton.setImageResource(R.drawable.ic_delete_black_24dp);
        // Both branches set the visibility, because a recycled holder may still show the badge
        // from an earlier row.
        if (item.getPremium() != 0) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }

        // Each touch event, whether down, move or up, restarts the press animation and is then fed
        // to the gesture detector. Returning true consumes the event, so no other click handling
        // on the thumbnail runs.
        holder.thumbnail.setOnTouchListener(new View.OnTouchListener() {

            // A new detector and listener are created on every bind, so each captures the item of
            // its own bind.
            private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    // Copies the favorite's fields into a VideoModel. The numeric id becomes a
                    // String.
                    VideoModel video = new VideoModel();
                    video.setVideo_link(item.getVideoLink());
                    video.setVideo_zip(item.getVideoZip());
                    video.setTitle(item.getTitle());
                    video.setId(String.valueOf(item.getId()));
                    video.setVideoThumb(item.getVideoThumb());
                    video.setPremium(item.getPremium());
                    video.setCreated(item.getCreated());
                    video.setCategory(item.getCategory());
                    // The video travels through a static field rather than Intent extras, so it is
                    // assigned before the activity is started.
                    AppHelper.video = video;
                    activity.startActivity(new Intent(activity, VideoPreviewActivity.class));
                    AppUtils.playTapSound(activity);
                    return true;

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);


                    Animation a = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                    a.setDuration(300);
                    holder.itemView.startAnimation(a);
                    return true;
                }
            });


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation a = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                a.setDuration(300);
                holder.itemView.startAnimation(a);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // The position is read at tap time, so it counts rows removed since this bind.
        holder.favoriteButton.setOnClickListener(view -> removeFavorite(holder.getAdapterPosition(), holder, view));

        holder.itemView.setOnClickListener(view -> {

        });
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * Caches the badge, thumbnail, delete button and title views from item_video.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        GifImageView premiumBadge;
        private final ImageView thumbnail;
        ImageView favoriteButton;
        private final TextView titleView;

        public FavoriteViewHolder(View view) {
            super(view);
            premiumBadge = view.findViewById(R.id.ivPremium);
            thumbnail = view.findViewById(R.id.video_thumb);
            favoriteButton = view.findViewById(R.id.favorite);
            titleView = view.findViewById(R.id.video_name);
        }


    }

}
