/*
 * Removes a transient like icon from its layout once its fade-out animation ends. onAnimationEnd
 * posts a RemoveViewRunnable on the activity's main looper 100 ms later. The runnable reads the
 * layout and view fields from this listener, so those fields must keep referring to the icon and
 * its parent until it runs.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final VideoStatusListActivity activity;
    final RelativeLayout layout;
    final ImageView view;

    FadeOutAnimationListener(VideoStatusListActivity activity, RelativeLayout layout, ImageView view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Handler handler = new Handler(this.activity.getMainLooper());
        handler.postDelayed(new RemoveViewRunnable(this), 100L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
