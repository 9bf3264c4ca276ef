/*
 * Turns gestures on a video thumbnail into actions, reading adapter, holder and position from the
 * VideoTouchListener that owns it. A confirmed single tap opens the status list with the tapped
 * position.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoStatusListActivityOnline;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.io.Serializable;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    final VideoTouchListener touchListener;

    VideoGestureListener(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Intent intent = new Intent(touchListener.adapter.activity, VideoStatusListActivityOnline.class);
        intent.putExtra("position", touchListener.position);
        // The cast succeeds only if items is a Serializable list object. The receiver gets the
        // list, the index and the tapped video's id.
        intent.putExtra("mdata", (Serializable) touchListener.adapter.items);
        intent.putExtra("videoId",touchListener.adapter.items.get(touchListener.position).getVideo_id());
        touchListener.adapter.activity.startActivity(intent);
        AppUtils.playTapSound(touchListener.adapter.activity);
        return true;
    }
    /**
     * Runs on each tap's up event, before a double tap is ruled out, so the 300 ms animation plays
     * even when nothing opens.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);

        Animation animation = AnimationUtils.loadAnimation(touchListener.adapter.activity, R.anim.anim_test);
        animation.setDuration(300);
        touchListener.holder.itemView.startAnimation(animation);

        return true;
    }
}
