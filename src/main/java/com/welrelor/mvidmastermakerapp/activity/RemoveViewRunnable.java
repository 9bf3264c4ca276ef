/*
 * Detaches the listener's image view from the listener's layout; it is posted to the main looper
 * 100 ms after the fade-out ends.
 */
package com.welrelor.mvidmastermakerapp.activity;

class RemoveViewRunnable implements Runnable {

    final FadeOutAnimationListener fadeOutListener;

    RemoveViewRunnable(FadeOutAnimationListener fadeOutListener) {
        this.fadeOutListener = fadeOutListener;
    }

    @Override
    public void run() {
        this.fadeOutListener.layout.removeView(this.fadeOutListener.view);
    }
}
