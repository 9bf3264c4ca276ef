/*
 * Feeds every touch on one video thumbnail to a GestureDetector. It holds the adapter, holder and
 * position that VideoGestureListener reads when a tap is recognised.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

    final VideoListAdapter adapter;
    final VideoListAdapter.VideoViewHolder holder;
    final int position;
    private GestureDetector gestureDetector;

    VideoTouchListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.gestureDetector = new GestureDetector(adapter.activity, new VideoGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the detector sees the whole gesture and the
        // view's own click handling does not run.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
