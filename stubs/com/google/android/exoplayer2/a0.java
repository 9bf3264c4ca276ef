// Stand-in for ExoPlayer's ExoPlaybackException (a0): a playback error with its message.
package com.google.android.exoplayer2;

public class a0 extends Exception {
    a0(String message) {
        super(message);
    }
}
