/*
 * Shows at most five video cards, each with a Glide thumbnail and a title, and opens the preview
 * screen for a tapped card. Binding points the adapter-wide view fields at the row's views and
 * attaches a touch listener that feeds a GestureDetector. A quick tap plays a press animation. A
 * confirmed single tap stores the card's model in the static AppHelper.video field, starts
 * VideoPreviewActivity and plays the tap sound.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoPreviewActivity;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    Activity activity;
    List<VideoModel> videos;
    private LinearLayout clickView;
    private ImageView thumbnailView;
    private TextView titleView;

    public VideoAdapter(Activity activity, List<VideoModel> videos) {
        this.activity=activity;
        this.videos=videos;
        PrefsHelper.init(activity);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_single_card,parent,false));
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        final VideoModel videoModel=videos.get(position);
        // The view fields are shared by all rows, so they are pointed at this row's views first.
        bindViews(holder.itemView);
        Glide.with(activity).load(videoModel.getVideoThumb()).into(thumbnailView);
        titleView.setText(""+videoModel.getTitle());

        clickView.setOnTouchListener(new VideoAdapterTouchListener(this, holder, videoModel));
    }

    private void bindViews(View view) {
        clickView=view.findViewById(R.id.view_click);
        thumbnailView=view.findViewById(R.id.itemImage);
        titleView=view.findViewById(R.id.video_name);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: 8 videos show 5 cards, and 3 videos show 3.
        if (videos.size() >= 5) {
            return 5;
        } else {
            return videos.size();
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View view) { super(view);
            // This runs the adapter's lookup once when the row is created; binding repeats it for
            // whichever row is bound.
            bindViews(view);
        }
    }
}

/**
 * Each bound card gets its own listener and GestureDetector, so the card's model and holder travel
 * with it.
 */
class VideoAdapterTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;
    final VideoAdapter adapter;
    final VideoAdapter.VideoViewHolder holder;
    final VideoModel model;

    VideoAdapterTouchListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, VideoModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model; gestureDetector = new GestureDetector(this.adapter.activity, new VideoAdapterGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, including the down event. The detector therefore
        // sees the whole gesture, and the view's own click handling never runs.
        return true;
    }
}

class VideoAdapterGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoAdapterTouchListener touchListener;

    VideoAdapterGestureListener(VideoAdapterTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        Animation clickAnim = AnimationUtils.loadAnimation(touchListener.adapter.activity, R.anim.anim_test);
        clickAnim.setDuration(300);
        touchListener.holder.itemView.startAnimation(clickAnim);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        AppHelper.video = touchListener.model;
        touchListener.adapter.activity.startActivity(new Intent(touchListener.adapter.activity, VideoPreviewActivity.class));
        AppUtils.playTapSound(touchListener.adapter.activity);
        return true;
    }
}
