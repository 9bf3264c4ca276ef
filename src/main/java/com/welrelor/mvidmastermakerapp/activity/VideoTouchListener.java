/*
 * Holds what one video page needs for gestures: its activity, player, item, row layout and
 * position. Every touch on the PlayerView goes to a GestureDetector driven by a
 * VideoGestureListener, which reads these fields to act on that page.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.welrelor.mvidmastermakerapp.model.Data;

class VideoTouchListener implements View.OnTouchListener {

    final VideoStatusListActivity activity;
    private GestureDetector gestureDetector;
    final SimpleExoPlayer player;
    final Data data;
    final RelativeLayout layout;
    final int position;

    VideoTouchListener(VideoStatusListActivity activity, SimpleExoPlayer player, Data data, RelativeLayout layout, int position){
        this.activity = activity;
        this.player = player;
        this.data = data;
        this.layout = layout;
        this.position = position;

        // The detector uses the activity's activity field as its Context.
        gestureDetector = new GestureDetector(activity.activity, new VideoGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // Returning true claims the whole touch sequence, which the detector needs in order to see
        // the later taps of a double tap.
        return true;
    }
}
