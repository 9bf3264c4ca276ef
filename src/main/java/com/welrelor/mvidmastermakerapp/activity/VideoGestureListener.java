/*
 * Turns gestures on a video page into playback and like actions on the hosting activity. A double
 * tap resumes a paused video, shows the heart animation and, for an item not yet liked, raises the
 * local count and sends a like. A single tap toggles between playing and paused and plays the tap
 * sound when resuming. Every field it reads comes from the VideoTouchListener that owns the
 * detector.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrelor.mvidmastermakerapp.utils.AppUtils;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoTouchListener touchListener;

    VideoGestureListener(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // GestureDetector also reports the first tap of a double tap through onSingleTapUp, so a
        // pause caused by that tap is undone here.
        if(!this.touchListener.player.getPlayWhenReady()){
            this.touchListener.activity.player.setPlayWhenReady(true);
        }
        this.touchListener.activity.showLikeAnimation(this.touchListener.data, this.touchListener.layout, e);
        // Liked items only get the animation; addLike's reply later overwrites likes with the
        // server's count and sets isLiked.
        if(!this.touchListener.data.isLiked) {
            this.touchListener.data.likes++;
            this.touchListener.activity.addLike(this.touchListener.position, this.touchListener.data.video_id, this.touchListener.data, true);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        super.onFling(e1, e2, velocityX, velocityY);
        // VideoTouchListener ignores the detector's result and always consumes the event, so this
        // value has no effect there.
        return true;
    }


    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        // The tap sound plays only on the branch where player.getPlayWhenReady() is false.
        if(!this.touchListener.player.getPlayWhenReady()){
            this.touchListener.activity.player.setPlayWhenReady(true);
            AppUtils.playTapSound(this.touchListener.activity.activity);
        }else{
            this.touchListener.activity.player.setPlayWhenReady(false);
        }
        return true;
    }

}
